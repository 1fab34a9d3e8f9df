package com.common.business.utils;

import android.os.SystemClock;

/**
 * 防止按钮被快速重复点击。
 */
public class ClickUtil {

    private static final long INTERVAL = 500;
    private static final long INTERVAL_V2 = 1000;

    private static long sLastClickTime;
    private static long sLastClickTimeV2;

    /**
     * 距上一次点击不足 500ms 时返回 true（本次点击应忽略）。
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /**
     * 与 isFastDoubleClick 相同，间隔 1s，单独计时。
     */
    public static synchronized boolean isFastDoubleClickV2() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTimeV2 != 0 && now - sLastClickTimeV2 < INTERVAL_V2) {
            return true;
        }
        sLastClickTimeV2 = now;
        return false;
    }
}
