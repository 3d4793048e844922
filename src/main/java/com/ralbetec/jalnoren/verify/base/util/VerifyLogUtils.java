/*
 * Sends the verify library's messages to LogUtil under one "Verify" tag; exceptions go out at
 * error level as their full stack trace text.
 */
package com.ralbetec.jalnoren.verify.base.util;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * Log output of the verify library.
 */
public final class VerifyLogUtils {
    private static final String TAG = "Verify";

    public static void logDebug(String msg) {
        LogUtil.d(TAG, msg);
    }

    public static void logException(Throwable e) {
        LogUtil.e(TAG, android.util.Log.getStackTraceString(e));
    }
}
