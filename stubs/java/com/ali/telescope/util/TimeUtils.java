// Stand-in for the Telescope APM host's time helper (com.ali.telescope).
package com.ali.telescope.util;

public final class TimeUtils {
    public static long getTime() {
        return System.currentTimeMillis();
    }
}
