package com.renmera.coach.bridge;

import com.facebook.react.ReactPackage;
import com.lefit.renmera_bridge.RenmeraBridgeModule;
import com.renmera.renmera_fast_image.FastImageViewPackage;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.share.bridge.AppShareBridge;
import com.renmera.webview.core.NavigationBarBridge;

import java.util.Arrays;
import java.util.List;

/**
 * App 的桥模块和 RN 原生模块包的唯一登记处。
 * Application.onCreate 调 {@link #registerAll()}，之后 H5（WebviewCore 的 JS 接口）和 RN 按模块名 + 方法名调用；
 * ReactNativeHost.getPackages() 返回 {@link #reactPackages()}。
 */
public class BridgeRegistry {

    /** 其他业务模块的桥，按类名登记：该模块不在安装包里时跳过 */
    private static final String[] MODULES_BY_NAME = {
            "com.renmera.login.bridge.LoginBridgeModule",
            "com.renmera.renmera_pay_center.bridge.PayCenterBridge",
    };

    private static boolean sRegistered;

    public static synchronized void registerAll() {
        if (sRegistered) {
            return;
        }
        sRegistered = true;
        RenmeraBridgeModule.registerModule(new AppCommonBridge());
        RenmeraBridgeModule.registerModule(new WukonPlatformBridge());
        RenmeraBridgeModule.registerModule(new AppShareBridge());
        RenmeraBridgeModule.registerModule(new NavigationBarBridge());
        for (String className : MODULES_BY_NAME) {
            try {
                RenmeraBridgeModule.registerModule(Class.forName(className).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | LinkageError e) {
                LogUtils.e("BridgeRegistry", "bridge module not available: " + className + " " + e);
            }
        }
    }

    public static List<ReactPackage> reactPackages() {
        return Arrays.asList(new FastImageViewPackage(), new WukonReactPackage());
    }
}
