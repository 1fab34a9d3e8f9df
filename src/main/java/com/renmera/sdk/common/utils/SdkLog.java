package com.renmera.sdk.common.utils;

import android.util.Log;

/**
 * SDK 内部日志，isPrintLog() 为 false 时 i/w 不输出（e 总是输出）。
 */
public class SdkLog {

    private static boolean sPrintLog = true;

    public static boolean isPrintLog() {
        return sPrintLog;
    }

    public static void setPrintLog(boolean printLog) {
        sPrintLog = printLog;
    }

    public static void i(String tag, String msg) {
        if (sPrintLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sPrintLog) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
