package com.ralbetec.jalnoren.utils;

import java.util.Locale;

/*
 * Use:时间工具类
 */
public class TimeUtil {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Now, in milliseconds. */
    public static long getTimes() {
        return System.currentTimeMillis();
    }

    /** Seconds as "mm:ss"; minutes go past 59 for long times. */
    public static String getMinutes(long seconds) {
        long sec = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60);
    }

    /** Whole days from earlier to later (milliseconds). */
    public static long daySub(long later, long earlier) {
        return (later - earlier) / DAY;
    }

    /** Whole days from start to end (milliseconds). */
    public static long calculateDifferenceInDays(long start, long end) {
        return (end - start) / DAY;
    }
}
