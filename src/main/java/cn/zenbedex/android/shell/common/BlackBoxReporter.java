package cn.zenbedex.android.shell.common;

import android.util.Log;

import cn.zenbedex.android.device.reporter.ReportResult;

/**
 * 黑盒状态码: report 记下最近一次的状态码与说明, update 在一次结果交付后换上新的黑盒 (null 表示清除),
 * parse 把 "错误码:说明" 形式的检查说明拆成 ReportResult.
 */
public class BlackBoxReporter {

    private static volatile int lastCode;
    private static volatile String lastMessage;
    private static volatile String blackBox;

    public static void report(int code, String message) {
        lastCode = code;
        lastMessage = message;
        Log.w("BlackBoxReporter", code + " " + message);
    }

    public static void update(String box, String message) {
        blackBox = box;
        if (message != null) {
            lastMessage = message;
        }
    }

    public static ReportResult parse(String text) {
        if (text == null) {
            return null;
        }
        int colon = text.indexOf(':');
        if (colon <= 0) {
            return null;
        }
        try {
            return new ReportResult(Integer.parseInt(text.substring(0, colon).trim()), text.substring(colon + 1));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
