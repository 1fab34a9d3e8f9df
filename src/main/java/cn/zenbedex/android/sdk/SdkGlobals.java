package cn.zenbedex.android.sdk;

/**
 * 初始化选项生效后的全局值: 合作方编码、渠道和上报服务地址(由 DeviceInfoCollector2 的选项应用写入).
 */
public final class SdkGlobals {

    public static String partnerCode;
    public static String channel;
    public static String serverUrl;

    private SdkGlobals() {
    }
}
