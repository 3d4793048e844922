/*
 * Runs Task objects on a shared cached thread pool, optionally after a delay kept by a single
 * scheduler thread, and posts their callbacks to the main thread. Each task keeps its latest
 * Future so cancel can stop it. The cancelled flag is checked before doInBackground starts and
 * again before a result or failure is posted. A cancel made before those checks therefore stops
 * onSuccess and onFail.
 */
package com.ralbetec.jalnoren.ipc.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background tasks for the IPC and engine helpers: a cached pool for work, a scheduler for
 * delays, results handed to the main thread.
 */
public final class ThreadUtil {
    /**
     * runOnUiThread posts here only when called off the main thread. On the main thread the
     * runnable runs at once, inside the caller.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService CACHED_POOL = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    private ThreadUtil() {
    }

    /**
     * A unit of work: doInBackground runs on the pool, onSuccess, onFail and onCancel on the main
     * thread.
     */
    public abstract static class Task<T> implements Runnable {
        /**
         * Volatile because cancel may be called from another thread while run reads the flag on a
         * pool thread.
         */
        private volatile boolean cancelled;
        private volatile Future<?> future;

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onCancel();

        public abstract void onFail(Throwable t);

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            try {
                // Exceptions and errors thrown by doInBackground both reach onFail.
                final T result = doInBackground();
                if (!cancelled) {
                    runOnUiThread(() -> onSuccess(result));
                }
            } catch (final Throwable t) {
                if (!cancelled) {
                    runOnUiThread(() -> onFail(t));
                }
            }
        }

        public void cancel() {
            // A call made after the flag is already set returns at once, without posting onCancel
            // again.
            if (cancelled) {
                return;
            }
            cancelled = true;
            if (future != null) {
                // Passing true interrupts the worker if doInBackground is already running; a task
                // that has not started will not run.
                future.cancel(true);
            }
            runOnUiThread(this::onCancel);
        }

        public boolean isCanceled() {
            return cancelled;
        }
    }

    /**
     * A Task whose cancel and failure are ignored unless overridden.
     */
    public abstract static class SimpleTask<T> extends Task<T> {
        @Override
        public void onCancel() {
        }

        @Override
        public void onFail(Throwable t) {
        }
    }

    public static <T> void executeByCached(Task<T> task) {
        task.future = CACHED_POOL.submit(task);
    }

    public static <T> void executeByCachedWithDelay(final Task<T> task, long delay, TimeUnit unit) {
        // Both assignments take the task's lock. Even with a zero delay, the scheduled hand-off
        // cannot overwrite future before this call has stored the scheduler's Future.
        synchronized (task) {
            task.future = SCHEDULER.schedule(() -> {
                synchronized (task) {
                    // A task cancelled during the delay is never submitted. Its cancel acts on the
                    // scheduled Future instead.
                    if (!task.isCanceled()) {
                        task.future = CACHED_POOL.submit(task);
                    }
                }
            }, delay, unit);
        }
    }

    public static void cancel(Task<?> task) {
        if (task != null) {
            task.cancel();
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
