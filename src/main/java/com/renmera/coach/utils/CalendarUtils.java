package com.renmera.coach.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日程用的日期工具。一周从周一开始、到周日结束；日期文本用本机时区。
 */
public class CalendarUtils {

    private static final String[] DAY_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** 今天零点 */
    public static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** date 所在的一周，周一到周日七天，各为当天零点 */
    public static Calendar[] getWeek(Calendar date) {
        Calendar monday = (Calendar) date.clone();
        monday.set(Calendar.HOUR_OF_DAY, 0);
        monday.set(Calendar.MINUTE, 0);
        monday.set(Calendar.SECOND, 0);
        monday.set(Calendar.MILLISECOND, 0);
        monday.add(Calendar.DATE, -dayIndexInWeek(monday));
        Calendar[] week = new Calendar[7];
        for (int i = 0; i < 7; i++) {
            week[i] = (Calendar) monday.clone();
            week[i].add(Calendar.DATE, i);
        }
        return week;
    }

    /** 2024-03-05 */
    public static String formatYyyyMmDd(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /** 03.05 */
    public static String formatMmDd(Date date) {
        return new SimpleDateFormat("MM.dd", Locale.getDefault()).format(date);
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameWeek(Calendar a, Calendar b) {
        return isSameDay(getWeek(a)[0], getWeek(b)[0]);
    }

    /** 周一 … 周日 */
    public static String getDayNameInWeek(Calendar calendar) {
        return DAY_NAMES[dayIndexInWeek(calendar)];
    }

    /** 几号，如 "5" */
    public static String getDayText(Calendar calendar) {
        return String.valueOf(calendar.get(Calendar.DATE));
    }

    /** 周一为 0 … 周日为 6 */
    private static int dayIndexInWeek(Calendar calendar) {
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }
}
