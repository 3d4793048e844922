/*
 * Runs submitted tasks one at a time on its own HandlerThread, creating the thread again whenever
 * it is missing or no longer alive. Unlike ThreadRunner it always posts, never running a task on
 * the caller's thread. Thread creation locks ThreadRunner.class, the same monitor ThreadRunner
 * uses, so creation in either class waits on the other.
 */
package com.ralbetec.jalnoren.analysis.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;

public class MapEventThreadManager {

    private HandlerThread thread;
    private Handler handler;

    private static MapEventThreadManager INSTANCE = new MapEventThreadManager();

    /**
     * A failure while starting the thread is printed rather than thrown, and the next post tries
     * again.
     */
    public MapEventThreadManager() {
        try {
            initThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MapEventThreadManager getInstance() {
        return INSTANCE;
    }

    protected String getThreadName() {
        return "MapEventThreadManager";
    }

    private void initThread() {
        if (thread != null && thread.isAlive()) {
            return;
        }
        synchronized (ThreadRunner.class) {
            // Rechecked inside the lock so two callers that both saw a dead thread start only one
            // replacement.
            if (thread == null || !thread.isAlive()) {
                thread = new HandlerThread(getThreadName());
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }
    }

    public void post(Runnable runnable) {
        try {
            initThread();
            // Each task is wrapped so an exception from it is printed and does not propagate out
            // of the looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // If setup or posting throws, the task is handed to ThreadManager.run instead, wrapped
            // the same way.
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }
}
