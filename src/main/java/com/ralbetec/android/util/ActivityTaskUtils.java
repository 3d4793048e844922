/*
 * Tracks the app's live activities in one static synchronized list, shared by the singleton and
 * the static getStackNumber. Tracking only happens once registerActivityListener has been called
 * on the Application. It appends each activity on creation and removes it on destruction, so list
 * order is creation order and the last entry is the newest. The finish methods remove entries
 * themselves before calling finish, so the later destroy callback finds nothing to pop. The other
 * lifecycle callbacks only log.
 */
package com.ralbetec.android.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralbetec.android.base.util.LogUtil2;

import java.util.Collections;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityTaskUtils {

    /**
     * Single calls lock the list on their own, but iteration and size-then-get sequences need an
     * explicit synchronized block on it, as getLastActivity and getTopActivity use.
     */
    private static final List<Activity> mActivitys =
            Collections.synchronizedList(new LinkedList<Activity>());

    public static ActivityTaskUtils getDefault() {
        return SingletonHolder.instance;
    }

    /**
     * Holder class, so the instance is created on the first getDefault call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final ActivityTaskUtils instance = new ActivityTaskUtils();
    }

    private ActivityTaskUtils() {
    }

    /**
     * 获取Activity管理栈中Activity的个数
     */
    public static int getStackNumber() {
        if (mActivitys == null) {
            return 0;
        }
        return mActivitys.size();
    }

    /**
     * 获取当前Activity
     */
    public Activity currentActivity() {
        Activity activity = null;
        if (mActivitys != null && !mActivitys.isEmpty()) {
            // Newest entry; null when the list is empty.
            activity = mActivitys.get(mActivitys.size() - 1);
        }
        return activity;
    }

    /**
     * 查找指定类名的Activity
     */
    public Activity findActivity(Class<?> cls) {
        Activity targetActivity = null;
        if (mActivitys != null) {
            for (Activity activity : mActivitys) {
                // Exact class match, so subclasses of cls are not found; the first, oldest match
                // is returned.
                if (activity.getClass().equals(cls)) {
                    targetActivity = activity;
                    break;
                }
            }
        }
        return targetActivity;
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (mActivitys != null && !mActivitys.isEmpty()) {
            if (activity != null) {
                // Removed before finish so onActivityDestroyed later skips it. An activity not in
                // the list is still finished as long as the list is non-empty.
                mActivitys.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * finish only指定的activity type
     */
    public void finishActivity(Class<?> cls) {
        if (mActivitys != null && !mActivitys.isEmpty()) {
            // Removing through the iterator lets every matching activity go in one pass without a
            // ConcurrentModificationException from the list.
            Iterator<Activity> it = mActivitys.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if (activity.getClass().equals(cls)) {
                    it.remove();
                    activity.finish();
                }
            }
        }
    }

    /**
     * finish all activitys from stack
     */
    public void finishAllActivity() {
        if (mActivitys == null) {
            return;
        }
        for (Activity activity : mActivitys) {
            activity.finish();
        }
        mActivitys.clear();
    }

    /**
     * finish all activitys from stack except noFinishActivity
     */
    public void finishAllActivity(Activity noFinishActivity) {
        if (mActivitys == null) {
            return;
        }
        for (Activity activity : mActivitys) {
            if (noFinishActivity == activity) {
                continue;
            }
            activity.finish();
        }
        // The list always ends with exactly one entry, noFinishActivity, whether or not it was
        // tracked before.
        mActivitys.clear();
        mActivitys.add(noFinishActivity);
    }

    /**
     * 结束当前Activity
     */
    public void finishCurrentActivity() {
        if (mActivitys != null && !mActivitys.isEmpty()) {
            Activity activity = mActivitys.get(mActivitys.size() - 1);
            finishActivity(activity);
        }
    }

    /**
     * 获取栈顶下面的一个Activity
     */
    public Activity getLastActivity() {
        synchronized (mActivitys) {
            // Second from the top: with three entries the index is 1; with one or none it is
            // negative and null is returned.
            int index = mActivitys.size() - 2;
            if (index >= 0) {
                return mActivitys.get(index);
            }
            return null;
        }
    }

    /**
     * 获取当前栈顶的Activity
     */
    public Activity getTopActivity() {
        synchronized (mActivitys) {
            int index = mActivitys.size() - 1;
            if (index >= 0) {
                return mActivitys.get(index);
            }
            return null;
        }
    }

    /**
     * 获得栈顶Activity的名字
     */
    public String getTopActivityName() {
        Activity activity = getTopActivity();
        // Fully qualified class name, or an empty string when nothing is tracked.
        return activity == null ? "" : activity.getClass().getName();
    }

    /**
     * 把Activity放在Activity使用栈中
     *
     * @param activity
     */
    public void pushActivity(Activity activity) {
        // Duplicates are allowed; an activity pushed twice needs two pops.
        mActivitys.add(activity);
    }

    /**
     * 出栈
     *
     * @param activity
     */
    public void popActivity(Activity activity) {
        // List.remove(Object) drops only the first equal entry.
        mActivitys.remove(activity);
    }

    /**
     * 注册Activity生命周期监听
     *
     * @param application
     */
    public void registerActivityListener(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LogUtil2.logValue(activity.getClass().getSimpleName() + " onCreated bundle="
                        + savedInstanceState);
                // Appended at creation, so the top of the list is the most recently created
                // activity, not necessarily the resumed one.
                pushActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogUtil2.logValue(activity.getClass().getSimpleName() + " onDestroyed");
                if (mActivitys != null && !mActivitys.isEmpty()) {
                    // Activities ended through the finish methods were already removed, so this
                    // check skips them.
                    if (mActivitys.contains(activity)) {
                        popActivity(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtil2.logValue(activity.getClass().getSimpleName() + " onPaused");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogUtil2.logValue(activity.getClass().getSimpleName() + " onResumed");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                LogUtil2.logValue(activity.getClass().getSimpleName()
                        + " onSaveInstanceState bundle=" + outState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtil2.logValue(activity.getClass().getSimpleName() + " onStarted");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtil2.logValue(activity.getClass().getSimpleName() + " onStopped");
            }

        });
    }
}
