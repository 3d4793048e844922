/*
 * Runs posted Runnables on one background HandlerThread named by the subclass's getThreadTag().
 * The thread and its Handler are created lazily, and again whenever the thread is no longer alive.
 * Both post and cancel check that state first; if posting throws, the task is handed to
 * ThreadManager.run instead.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Handler;
import android.os.HandlerThread;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;

/**
 * 功能描述：{Handler线程管理类}
 */
@Deprecated
public abstract class HandlerThreadManager {

    private Handler handler;
    private HandlerThread handlerThread;

    public HandlerThreadManager() {
        try {
            // getThreadTag() is called here, during construction, before any subclass constructor
            // body has run.
            ensureThreadState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected abstract String getThreadTag();

    private void ensureThreadState() {
        if (handlerThread == null || !handlerThread.isAlive()) {
            // The lock is the class object, so all subclasses share it; the second check keeps two
            // callers from each starting a thread.
            synchronized (HandlerThreadManager.class) {
                if (handlerThread == null || !handlerThread.isAlive()) {
                    handlerThread = new HandlerThread(getThreadTag());
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public void cancel(Runnable runnable) {
        try {
            ensureThreadState();
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
        }
    }

    public void post(Runnable runnable) {
        try {
            ensureThreadState();
            handler.post(runnable);
        } catch (Exception e) {
            // The fallback runs only when an exception is thrown, for example when creating the
            // thread or posting to it fails.
            ThreadManager.run(runnable);
        }
    }
}
