package com.renmera.sdk.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.renmera.sdk.common.config.SdkConfig;

/**
 * Toast 提示，默认用应用 Context。
 */
public class ToastUtil {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void showShort(CharSequence text) {
        makeText(SdkConfig.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence text) {
        makeText(SdkConfig.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showLong(CharSequence text, Context context) {
        makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
