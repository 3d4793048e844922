/*
 * Gives the current time and a limit one day later, adding 24 × 3600 × 1000 = 86,400,000 ms to now
 * in long arithmetic.
 */
package com.jalnoren.aiolos.util;

/**
 * 描述：时间窗口，最大时间为当前时间后一天
 */
public class TimeWindow {

    private static final TimeWindow INSTANCE = new TimeWindow();

    public static TimeWindow getInstance() {
        return INSTANCE;
    }

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public long getMaxTime() {
        return getCurrentTime() + 24L * 3600 * 1000;
    }
}
