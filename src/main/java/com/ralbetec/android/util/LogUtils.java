package com.ralbetec.android.util;

import android.util.Log;

/** Logging of the util package. */
public final class LogUtils {

    private static final String TAG = "BBUtil";

    private LogUtils() {
    }

    /** Logs the message with its arguments, a throwable with its stack trace. */
    public static void aTag(String message, Object... args) {
        StringBuilder builder = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            builder.append(' ').append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : arg);
        }
        Log.e(TAG, builder.toString());
    }
}
