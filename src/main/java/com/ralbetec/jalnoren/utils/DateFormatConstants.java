/*
 * These are SimpleDateFormat patterns for a date alone and a date with 24-hour time.
 */
package com.ralbetec.jalnoren.utils;

/*
 * Use:日期格式
 */
public class DateFormatConstants {
    public static final String yyyyMMdd = "yyyy-MM-dd";
    public static final String yyyyMMddHHmmss = "yyyy-MM-dd HH:mm:ss";
}
