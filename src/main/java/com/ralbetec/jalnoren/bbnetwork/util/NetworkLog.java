/*
 * Logging helpers for the network SDK: Logcat output under one tag is gated on debug mode, while
 * error toasts are shown regardless.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.util.Log;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

/**
 * 网络日志工具类
 */
public class NetworkLog {

    private static final String TAG = "[bb-network]";

    public static void logInfo(String message) {
        // Logging happens only when AppContextHolder.isDebug() is true; otherwise nothing is
        // printed.
        if (AppContextHolder.isDebug()) {
            Log.i(TAG, message);
        }
    }

    public static void logException(Throwable e) {
        if (AppContextHolder.isDebug()) {
            // Logged at info level with both the exception's message and its stack trace.
            Log.i(TAG, e.getMessage(), e);
        }
    }

    /**
     * 出现异常时在app端提醒
     */
    public static void showErrorToast(String message) {
        // Not gated on debug mode; the toast is posted to the UI thread, so this may be called
        // from network threads.
        HandlerUtil.runOnUiThread(() -> {
            ToastUtil.showToastLong("应用网络SDK异常，" + message);
        });
    }

}
