package com.renmera.sdk.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.renmera.sdk.common.config.SdkConfig;

/**
 * dp 换算和屏幕尺寸。不带 Context 的方法用应用 Context。
 */
public class DisplayUtil {

    public static int dip2px(int dp) {
        return dip2px(SdkConfig.getApplicationContext(), dp);
    }

    public static int dip2px(float dp) {
        return dip2px(SdkConfig.getApplicationContext(), dp);
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getDisplayWidth() {
        return metrics(SdkConfig.getApplicationContext()).widthPixels;
    }

    public static int getDisplayHeight() {
        return getDisplayHeight(SdkConfig.getApplicationContext());
    }

    public static int getDisplayHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
