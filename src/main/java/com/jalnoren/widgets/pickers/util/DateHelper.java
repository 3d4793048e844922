/*
 * Date and time helpers: splitting intervals, month lengths, parsing and formatting with a fixed
 * Chinese locale, and checking whether a date is today. Every interval method turns its arguments
 * into Dates and subtracts start from end. splitMillis then breaks the difference into days,
 * hours, minutes and seconds, and the unit code picks one of those parts. As a result, the hours,
 * minutes and seconds results are remainders after the larger units, not totals. Parsing returns
 * null on failure rather than throwing.
 */
package com.jalnoren.widgets.pickers.util;

import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date utils
 *
 */
public class DateHelper extends DateUtils {
    /**
     * These unit codes select a part in timeDifference; any other int falls through to the seconds
     * part.
     */
    public static final int MINUTE_UNIT = 1;
    public static final int SECOND_UNIT = 0;
    public static final int HOUR_UNIT = 2;
    public static final int DAY_UNIT = 3;

    /**
     * Example: endpoints 26 hours apart give 2, because the whole day is removed first.
     */
    public static long hoursPart(long startTime, long endTime) {
        return timeDifference(startTime, endTime, HOUR_UNIT);
    }

    /**
     * Example: 90,061,000 ms gives 1 day (86,400,000), then 3,661,000 left gives 1 hour, then
     * 61,000 gives 1 minute and 1 second. Leftover milliseconds are dropped, and a negative input
     * yields parts that are all zero or negative, since Java division truncates toward zero.
     */
    private static long[] splitMillis(long millis) {
        long days = millis / (24 * 60 * 60 * 1000);
        long daysMod = millis % (24 * 60 * 60 * 1000);
        long hrs = daysMod / (60 * 60 * 1000);
        long dayHourMod = daysMod % (60 * 60 * 1000);
        long mins = dayHourMod / (60 * 1000);
        long dayHoursMinMod = dayHourMod % (60 * 1000);
        long secs = dayHoursMinMod / 1000;
        return new long[]{days, hrs, mins, secs};
    }

    public static long hoursPart(Date startDate, Date nowDate) {
        return timeDifference(startDate, nowDate, HOUR_UNIT);
    }

    public static long minutesPart(long startTime, long endTime) {
        return timeDifference(startTime, endTime, MINUTE_UNIT);
    }

    public static long minutesPart(Date startDate, Date nowDate) {
        return timeDifference(startDate, nowDate, MINUTE_UNIT);
    }

    /**
     * End minus start, so an end earlier than the start makes every part zero or negative.
     */
    private static long[] splitInterval(Date startDate, Date nowDate) {
        long endTime = nowDate.getTime() - startDate.getTime();
        return splitMillis(endTime);
    }

    public static long secondsPart(long startTime, long endTime) {
        return timeDifference(startTime, endTime, SECOND_UNIT);
    }

    /**
     * when you don't know what's int month, use this method
     *
     * @param year       year(can be empty(0))
     * @param monthOfYear 1-12
     * @return current number of days of month
     */
    public static int daysInMonth(int year, int monthOfYear) {
        int dayOfMonth = 30;
        String[] day31 = {"1", "3", "5", "7", "8", "10", "12"};
        String[] day30 = {"4", "6", "9", "11"};
        List list31 = Arrays.asList(day31);
        List list30 = Arrays.asList(day30);
        // Months are matched as strings, so any value outside 1-12, such as 0 or 13, falls into
        // the February branch; 13 with year 2023 gives 28.
        if (list31.contains(String.valueOf(monthOfYear))) {
            dayOfMonth = 31;
        } else if (list30.contains(String.valueOf(monthOfYear))) {
            dayOfMonth = 30;
        } else {
            // A year of zero or less counts as unknown, and 29 is returned so that every possible
            // February day is allowed.
            if (year <= 0) {
                dayOfMonth = 29;
            } else {
                // Gregorian leap rule: 2024 and 2000 give 29, while 1900 and 2023 give 28.
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
                    dayOfMonth = 29;
                else
                    dayOfMonth = 28;
            }
        }
        return dayOfMonth;
    }

    public static long daysBetween(long startTime, long endTime) {
        return timeDifference(startTime, endTime, DAY_UNIT);
    }

    public static int daysInMonth(int monthOfYear) {
        return daysInMonth(0, monthOfYear);
    }

    public static Date parseDateTime(String date_str) {
        return parseDate(date_str, "yyyy-MM-dd HH:mm:ss");
    }

    public static int parseIntSafe(@NonNull String s) {
        // Only one leading zero is removed: "08" becomes "8", and "0" becomes an empty string,
        // which fails to parse and returns 0.
        if (s.startsWith("0")) {
            s = s.substring(1);
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Date parseDate(String date_str, String fmt) {
        SimpleDateFormat fmtObj = new SimpleDateFormat(fmt, Locale.PRC);
        Date date = null;
        try {
            // SimpleDateFormat.parse(String) stops once the pattern is matched, so trailing text
            // is ignored; input it cannot parse leaves date null.
            date = fmtObj.parse(date_str);
            date = new Date(date.getTime());
        } catch (ParseException e) {
            // do nothing
        }
        return date;
    }

    public static long secondsPart(Date startDate, Date nowDate) {
        return timeDifference(startDate, nowDate, SECOND_UNIT);
    }

    public static long daysBetween(Date startDate, Date nowDate) {
        return timeDifference(startDate, nowDate, DAY_UNIT);
    }

    @NonNull
    public static String padTwoDigits(int x) {
        // Example: 7 gives "07", and 12 gives "12".
        return (x < 10 ? "0" : "") + x;
    }

    /**
     * Example: endpoints 26 h 30 min apart with MINUTE_UNIT return 30, and with HOUR_UNIT return
     * 2.
     */
    public static long timeDifference(Date startTime, Date endTime, int type) {
        long[] parts = splitInterval(startTime, endTime);
        if (type == MINUTE_UNIT) {
            return parts[2];
        } else {
            if (type == HOUR_UNIT) {
                return parts[1];
            } else if (type == DAY_UNIT) {
                return parts[0];
            }
        }
        return parts[3];
    }

    public static long timeDifference(long startTime, long endTime, int type) {
        return timeDifference(new Date(startTime), new Date(endTime), type);
    }

    public static String formatNow(String fmt) {
        // Locale.CHINA affects only the calendar's locale; the instant is the current time in the
        // default time zone.
        return formatDate(Calendar.getInstance(Locale.CHINA).getTime(), fmt);
    }

    public static String formatDate(Date date, String fmt) {
        return new SimpleDateFormat(fmt, Locale.PRC).format(date);
    }

    public static boolean isSameDay(Date day) {
        if (null == day) {
            throw new IllegalArgumentException("date is null");
        } else {
            final Calendar today = Calendar.getInstance();
            final Calendar target = Calendar.getInstance();
            target.setTime(day);
            // Tests whether the date falls on the current day in the default time zone, by
            // matching era, year and day of year.
            return today.get(Calendar.ERA) == target.get(Calendar.ERA)
                    && today.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                    && today.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
        }
    }

    /**
     * SOURCE retention means this annotation is dropped at compile time; it has no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateMarker {
    }
}
