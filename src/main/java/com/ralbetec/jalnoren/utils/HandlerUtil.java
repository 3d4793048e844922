package com.ralbetec.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;

/*
 * Use:主线程 Handler 工具类
 */
public class HandlerUtil {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** Runs at once when already on the main thread, otherwise posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        if (runnable != null) {
            sHandler.post(runnable);
        }
    }

    /** Always queued behind what is already posted, even from the main thread. */
    public static void postEnqueue(Runnable runnable) {
        post(runnable);
    }

    public static void postTaskDelay(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            sHandler.postDelayed(runnable, delayMillis);
        }
    }

    public static void cancel(Runnable runnable) {
        if (runnable != null) {
            sHandler.removeCallbacks(runnable);
        }
    }
}
