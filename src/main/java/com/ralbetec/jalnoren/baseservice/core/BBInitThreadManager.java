/*
 * Runs SDK initialisation and module callbacks on a dedicated HandlerThread. For each call it
 * chooses whether to run now, post to the main thread through HandlerUtil, or post to the init
 * thread. The thread is created, or recreated if dead, with double-checked locking before each
 * post. In debug builds an exception from a posted task is rethrown on the init thread; otherwise
 * it is reported through AppStateReporter and logged. If posting fails, the task goes to
 * ThreadManager.runComputation, where errors are only printed.
 */
package com.ralbetec.jalnoren.baseservice.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.manager.AppStateReporter;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 说明：SDK初始化线程管理类
 *
 */

public class BBInitThreadManager {

    private static final String TAG = "BBInitThreadManager";

    /**
     * Created when the class loads, so the init thread starts on first use of this class.
     */
    private static BBInitThreadManager INSTANCE = new BBInitThreadManager();
    private HandlerThread handlerThread;
    private Handler handler;

    public BBInitThreadManager() {
        try {
            ensureThreadState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fast path skips the lock while the thread is alive. The recheck under the class lock
     * stops two callers from both starting a thread.
     */
    private void ensureThreadState() {
        if (handlerThread != null && handlerThread.isAlive()) {
            return;
        }

        synchronized (BBInitThreadManager.class) {
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new HandlerThread("BBInitThreadManager");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
        }
    }

    public static BBInitThreadManager getInstance() {
        return INSTANCE;
    }

    public void post(final Runnable runnable) {
        try {
            ensureThreadState();
            // Tasks run one at a time, in post order, on the init thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        if (AppContextHolder.isDebug()) {
                            // The exception escapes the looper and becomes uncaught on the init
                            // thread, which on Android normally ends the process, so init failures
                            // are seen during development.
                            throw e;
                        } else {
                            AppStateReporter.getInstance().reportException(e);
                            LogUtil.e(e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached when ensureThreadState or handler.post throws. Here the debug rethrow and
            // the error report are not applied.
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

    /**
     * The decision depends on the module and the current thread. A module that wants UI callbacks
     * but is called off main is posted to main. One that does not want them but is called on main
     * is posted to the init thread. In the other two cases the task runs inline.
     */
    public void safeCallback(BBAppModule appModule, Runnable runnable) {
        // The main thread is detected by comparing the current thread with the main looper's
        // thread.
        boolean isMain = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (appModule.callbackOnUIThread()) {
            if (!isMain) {
                HandlerUtil.post(runnable);
                return;
            }
        } else {
            if (isMain) {
                post(runnable);
                return;
            }
        }

        runnable.run();
    }

    /**
     * A module that forces UI-thread init follows the same rule as UI callbacks. Otherwise the
     * task moves to the init thread only when BBAppHelper.initSDKAsync() is true and the caller is
     * on main. For example, with async disabled a call on main runs inline on main.
     */
    public void safeInitSDK(BBAppModule appModule, Runnable runnable) {
        boolean isMain = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (appModule.forceInitSDKOnUIThread()) {
            if (!isMain) {
                HandlerUtil.post(runnable);
                return;
            }
        } else {
            if (BBAppHelper.initSDKAsync() && isMain) {
                post(runnable);
                return;
            }
        }

        runnable.run();
    }

    /**
     * Without a module there is no forced-UI check. A call off main always runs inline on the
     * caller's thread, and a call on main is posted only when async init is enabled.
     */
    public void safeInitSDK(Runnable runnable) {
        boolean isMain = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (BBAppHelper.initSDKAsync() && isMain) {
            post(runnable);
            return;
        } else {
            runnable.run();
        }
    }
}
