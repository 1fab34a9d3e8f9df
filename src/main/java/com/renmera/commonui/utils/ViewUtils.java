package com.renmera.commonui.utils;

import android.os.SystemClock;

/**
 * 防连点：与上一次被放行的点击相隔不到 500ms 时返回 true。
 */
public class ViewUtils {

    public static final long MIN_CLICK_INTERVAL_MS = 500;

    private static long sLastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
