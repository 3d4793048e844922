/*
 * Exits the app once it has stayed in the background for a set number of minutes. start cancels
 * any earlier countdown, then subscribes to a one-minute RxJava interval observed on a new thread.
 * When the elapsed minutes reach the limit, doWork asks the App instance to exit. cancel
 * unsubscribes and clears the shared static subscription, so the next start counts from zero.
 * Exceptions while starting, exiting or cancelling are printed and not rethrown.
 */
package com.jalnoren.plugin.backgroundmanager;

import com.jalnoren.app.App;
import com.jalnoren.net.observer.BaseObserver2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 后台二十分钟退出应用的逻辑
 */
public class ExitAppWork {

    private final static String workName = "EXIT_APP_WORK";

    private final static String logTag = "ExitAppWork";

    /**
     * 延时几分钟执行
     */
    private final static Long limitMinutes = 20L;

    /**
     * Shared by start and cancel; non-null only while a countdown is running.
     */
    private static Subscription subscription = null;

    /**
     * 开启任务
     */
    static void start() {
        LogUtil.e(logTag, "startWork " + workName);
        try {
            // Cancelling first keeps at most one countdown alive and restarts the count if start
            // is called twice.
            if (subscription != null) {
                cancel();
            }
            // interval emits 0 after the first minute, 1 after the second and so on, so aLong + 1
            // is the elapsed minutes; with the limit 20, tick 19 calls doWork at minute twenty,
            // and every later tick also passes the test until cancel runs.
            subscription = Observable.interval(1, TimeUnit.MINUTES)
                    .observeOn(Schedulers.newThread())
                    .subscribe(new BaseObserver2<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            if (aLong + 1 >= getLimitMinutes()) {
                                doWork();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行任务
     */
    static void doWork() {
        exitApp();
    }

    static Long getLimitMinutes() {
        return limitMinutes;
    }

    /**
     * 退出整个应用
     */
    private static void exitApp() {
        try {
            LogUtil.e(logTag, "doWork " + workName);
            App.getInstance().exitApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消任务
     */
    static void cancel() {
        LogUtil.e(logTag, "cancelWork " + workName);
        try {
            // The null check lets cancel be called when nothing is running, as onAppForeground
            // does on every return to the foreground.
            if (subscription != null) {
                subscription.unsubscribe();
                subscription = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
