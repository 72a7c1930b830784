package com.solrirex.cps.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Splits a span of milliseconds into days and the hours, minutes and seconds left over, and
 * formats times.
 */
public class TimeUtil {

    /**
     * Splits a span into parts. For example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1
     * second. A negative span gives negative parts.
     */
    public static long getDays(long millis) {
        return millis / (24 * 3600 * 1000L);
    }

    public static long getHours(long millis) {
        return millis % (24 * 3600 * 1000L) / (3600 * 1000L);
    }

    public static long getMinutes(long millis) {
        return millis % (3600 * 1000L) / (60 * 1000L);
    }

    public static long getSeconds(long millis) {
        return millis % (60 * 1000L) / 1000L;
    }

    /** Formats a time in milliseconds with the given pattern, e.g. "yyyy.MM.dd". */
    public static String formatTime(long millis, String pattern) {
        // The locale is fixed, so month and day names do not change with the device language. The
        // time zone is the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Gives the same result as formatTime.
     */
    public static String formatDate(long millis, String pattern) {
        return formatTime(millis, pattern);
    }
}
