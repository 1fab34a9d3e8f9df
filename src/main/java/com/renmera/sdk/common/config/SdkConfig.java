package com.renmera.sdk.common.config;

import android.content.Context;

/**
 * 基础 SDK 的全局配置：Application 启动时调用 init 保存应用 Context。
 */
public class SdkConfig {

    private static Context sApplicationContext;

    public static void init(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
