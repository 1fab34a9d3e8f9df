package com.renmera.sdk.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。
 */
public class DateUtil {

    /** 毫秒时间戳按 pattern 格式化，例如 DateFormat3(0L, "yyyy年MM月dd日") */
    public static String DateFormat3(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }
}
