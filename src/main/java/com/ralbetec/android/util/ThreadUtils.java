package com.ralbetec.android.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Background work on a cached pool, with the result handed back on the main thread. */
public final class ThreadUtils {

    private static final ExecutorService CACHED_POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static <T> void executeByCached(SimpleTask<T> task) {
        CACHED_POOL.execute(task);
    }

    public static <T> void executeByCachedWithDelay(SimpleTask<T> task, long delay, TimeUnit unit) {
        MAIN.postDelayed(() -> CACHED_POOL.execute(task), unit.toMillis(delay));
    }

    /** Work for the pool: doInBackground runs there, onSuccess or onFail on the main thread. */
    public abstract static class SimpleTask<T> implements Runnable {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public void onFail(Throwable t) {
            Log.e("ThreadUtils", "onFail: ", t);
        }

        @Override
        public final void run() {
            try {
                T result = doInBackground();
                MAIN.post(() -> onSuccess(result));
            } catch (Throwable t) {
                MAIN.post(() -> onFail(t));
            }
        }
    }
}
