/*
 * Runs runnables on the main thread through a single Handler, which is created on the first post
 * call.
 */
package com.ralbetec.android.minors.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
    private static volatile Handler mainHandler;

    public static void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
