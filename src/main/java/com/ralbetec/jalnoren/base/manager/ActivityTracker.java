/*
 * Tracks Activity lifecycle through Application callbacks to keep a most-recent-first stack of
 * weak activity references and to drive foreground and background notifications. Creation and
 * resume push the activity to the front of the stack and report it as added to AppForegroundHelper
 * and ForegroundStateManager. Stop and destroy report it as removed, and destroy also drops it
 * from the stack. A pause starts a grace countdown in which checkRunnable polls
 * AppForegroundHelper.isActiveProcess and declares background once the process is no longer
 * active. graceCount is shared by the callbacks and the runnable; every add or remove resets it to
 * zero, which ends a pending countdown at its next run.
 */
package com.ralbetec.jalnoren.base.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.template.BBWeakReference;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Eagerly created singleton, so getInstance never returns null.
     */
    private static ActivityTracker instance = new ActivityTracker();

    //只注册一次
    private boolean registered = false;
    /**
     * Index 0 is the most recently created or resumed activity. Copy-on-write lets the getters
     * iterate while lifecycle callbacks add or remove entries.
     */
    private List<BBWeakReference<Activity>> activityStack = new CopyOnWriteArrayList<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * Remaining active checks before the countdown stops. Example: pause at 0 ms with the process
     * staying active gives checks at 1000, 1600, 2200, 2800 and 3400 ms, taking 5 down to 0, and
     * the run at 4000 ms returns without reporting anything.
     */
    private int graceCount = 0;

    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            // Zero means the countdown ran out or an add or remove reset it, so the poll chain
            // ends here.
            if (graceCount <= 0) {
                return;
            }
            //仍在前台，继续检测
            if (AppForegroundHelper.isActiveProcess()) {
                // 宽限期--
                LogUtil.printBorder().logInfo(ForegroundStateManager.TAG, "checkRunnable1:" + graceCount);
                graceCount--;

                // 下一次的前后台监测!
                HandlerUtil.cancel(checkRunnable);
                HandlerUtil.postTaskDelay(checkRunnable, 600L);
                return;
            }

            // 已不在前台，切换为后台状态
            LogUtil.printBorder().logInfo(ForegroundStateManager.TAG, "checkRunnable2:" + graceCount);
            // Reached only while the counter is still positive and the process is no longer
            // active.
            ForegroundStateManager.getInstance().onProcessBackground();
        }
    };

    /**
     * Guarded against null and repeats. Because addActivityByName also sets registered, this
     * becomes a no-op once any tracked activity has been created or resumed.
     */
    public void register(Application app) {
        if (!registered && app != null) {
            app.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    /**
     * Answers from AppContextHolder, not from this tracker's stack or countdown.
     */
    @Deprecated
    public boolean isAppInForeground() {
        return AppContextHolder.isAppForeground();
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect the tracker.
     */
    public List<BBWeakReference<Activity>> getActivityStack() {
        return activityStack;
    }

    /**
     * Prunes from the front until a live entry is found. Example: [destroyed A, live B] removes A
     * and returns B, and an empty stack gives null.
     */
    @Nullable
    public Activity getTopActivity() {
        while (!activityStack.isEmpty()) {
            BBWeakReference<Activity> reference = activityStack.get(0);
            Activity activity = reference.get();
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                return activity;
            } else {
                activityStack.remove(reference);
            }
        }
        return null;
    }

    //获取除指定类名以外的顶部Activity
    public Activity getTopActivityExcluding(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return getTopActivity();
        }
        for (BBWeakReference<Activity> activityBBWeakReference : activityStack) {
            Activity activity = activityBBWeakReference.get();
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                continue;
            }
            if (TextUtils.equals(activityName, activity.getClass().getName())) {
                continue;
            }
            return activity;
        }
        return null;
    }

    /**
     * Moves an activity to the front. Removing by a freshly made wrapper only matches an existing
     * entry if BBWeakReference.equals compares the wrapped activity.
     */
    private void pushActivity(Activity activity) {
        BBWeakReference<Activity> activityWeakReference = new BBWeakReference<>(activity);
        //去重
        activityStack.remove(activityWeakReference);
        activityStack.add(0, activityWeakReference);
    }

    /**
     * Exceptions from the helpers are printed and swallowed, so a failing report never breaks the
     * lifecycle callback.
     */
    private void addActivityByName(String name) {
        registered = true;
        try {
            // Resetting the counter ends any countdown left by an earlier pause.
            graceCount = 0;
            AppForegroundHelper.getInstance().addActivity(AppContextHolder.getCurrentProcessName(), name);
            ForegroundStateManager.getInstance().onProcessForeground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports background right away, without the grace countdown, and also zeroes the counter.
     */
    private void removeActivityByName(String name) {
        try {
            graceCount = 0;
            AppForegroundHelper.getInstance().removeActivity(AppContextHolder.getCurrentProcessName(), name);
            ForegroundStateManager.getInstance().onProcessBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeActivityReference(Activity activity) {
        BBWeakReference<Activity> activityWeakReference = new BBWeakReference<>(activity);
        activityStack.remove(activityWeakReference);
    }

    /**
     * Entries are keyed by activity.toString(), so the add and remove paths must use the same
     * string for one activity.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        pushActivity(activity);
        addActivityByName(activity.toString());
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Pushing again on resume makes an activity created earlier the top once it returns.
        pushActivity(activity);
        addActivityByName(activity.toString());
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // 进入宽限期
        graceCount = 5;

        // 在宽限期内，可以开始检测了！
        HandlerUtil.cancel(checkRunnable);
        // The first check comes 1000 ms after the pause, and later checks follow every 600 ms.
        HandlerUtil.postTaskDelay(checkRunnable, 1000L);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        removeActivityByName(activity.toString());
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    /**
     * Clears both the weak stack entry and the named entry for this activity.
     */
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        removeActivityReference(activity);
        removeActivityByName(activity.toString());
    }
}
