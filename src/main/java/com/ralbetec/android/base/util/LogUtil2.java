/*
 * Writes log lines to logcat: the varargs methods join their parts with single spaces through join
 * and log at debug, info or error level, and the single-argument methods log one value under the
 * fixed tag at debug or verbose level.
 */
package com.ralbetec.android.base.util;

import android.util.Log;

/**
 * Logging of the platform libraries, straight to logcat: a tag and the message parts joined by
 * spaces.
 */
public final class LogUtil2 {

    private static final String DEFAULT_TAG = "BBPlatform";

    private LogUtil2() {
    }

    /**
     * A null array gives "null"; a Throwable part expands to its full stack trace, and any other
     * part goes through String.valueOf, so null parts print as "null".
     */
    private static String join(Object... parts) {
        if (parts == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        return builder.toString();
    }

    public static void logArgs(String tag, Object... args) {
        Log.d(tag, join(args));
    }

    public static void logFormatted(String tag, Object... args) {
        Log.i(tag, join(args));
    }

    public static void logFormattedMessage(String tag, Object... messages) {
        Log.i(tag, join(messages));
    }

    public static void logError(String tag, Object... args) {
        Log.e(tag, join(args));
    }

    public static void logObject(Object message) {
        Log.d(DEFAULT_TAG, String.valueOf(message));
    }

    public static void logValue(Object message) {
        Log.v(DEFAULT_TAG, String.valueOf(message));
    }
}
