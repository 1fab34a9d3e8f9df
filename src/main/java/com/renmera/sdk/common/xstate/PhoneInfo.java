package com.renmera.sdk.common.xstate;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 设备信息。
 */
public class PhoneInfo {

    /** 设备标识：ANDROID_ID，取不到时为 "" */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "" : id;
    }
}
