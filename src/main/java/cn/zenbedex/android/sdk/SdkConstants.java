package cn.zenbedex.android.sdk;

import cn.zenbedex.android.sdk.config.SdkConfig2;

/**
 * SDK 常量. defaultEndpoint 是未设置自定义地址时的上报地址, 取自配置中的服务主机
 * (SdkConfig2.serverHost, 没有时为空: 检查失败, 走降级结果).
 */
public final class SdkConstants {

    public static String defaultEndpoint = SdkConfig2.serverHost == null ? "" : SdkConfig2.serverHost;

    private SdkConstants() {
    }
}
