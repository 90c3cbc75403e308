/*
 * Formats millisecond timestamps in fixed patterns under the default time zone, and turns past
 * times into short relative labels. getTime accepts either an all-digit millisecond string or a
 * "yyyy-MM-dd HH:mm[:ss]" string, reads it through parse, and hands the millis to getChatTime;
 * timeCompare reads both of its strings with the same parse.
 */
package com.briravio.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * A new SimpleDateFormat is made on each call because that class keeps mutable state and is
     * not thread-safe.
     */
    private static String format(String pattern, long ms) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /** e.g. "09-13" */
    public static String MonthDate(long ms) {
        return format("MM-dd", ms);
    }

    /** e.g. "2020-09-13" */
    public static String YearMonthDay(long ms) {
        return format("yyyy-MM-dd", ms);
    }

    /** "yyyy-MM-dd HH:mm:ss", the form of a live stream's start_time. */
    public static String getTime2(long ms) {
        return format(FULL, ms);
    }

    /** "刚刚", "n分钟前", "n小时前"; older: "MM-dd" this year, else "yyyy-MM-dd". */
    public static String getChatTime(long ms) {
        // A negative diff, meaning a time in the future, fails every relative branch below and
        // falls through to a date label. Example: a diff of 150000 ms is under an hour, so 150000
        // / 60000 = 2 gives "2分钟前".
        long diff = System.currentTimeMillis() - ms;
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ms);
        // Calendar years are compared, not a 365-day span, so a time two days ago that falls in
        // the previous year gets the full "yyyy-MM-dd" form.
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return thisYear ? MonthDate(ms) : YearMonthDay(ms);
    }

    /** A createTime given as "yyyy-MM-dd HH:mm:ss" or as a millisecond timestamp, shown like getChatTime. */
    public static String getTime(String time) {
        if (StringUtils.isEmpty(time)) {
            return "";
        }
        if (time.matches("\\d+")) {
            return getChatTime(Long.parseLong(time));
        }
        Date date = parse(time);
        // A string that neither pattern can read is returned unchanged.
        return date == null ? time : getChatTime(date.getTime());
    }

    /** 1 when startTime is after now, 0 when equal, -1 otherwise (or when either cannot be read). */
    public static int timeCompare(String now, String startTime) {
        Date a = parse(now);
        Date b = parse(startTime);
        if (a == null || b == null) {
            return -1;
        }
        return Integer.signum(b.compareTo(a));
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // The seconds pattern is tried first. A string without seconds fails it and is read by the
        // minute pattern, and null means neither pattern matched.
        for (String pattern : new String[]{FULL, "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
