package com.renmera.log.collector;

import android.content.Context;

import com.renmera.sdk.common.utils.AppStatusUtils;

/**
 * 日志里附带的应用信息。
 */
public class AppInfoCollector {

    /** versionName，取不到时为 "" */
    public static String getAppVersion(Context context) {
        return AppStatusUtils.getVersionName(context);
    }
}
