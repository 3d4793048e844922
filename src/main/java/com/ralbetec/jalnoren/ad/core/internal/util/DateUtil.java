/*
 * Formats times as local date and time to the second on a 24-hour clock, with a new formatter for
 * each call.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String getTimeString() {
        return getTimeString(System.currentTimeMillis());
    }

    public static String getTimeString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
