package com.renmera.share.util;

import com.renmera.sdk.common.config.SdkConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 友盟自定义事件。
 */
public class UmengAnalyticsHelper {

    /** map 为 null 时只记事件 id */
    public static void writeEvent(String eventId, Map<String, String> map) {
        if (map == null) {
            MobclickAgent.onEvent(SdkConfig.getApplicationContext(), eventId);
        } else {
            MobclickAgent.onEvent(SdkConfig.getApplicationContext(), eventId, map);
        }
    }
}
