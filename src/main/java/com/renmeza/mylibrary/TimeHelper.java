package com.renmeza.mylibrary;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates as the screens show them ("yyyy-MM-dd") and as the date picker takes its bounds
 * ("yyyy-MM-dd HH:mm"), and back to milliseconds.
 */
public class TimeHelper {
    private static final String DAY = "yyyy-MM-dd";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** "yyyy-MM-dd" */
    public static String getStandardTimeWithYeay(long millis) {
        return format(DAY, millis);
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String getStandardTimeWithYeay2Second(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /** "yyyy年MM月dd日" */
    public static String getCurrentTimeWithYeay(long millis) {
        return format("yyyy年MM月dd日", millis);
    }

    /** Now, as "yyyy-MM-dd HH:mm". */
    public static String getCurrentTime() {
        return getCurrentTime(MINUTE);
    }

    public static String getCurrentTime(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    /** Two years from now, as "yyyy-MM-dd HH:mm". */
    public static String getNext2YearTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 2);
        return format(MINUTE, calendar.getTimeInMillis());
    }

    /**
     * Midnight of the day "yyyy-MM-dd" (anything after the day is ignored), in milliseconds; 0
     * when the text is no date.
     */
    public static long getTimeIntByDay(String day) {
        try {
            return new SimpleDateFormat(DAY, Locale.CHINA).parse(day).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Midnight of the day "yyyy-MM-dd", in seconds.
     */
    public static long getTimeInt(String day) throws ParseException {
        return new SimpleDateFormat(DAY, Locale.CHINA).parse(day).getTime() / 1000;
    }

    /**
     * The time left until the moment given in milliseconds, as hours and minutes ("" for no
     * moment).
     */
    public static String remainsTime(String untilMillis) {
        if (TextUtils.isEmpty(untilMillis)) {
            return "";
        }
        long minutes = Math.max(0, Long.parseLong(untilMillis.trim()) - System.currentTimeMillis()) / 60000;
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    /**
     * A start time ("yyyy-MM-dd HH" or "yyyy-MM-dd HH:mm") that is not midnight: the cover then
     * starts at once, in the middle of the day.
     */
    public static boolean isInstantTime(String start) {
        int[] values = numbers(start);
        return values[3] != 0 || values[4] != 0;
    }

    /** A start time as "yyyy-MM-dd HH:mm". */
    public static String formatInstantTime(String start) {
        int[] values = numbers(start);
        return String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", values[0], values[1], values[2], values[3], values[4]);
    }

    private static int[] numbers(String time) {
        int[] values = {0, 1, 1, 0, 0};
        if (time != null) {
            Matcher matcher = Pattern.compile("\\d+").matcher(time);
            for (int i = 0; i < values.length && matcher.find(); i++) {
                values[i] = Integer.parseInt(matcher.group());
            }
        }
        return values;
    }
}
