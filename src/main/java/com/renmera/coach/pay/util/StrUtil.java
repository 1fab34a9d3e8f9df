/*
 * String helpers for trimming decimals, checking for digits and parsing colors with a fallback.
 */
package com.renmera.coach.pay.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 字符串工具类
 */

public class StrUtil {

    public static String subZeroAndDot(String s) {
        // Trims only when a dot appears after the first character. "1.50" becomes "1.5", "2.0"
        // becomes "2", and "100" is left untouched.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    public static boolean isNumeric(String str) {
        // Walks backward from the last character. An empty string returns true.
        int i = str.length();
        do
            if (--i < 0) {

                return true;
            }
        while (Character.isDigit(str.charAt(i)));
        return false;
    }

    /**
     * Returns `def` for an empty or unparseable color string.
     */
    public static int toColor(String color, int def) {
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (Exception e) {
                return def;
            }
        }
        return def;
    }
}
