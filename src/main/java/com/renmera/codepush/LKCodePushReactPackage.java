package com.renmera.codepush;


import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.renmera.sdk.common.config.SdkConfig;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 热更新的 RN 包：管理已下载的更新包（清除缓存、扫码调试包标记）。
 */
public class LKCodePushReactPackage implements ReactPackage {

    static final String KEY_HAS_SCAN = "codepush_has_scan";

    private static final LKCodePushReactPackage INSTANCE = new LKCodePushReactPackage();

    public static LKCodePushReactPackage getInstance() {
        return INSTANCE;
    }

    /** 删除已下载的所有更新包，下次启动用内置包 */
    public void clearCodePushCache() {
        deleteRecursively(LKCodePush.codePushDir(SdkConfig.getApplicationContext()));
    }

    /** 记录是否装过扫码下载的调试包 */
    public void setHasScan(boolean hasScan) {
        SharedPreferencesManager.getInstance().setBoolean(KEY_HAS_SCAN, hasScan);
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
