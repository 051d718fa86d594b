/*
 * Date formatting and relative-date text built on SimpleDateFormat with Locale.CHINA; each call
 * creates its own formatter. Parsing goes through tryParse, which maps null, empty or unparsable
 * input to null, and each public method then picks its own fallback: the epoch, the original
 * string, or false. Day comparisons use daysBefore, which compares calendar midnights in the
 * default time zone, and formatSmart turns that count plus the year into the text used by
 * formatSmartDate and formatDuration.
 */
package com.selberix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1 through
     * Saturday as 7.
     */
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * 解析失败时返回 1970-01-01（时间戳 0）
     */
    public static Date parseDate(String date, String pattern) {
        Date parsed = tryParse(date, pattern);
        return parsed == null ? new Date(0) : parsed;
    }

    /**
     * 把日期字符串从一种格式转为另一种，解析失败时原样返回
     */
    public static String reformatDate(String date, String fromPattern, String toPattern) {
        Date parsed = tryParse(date, fromPattern);
        // Null input becomes "", any other unparsable text is returned as given.
        if (parsed == null) return date == null ? "" : date;
        return formatDate(parsed, toPattern);
    }

    public static String getToday() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }

    public static String getWeekdayName() {
        return WEEKDAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 用作文件名的时间戳
     */
    public static String getTimestampString() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getTimeString() {
        return getTimestampString();
    }

    public static String getTimestamp() {
        return getTimestampString();
    }

    /**
     * 秒数显示为 分:秒，如 75 -> 01:15
     */
    public static String formatSeconds(int seconds) {
        // Example: 605 seconds is 10 minutes and 5 seconds, giving "10:05"; minutes are not
        // capped, so 3700 gives "61:40".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static boolean isToday(String date, String pattern) {
        Date parsed = tryParse(date, pattern);
        // Compares calendar days, not 24-hour windows: a time from yesterday at 23:59 counts as
        // yesterday even a minute after midnight.
        return parsed != null && daysBefore(parsed) == 0;
    }

    public static boolean isYesterday(String date, String pattern) {
        Date parsed = tryParse(date, pattern);
        return parsed != null && daysBefore(parsed) == 1;
    }

    public static boolean isSameYear(String date, String pattern) {
        Date parsed = tryParse(date, pattern);
        if (parsed == null) return false;
        Calendar c = Calendar.getInstance();
        c.setTime(parsed);
        return c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 今天/昨天显示为 今天 10:20、昨天 10:20，今年内省去年份，其余显示完整日期
     */
    public static String formatSmartDate(String date, String pattern) {
        Date parsed = tryParse(date, pattern);
        if (parsed == null) return date == null ? "" : date;
        return formatSmart(parsed);
    }

    public static String formatSmartDateTime(String date, String pattern) {
        return formatSmartDate(date, pattern);
    }

    /**
     * 距今多久：刚刚、N分钟前、N小时前，更早的按 formatSmartDate 显示
     */
    public static String formatDuration(long millis) {
        // A future timestamp makes diff negative, skips all three relative branches and falls
        // through to formatSmart.
        long diff = System.currentTimeMillis() - millis;
        if (diff >= 0 && diff < 60 * 1000L) return "刚刚";
        // Integer division truncates: 150000 ms ago is 2.5 minutes, shown as "2分钟前"; 5.9 hours ago
        // shows "5小时前".
        if (diff >= 0 && diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + "分钟前";
        if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + "小时前";
        return formatSmart(new Date(millis));
    }

    private static String formatSmart(Date date) {
        // Negative for future dates, which then fall through to the year check.
        int days = daysBefore(date);
        if (days == 0) return "今天 " + formatDate(date, "HH:mm");
        if (days == 1) return "昨天 " + formatDate(date, "HH:mm");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        if (c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return formatDate(date, "MM-dd HH:mm");
        }
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 与今天相差的自然日数，今天为 0，昨天为 1
     */
    private static int daysBefore(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        clearTime(day);
        Calendar today = Calendar.getInstance();
        clearTime(today);
        // Math.round absorbs a daylight-saving shift between the two midnights: 23 or 25 hours
        // divide to about 0.96 or 1.04, both rounding to 1.
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
    }

    private static void clearTime(Calendar c) {
        // HOUR_OF_DAY rather than HOUR, so afternoon times are cleared to midnight and not to
        // noon.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private static Date tryParse(String date, String pattern) {
        // Null or empty input returns null without attempting a parse.
        if (date == null || date.length() == 0) return null;
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
            // rolls into the next year, and text after the matched part is ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
