/*
 * Static helpers for an Android app: turning millisecond timestamps into relative or absolute
 * Chinese display strings, formatting and parsing dates, counting days and ages, measuring files,
 * showing centered toasts, sorting lists by a named field through reflection, estimating list
 * scroll offset, highlighting matches, reading a manifest meta-data string and resolving HTML
 * images from resource ids. The time-display methods end in getFormatTime, and DateFormat6 hands
 * its parsed result to DateFormat. The class keeps no mutable state; each formatter is built per
 * call with the device's default locale and time zone.
 */
package com.renmera.qrscanner_business.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolsUtil {
    public static final String TAG = "ToolsUtil";

    /**
     * The local named day actually holds elapsed seconds between now and the given millisecond
     * timestamp, which picks one of five outputs: under 5 minutes "刚刚", under an hour whole
     * minutes, under a day whole hours, up to 365 days month-day-time, beyond that the full date.
     * For example 600000 ms ago gives 600 seconds, so minute = 10 and the result is "10分钟前". A
     * future time clamps to zero and reads as "刚刚".
     */
    public static String getTime(long time) {
        String showTime = "0";
        long day;

        Date date = new Date(time);
        long now = new Date().getTime();
        //开始计算时间差,在这里，是用当前的系统时间-传递过来的时间
        long diff = now - date.getTime();
        //如果小于0，返回0秒
        if (diff <= 0) {
            diff = 0;
        }
        // 得到的差值是秒级别
        day = diff / 1000;

        // 小于5分钟
        long period_5min = 300;
        // 大于5分钟，小于1小时
        long period_60min = 3600;
        // 大于1小时，小于1天
        long period_24h = 86400;
        // 大于1天，小于1年
        long period_365d = 31536000;

        if (day >= 0 && day < period_5min) {
            showTime = "刚刚";
            return showTime;
        }

        if (day >= period_5min && day < period_60min) {
            //得到分钟计算出离现在有多少分钟
            int minute = (int) ((day) / 60);
            showTime = minute + "分钟前";
            return showTime;
        }

        if (day >= period_60min && day < period_24h) {
            //得到小时计算出离现在有多少小时
            int hour = (int) (day / 60 / 60);
            showTime = hour + "小时前";
            return showTime;
        }

        // Exactly 31536000 seconds satisfies this branch first because of <=, so the full-year
        // format starts one second later.
        if (day <= period_365d && day >= period_24h) {
            // 大于1天小于一年
            String month = getFormatTime(date, "MM-dd HH:mm");
            showTime = month;
        } else if (day >= period_365d) {//大于1年，显示年月日
            String month = getFormatTime(date, "yyyy-MM-dd HH:mm");
            showTime = month;
        }
        return showTime;
    }

    // 今天 月日 时:分
    public static String getTime1(long time) {
        Date date = new Date(time);

        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);

        int year = dateCalendar.get(Calendar.YEAR);
        int month = dateCalendar.get(Calendar.MONTH) + 1;
        int day = dateCalendar.get(Calendar.DATE);

        //获取现在时间 年月日
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date());
        int nowYear = nowCalendar.get(Calendar.YEAR);
        int nowMonth = nowCalendar.get(Calendar.MONTH) + 1;
        int nowDay = nowCalendar.get(Calendar.DATE);

        // Stepping a clone of now back one day lets Calendar roll over month and year, so the
        // first day of a month still recognizes the last day of the previous month as "昨天".
        Calendar yesterdayCalendar = (Calendar) nowCalendar.clone();
        yesterdayCalendar.add(Calendar.DATE, -1);
        if (year == yesterdayCalendar.get(Calendar.YEAR) && month == yesterdayCalendar.get(Calendar.MONTH) + 1
                && day == yesterdayCalendar.get(Calendar.DATE)) {
            return "昨天" + getFormatTime(new Date(time), " HH:mm");
        }

        // Other days in the current year drop the year; days in any other year keep it.
        if (year == nowYear) {//判断年份是否相同
            if (month == nowMonth) {//判断月份是否相同
                if (day == nowDay) {//判断日期是否相同
                    return "今天" + getFormatTime(new Date(time), " HH:mm");
                } else if (day == nowDay - 1) {
                    return "昨天" + getFormatTime(new Date(time), " HH:mm");
                }
            }
            return getFormatTime(new Date(time), "MM月dd日 HH:mm");
        }
        return getFormatTime(new Date(time), "yyyy年MM月dd日 HH:mm");

    }

    /**
     * Same-year timestamps show month and day only, others add the year; no time of day is shown.
     */
    public static String getSportHistoryTime(long time) {
        Date date = new Date(time);

        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);
        int dateYear = dateCalendar.get(Calendar.YEAR);

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date());
        int nowYear = nowCalendar.get(Calendar.YEAR);
        if (dateYear == nowYear) {//判断是否为同一年
            return getFormatTime(new Date(time), "MM月dd日");
        }
        return getFormatTime(new Date(time), "yyyy年MM月dd日");
    }

    public static String getSportTabTime(long time) {
        Date date = new Date(time);

        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date());
        return getFormatTime(new Date(time), "yyyy/MM/dd");
    }


    /**
     * 时间格式转换
     *
     * @param date 需要转换的时间
     * @param Sdf  传入时间格式
     * @return 返回的时间格式
     */
    public static String getFormatTime(Date date, String Sdf) {
        // A new SimpleDateFormat per call uses the default locale and time zone, so no formatter
        // instance is shared between threads; an invalid pattern makes the constructor throw
        // IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(Sdf);
        return format.format(date);
    }


    /**
     * The size is taken from available() on a freshly opened stream, read before the stream is
     * closed in finally.
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A missing file is created empty and 0 is returned, so later calls find it present;
            // an IOException from createNewFile propagates to the caller.
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    public static String DateFormat(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static String DateFormat1(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(date);
    }

    /**
     * SimpleDateFormat.format(Object) accepts a Number as milliseconds, so the boxed Long is
     * formatted directly; DateFormat3 relies on the same rule.
     */
    public static String DateFormat2(Long date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return format.format(date);
    }

    public static String DateFormat3(Long date, String exp) {
        SimpleDateFormat format = new SimpleDateFormat(exp);
        return format.format(date);
    }

    public static String DateFormat4(Date date, String exp) {
        SimpleDateFormat format = new SimpleDateFormat(exp);
        return format.format(date);
    }

    public static String DateFormat5(String date, String exp) {
        SimpleDateFormat format = new SimpleDateFormat(exp);
        // java.sql.Date.valueOf only accepts the yyyy-[m]m-[d]d form and throws
        // IllegalArgumentException otherwise; the parsed day is then reformatted with exp.
        return format.format(java.sql.Date.valueOf(date));
    }

    public static String DateFormat6(String date) {
        // The Z designator becomes " UTC" so the space-separated zone field of the pattern below
        // can parse it as a general time zone; the instant is then reduced to yyyy-MM-dd in the
        // device's zone, or "" when parsing fails.
        String time = date.replace("Z", " UTC");//是空格 不是加号
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        try {
            return DateFormat(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses a yyyy年MM月dd日 string to local midnight in milliseconds, returning 0 when it cannot be
     * parsed.
     */
    public static Long DateFormat7(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Null maps to 0, the same value the string overload returns on failure.
     */
    public static Long DateFormat7(Date date) {
        if (date != null) {
            return date.getTime();
        } else {
            return 0L;
        }
    }

    public static int getAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();

        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Age is the year difference, lowered by one when this year's birthday has not been
        // reached: an earlier month, or the same month with an earlier day. For example now in
        // month 3 day 10 and birth in month 3 day 15 gives one less. A birth date after now throws
        // IllegalArgumentException above.
        int age = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age;
    }

    public static void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Compared against the lower-cased order argument, so "DESC" or "Desc" also reverse the sort.
     */
    public static final String DESC = "desc";

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<?> sort(List<?> list, final String param, final String order) {
        Collections.sort(list, new Comparator<Object>() {
            public int compare(Object a, Object b) {
                int ret = 0;
                try {
                    Field field = a.getClass().getDeclaredField(param);
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    if (type == int.class) {
                        ret = (Integer.valueOf(field.getInt(a)).compareTo(Integer.valueOf(field.getInt(b))));
                    } else if (type == double.class) {
                        ret = (Double.valueOf(field.getDouble(a)).compareTo(Double.valueOf(field.getDouble(b))));
                    } else if (type == long.class) {
                        ret = (Long.valueOf(field.getLong(a)).compareTo(Long.valueOf(field.getLong(b))));
                    } else if (type == float.class) {
                        ret = (Float.valueOf(field.getFloat(a)).compareTo(Float.valueOf(field.getFloat(b))));
                    } else if (type == Date.class) {
                        ret = (((Date) field.get(a)).compareTo((Date) field.get(b)));
                    } else {//String and others
                        ret = (String.valueOf(field.get(a)).compareTo(String.valueOf(field.get(b))));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (order != null && order.toLowerCase().equals(DESC)) {
                    return -ret;
                } else {
                    return ret;
                }
            }
        });
        return list;
    }

    public static boolean isToday(String now) {
        String today;

        Date nowTime = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        today = sdf.format(nowTime);

        // True only on an exact match with today's zero-padded yyyy-MM-dd text in the default time
        // zone; other layouts of the same day return false.
        return now.equals(today);
    }

    //得到y轴的偏离量
    public static int getScrollY(AbsListView listView) {
        View c = listView.getChildAt(0); //this is the first visible row
        if (c == null) {
            return 0;
        }
        int firstVisPos = listView.getFirstVisiblePosition();
        int top = c.getTop();
        // The offset is estimated from the first visible row: positions 0 and 1 return only the
        // row's negated top, later positions add (position − 2) rows of the first child's height.
        // For example position 5, height 100 and top −30 give 3 × 100 + 30 = 330.
        if (firstVisPos == 0 || firstVisPos == 1) {
            return -top;
        } else {
            return (firstVisPos - 2) * c.getHeight() - top;
        }
    }


    /**
     * 关键字高亮
     *
     * @param text   要处理的字段
     * @param target 要高亮的字段
     */
    public static SpannableStringBuilder highlight(String text, String target) {
        SpannableStringBuilder spannable = null;
        try {
            spannable = new SpannableStringBuilder(text);
            // target is compiled as a regular expression, so characters like "." or "(" act as
            // pattern syntax, and each non-overlapping match gets the fixed color span. An empty
            // text or empty target leaves the builder unstyled; any exception, such as an invalid
            // pattern, is logged and whatever was built is returned, which is null if the builder
            // itself could not be created.
            if (!TextUtils.isEmpty(text) && !"".equals(target)) {
                Pattern p = Pattern.compile(target);
                Matcher m = p.matcher(text);
                while (m.find()) {
                    spannable.setSpan(new ForegroundColorSpan(0xFFFF6040), m.start(), m.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannable;
    }

    public static int getYear(long time) {
        // The argument is in seconds and is scaled to milliseconds before the year is read in the
        // default time zone.
        long time1 = time * 1000;
        Date date = new Date(time1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取渠道号方法
     */
    public static String getChannelName(Context ctx) {
        // Returns null for a null context, an app without meta-data, a missing key or an
        // unresolvable package name; otherwise the meta-data string stored under the channel key.
        if (ctx == null) {
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channelName = applicationInfo.metaData.getString("BaiduMobAd_CHANNEL");
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    /**
     * 获取一个ImageGetter实例，在Html解析的时候获取图片
     *
     * @param context
     * @param height  设置要显示的图片的高
     * @param width   设置要显示的图片的宽
     */
    public static Html.ImageGetter getImageGetterInstance(Context context, int height, int width) {
        final int w = width;
        final int h = height;
        final Context mContext = context;
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Each img source must be a decimal resource id, since parseInt throws
                // NumberFormatException otherwise; every drawable is bounded to the same fixed
                // width and height.
                int id = Integer.parseInt(source);
                Drawable drawable = ContextCompat.getDrawable(mContext, id);
                drawable.setBounds(0, 0, w, h);
                return drawable;
            }
        };
        return imgGetter;
    }

    /**
     * 计算时间差获取天数
     */
    public static int hasDays(String time) {
        int day = 1;
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = dateFormat.parse(time);
                Date nowTime = new Date();

                long sec = nowTime.getTime() - date.getTime();
                // Counts whole elapsed 24-hour periods plus one, so any time earlier today gives 1
                // and 36 hours ago gives 2; integer division truncates toward zero, so a time less
                // than a day ahead also gives 1, and an empty or unparseable time keeps the
                // default of 1.
                day = (int) (sec / (24 * 60 * 60 * 1000)) + 1;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return day;
    }

    /**
     * 根据时间戳计算两个时间相差的天数
     *
     * @param start 开始时间戳
     * @param end   结束时间戳
     */
    public static int hasDays(long start, long end) {
        int day = 1;
        Date startTime = new Date(start);
        Date endTime = new Date(end);
        long sec = endTime.getTime() - startTime.getTime();
        // Same rule as the string overload: timestamps three days and two hours apart give 3 + 1 =
        // 4.
        day = (int) (sec / (24 * 60 * 60 * 1000)) + 1;
        return day;
    }
}
