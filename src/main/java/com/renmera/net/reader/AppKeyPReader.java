package com.renmera.net.reader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.renmera.sdk.common.config.SdkConfig;

/**
 * 读取 App 的 appkey：AndroidManifest 中 meta-data "lk_appkey" 的值，没有配置时为 "coach"（教练 App）。
 */
public class AppKeyPReader {

    private static final String META_APPKEY = "lk_appkey";
    private static final String DEFAULT_APPKEY = "coach";
    private static final AppKeyPReader INSTANCE = new AppKeyPReader();

    private String value;

    public static AppKeyPReader getInstance() {
        return INSTANCE;
    }

    public synchronized String getValue() {
        if (value == null) {
            value = read(SdkConfig.getApplicationContext());
        }
        return value;
    }

    private static String read(Context context) {
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                if (meta != null && meta.getString(META_APPKEY) != null) {
                    return meta.getString(META_APPKEY);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // 用默认值
            }
        }
        return DEFAULT_APPKEY;
    }
}
