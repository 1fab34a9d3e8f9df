package com.renmera.sdk.common.utils;

import android.content.Context;

/**
 * 状态栏高度（系统 dimen status_bar_height）。
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
