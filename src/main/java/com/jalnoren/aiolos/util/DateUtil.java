/*
 * Formats epoch milliseconds as year-month-day in the default time zone, using a fresh
 * SimpleDateFormat on each call because that class is not thread-safe.
 */
package com.jalnoren.aiolos.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：日期格式化
 */
public class DateUtil {

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }
}
