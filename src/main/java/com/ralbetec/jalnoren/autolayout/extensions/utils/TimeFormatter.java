/*
 * Formats a count of seconds as mm:ss below an hour, or as hh:mm:ss up to 99 hours.
 */
package com.ralbetec.jalnoren.autolayout.extensions.utils;

public class TimeFormatter {
    /**
     * Pads 0 to 9 with a leading zero; negative and larger values are printed as they are.
     */
    private static String padTwoDigits(long timeValue) {
        if (timeValue >= 0 && timeValue < 10) {
            return "0" + timeValue;
        } else {
            return "" + timeValue;
        }
    }

    /**
     * 将秒转换为时间（小时:分钟:秒）
     *
     * @param timeInSeconds 秒
     * @return 时间，例如 01:02:30
     */
    public static String formatSeconds(long timeInSeconds) {
        String timeStr;
        long hour;
        long minute;
        long second;
        long minuteTime = timeInSeconds / 60;

        // Example: 150 s gives minuteTime 2 and "02:30"; 3750 s gives minuteTime 62, hour 1,
        // minute 2, second 30, and "01:02:30".
        if (minuteTime < 60) {
            second = timeInSeconds % 60;
            minute = minuteTime;
            timeStr = padTwoDigits(minute) + ":" + padTwoDigits(second);
        } else {
            hour = minuteTime / 60;
            // 360000 s (100 hours) or more yields an empty string.
            if (hour > 99)
                return "";
            minute = minuteTime % 60;
            second = timeInSeconds - hour * 3600 - minute * 60;
            timeStr = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
        }
        return timeStr;
    }
}
