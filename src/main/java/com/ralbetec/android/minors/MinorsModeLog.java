/*
 * Wraps android.util.Log under one tag, with a global switch that silences debug and info output
 * only; warnings and errors are always written.
 */
package com.ralbetec.android.minors;

import android.util.Log;

public final class MinorsModeLog {

    public static final String TAG = "MinorsMode";

    /**
     * volatile so that a change made by setEnabled on one thread is seen by logging calls on other
     * threads.
     */
    private static volatile boolean enabled = true;

    private MinorsModeLog() {
    }

    public static void d(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void i(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void w(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        MinorsModeLog.enabled = enabled;
    }
}
