package com.renmera.qrscanner.utils;

/**
 * 耗时统计用的时间戳（毫秒）。
 */
public class TimeAnalysisUtil {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
