/*
 * Runs posted tasks on a background looper thread that is started lazily, named by the subclass,
 * and recreated if it is no longer alive. Each task is wrapped so that its exceptions are printed
 * rather than propagated. If the thread or its handler cannot be set up, the task goes to
 * ThreadManager.runComputation instead, with the same guard.
 */
package com.ralbetec.jalnoren.base.template;

import android.os.Handler;
import android.os.HandlerThread;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;

/**
 * HandlerThread管理
 *
 */
public abstract class HandlerThreadManager {
    private HandlerThread handlerThread;
    private Handler handler;

    public HandlerThreadManager() {
        try {
            ensureThreadState();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提供独立的线程名称
     */
    protected abstract String getThreadTag();

    /**
     * 确保线程已启动并创建handler
     */
    private void ensureThreadState() {
        // 判断线程是正常
        if (handlerThread != null && handlerThread.isAlive()) {
            return;
        }
        // The lock is the class object, so every subclass instance shares it. The check is
        // repeated inside because another caller may have started the thread meanwhile.
        synchronized (HandlerThreadManager.class) {
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new HandlerThread(getThreadTag());
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
        }
    }

    public void post(final Runnable runnable) {
        try {
            ensureThreadState();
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
            // Reached when ensureThreadState or handler.post throws; the task still runs, wrapped
            // so its exceptions are printed.
            ThreadManager.runComputation(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

}
