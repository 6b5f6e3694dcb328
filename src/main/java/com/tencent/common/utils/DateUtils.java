/*
 * Turns millisecond timestamp strings into display text. getDateLong picks a relative phrase or a
 * date by age, getformatStrDate applies a caller's pattern, and both share format with the China
 * locale.
 */
package com.tencent.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示。参数是毫秒时间戳的字符串；不是数字时返回 ""。
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 相对当前时间的描述：一分钟内“刚刚”，一小时内“N分钟前”，一天内“N小时前”，
     * 再早的同一年内为“MM-dd”，往年为“yyyy-MM-dd”。
     */
    public static String getDateLong(String millis) {
        long time;
        try {
            time = Long.parseLong(millis);
        } catch (NumberFormatException e) {
            return "";
        }
        // A time in the future gives a negative diff, so it shows as 刚刚. Integer division floors:
        // 150000 ms gives 2分钟前 and 7199999 ms gives 1小时前.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        } else if (diff < DAY) {
            return (diff / HOUR) + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // The year is compared with the current year in the default time zone.
        boolean sameYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return format(time, sameYear ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * 按 fmt（SimpleDateFormat 格式）格式化。
     */
    public static String getformatStrDate(String ms, String fmt) {
        // Only NumberFormatException is caught; a pattern that SimpleDateFormat rejects throws
        // IllegalArgumentException to the caller.
        try {
            return format(Long.parseLong(ms), fmt);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static String format(long time, String fmt) {
        // A new SimpleDateFormat is made per call, so callers on different threads share no
        // formatter.
        return new SimpleDateFormat(fmt, Locale.CHINA).format(new Date(time));
    }
}
