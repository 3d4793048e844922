/*
 * Returns the current time in milliseconds as a string; nothing is stored, so each call gives a
 * new value.
 */
package com.jalnoren.aiolos.util;

/**
 * 描述：首次启动标记，取首次启动的时间
 */
public class StartupUtil {

    public static String getFirstStartupMark() {
        return String.valueOf(System.currentTimeMillis());
    }
}
