/*
 * Runs callbacks on one background HandlerThread, in the order they are posted. If the thread has
 * died it is recreated on the next post. Each task is wrapped so an exception it throws is printed
 * instead of ending the thread. If posting itself throws, the task goes to
 * ThreadManager.runComputation, where ordering with other callbacks is no longer kept.
 */
package com.ralbetec.jalnoren.baseservice.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;

/**
 * App回调线程管理
 *
 */
public class AppCallbackThreadManager {

    private static final String TAG = "AppCallbackThreadManager";

    /**
     * Created when the class loads, so the callback thread starts on first use of this class.
     */
    private static AppCallbackThreadManager INSTANCE = new AppCallbackThreadManager();
    private HandlerThread handlerThread;
    private Handler handler;

    public AppCallbackThreadManager() {
        try {
            ensureThreadState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fast path skips the lock while the thread is alive. The check is repeated under the
     * class lock so two callers cannot each start a new thread.
     */
    private void ensureThreadState() {
        if (handlerThread != null && handlerThread.isAlive()) {
            return;
        }

        synchronized (AppCallbackThreadManager.class) {
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new HandlerThread("AppModuleManager_Callback");
                handlerThread.start();
                // The Handler is bound to the new thread's looper; getLooper waits until that
                // looper exists.
                handler = new Handler(handlerThread.getLooper());
            }
        }
    }

    public static AppCallbackThreadManager getInstance() {
        return INSTANCE;
    }

    public void post(final Runnable runnable) {
        try {
            ensureThreadState();
            // The inner try keeps one failing callback from stopping the looper, so later
            // callbacks still run.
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
            // Reached when ensureThreadState or handler.post throws. The task still runs once, on
            // a ThreadManager computation thread.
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
