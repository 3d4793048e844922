package com.ralbetec.jalnoren.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * Use:日期工具类
 */
public class DateUtil {

    /** Today in the device's time zone, as yyyy-MM-dd. */
    public static String getCurDate() {
        return getDateByTimeStamp(System.currentTimeMillis());
    }

    /** The day of the timestamp in the device's time zone, as yyyy-MM-dd. */
    public static String getDateByTimeStamp(long timeMillis) {
        return new SimpleDateFormat(DateFormatConstants.yyyyMMdd, Locale.US).format(new Date(timeMillis));
    }
}
