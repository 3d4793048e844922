/*
 * Schedules DelayedTask work on the main thread's Looper through a new Handler, with a delay.
 */
package com.jalnoren.aiolos.util;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.aiolos.task.DelayedTask;

/**
 * 描述: 确保 run
 */
public class MainThread {

    public static void runOnMainThread(DelayedTask task) {
        // Not immediate: the task runs about 3000 ms later on the main thread.
        postDelayed(task, 3000);
    }

    public static void postDelayed(final DelayedTask task, long delayMillis) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    task.run();
                }
            }, delayMillis);
        }
        catch (Exception e) {
            // If scheduling throws, the task runs at once on the caller's thread, ignoring the
            // delay.
            e.printStackTrace();
            // 兜底，直接执行
            task.run();
        }
    }
}
