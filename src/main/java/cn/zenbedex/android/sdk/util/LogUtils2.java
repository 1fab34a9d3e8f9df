/*
 * Thin wrappers over android.util.Log that compute the log tag with a private decode on every
 * call. Info, debug and warn pass the same hex string and seed, while error passes a different
 * pair. The static block decodes one string and discards the result, and init does nothing.
 */
package cn.zenbedex.android.sdk.util;

import android.util.Log;

/**
 * 日志工具类
 * Logging utility
 */
public final class LogUtils2 {

    static {
        decode("44141f110f1313", 55);
    }

    /**
     * 内部解码方法：字符对混淆的十六进制字符串
     */
    private static String decode(String s, int seed) {
        try {
            byte[] data = new byte[s.length() / 2];
            char[] chars = s.toCharArray();
            String hex = "0123456789abcdef";
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte)((hex.indexOf(chars[2*i]) << 4) | hex.indexOf(chars[2*i + 1]));
            }
            byte key = (byte)(seed ^ 0x33);
            data[0] ^= 0x10;
            byte prev = data[0];
            for (int i = 1; i < data.length; i++) {
                data[i] = (byte)(prev ^ data[i] ^ key);
                prev = data[i];
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void init() {
    }

    /**
     * 记录信息日志
     */
    public static void logInfo(String msg) {
        // The tag is decoded again on each call, which costs one byte array and one String per log
        // line.
        Log.i(decode("445e555b455959", 125), msg);
    }

    /**
     * 记录错误日志（始终输出）
     */
    public static void logError(String msg) {
        Log.e(decode("4438333d233f3f", 27), msg);
    }

    /** 调试日志 (FingerprintManager 的流程节点). */
    public static void debug(String msg) {
        Log.d(decode("445e555b455959", 125), msg);
    }

    public static void warn(String msg) {
        Log.w(decode("445e555b455959", 125), msg);
    }
}
