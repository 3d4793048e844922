/*
 * Serves as a base for classes that run tasks on one named HandlerThread, the subclass supplying
 * only the name. post runs the task at once on the calling thread when AnalysisBridge.isAsync is
 * false, and otherwise queues it on the thread, starting a new one if the old one is missing or
 * dead.
 */
package com.ralbetec.jalnoren.analysis.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.ralbetec.jalnoren.analysis.AnalysisBridge;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

public abstract class ThreadRunner {

    private HandlerThread thread;
    private Handler handler;

    /**
     * getThreadName is called here, before subclass fields are assigned, so an override must not
     * depend on them.
     */
    public ThreadRunner() {
        try {
            initThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract String getThreadName();

    private void initThread() {
        if (thread != null && thread.isAlive()) {
            return;
        }
        synchronized (ThreadRunner.class) {
            if (thread == null || !thread.isAlive()) {
                thread = new HandlerThread(getThreadName());
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }
    }

    public void post(Runnable runnable) {
        try {
            // Checked at every post, so a change of the async setting takes effect for the next
            // task.
            if (!AnalysisBridge.isAsync()) {
                runnable.run();
                return;
            }
            initThread();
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
            // Reached when setup or posting throws; the task then goes to ThreadManager.run, with
            // its own exceptions printed.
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
