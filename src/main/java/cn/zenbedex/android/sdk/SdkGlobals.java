package cn.zenbedex.android.sdk;

/**
 * 由 TDOption 得出的全局值 (ProviderRecord.applyOptions 写入): 合作方代码, 渠道, 以及选定的上报服务地址.
 */
public final class SdkGlobals {

    public static String partnerCode;
    public static String channel;
    public static String serverUrl;

    private SdkGlobals() {
    }
}
