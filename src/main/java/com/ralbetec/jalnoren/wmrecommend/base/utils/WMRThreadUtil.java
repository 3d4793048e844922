/*
 * Three lazily created places to run tasks: each post method first calls init, which builds any
 * missing executor or handler under the class lock, and then hands the task on. Work tasks may run
 * in parallel, database tasks run one at a time in the order posted, and UI tasks run on the main
 * looper, optionally after a delay.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's threads: a pool for work, one ordered thread for database writes, and the main thread.
 */
public class WMRThreadUtil {

    private static ExecutorService workExecutor;
    private static ExecutorService dbExecutor;
    private static Handler uiHandler;

    public static synchronized void init() {
        if (workExecutor == null) {
            // A cached pool adds threads as needed and reuses idle ones, so work tasks do not
            // queue behind each other.
            workExecutor = Executors.newCachedThreadPool();
        }
        if (dbExecutor == null) {
            // One thread keeps database writes in submission order and never runs two at once.
            dbExecutor = Executors.newSingleThreadExecutor();
        }
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void postWorkThread(Runnable runnable) {
        init();
        workExecutor.execute(runnable);
    }

    public static void postDbWorkThread(Runnable runnable) {
        init();
        dbExecutor.execute(runnable);
    }

    public static void postUiThread(Runnable runnable) {
        postUiThread(runnable, 0L);
    }

    public static void postUiThread(Runnable runnable, long delayMillis) {
        init();
        // Even a delay of 0 posts the task, so it runs after the caller returns rather than
        // inline.
        uiHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeUiThread(Runnable runnable) {
        // Before init there is no handler and nothing can be pending, so the call does nothing.
        if (uiHandler != null && runnable != null) {
            uiHandler.removeCallbacks(runnable);
        }
    }
}
