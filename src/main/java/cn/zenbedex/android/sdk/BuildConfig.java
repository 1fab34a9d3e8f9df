package cn.zenbedex.android.sdk;

import cn.zenbedex.android.sdk.config.SdkConfig2;

/**
 * SDK 模块的构建配置 (gradle 生成的 BuildConfig 在本构建中没有)
 * CHANNEL 取 SDK 配置里的渠道; 本构建没有设置后缀, SUFFIX 为空串.
 */
public final class BuildConfig {
    public static final String CHANNEL = SdkConfig2.sdkChannel;
    public static final String SUFFIX = "";
}
