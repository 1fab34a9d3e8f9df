package com.common.business;

import android.os.Build;

/**
 * 运行平台信息：CPU 架构、系统类型，以及上报给服务端的客户端标识。
 */
public class PlatformLoad {

    /** 客户端标识（clientCode），发布时由打包配置替换 */
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * 设备是否支持 64 位 arm（arm64-v8a）。
     */
    public static boolean isSupportArmV8() {
        String[] abis = Build.SUPPORTED_64_BIT_ABIS;
        if (abis == null) {
            return false;
        }
        for (String abi : abis) {
            if ("arm64-v8a".equals(abi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否鸿蒙系统：鸿蒙的 com.huawei.system.BuildEx.getOsBrand() 返回 "harmony"。
     */
    public static boolean isHarmonyOS() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return osBrand != null && "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }
}
