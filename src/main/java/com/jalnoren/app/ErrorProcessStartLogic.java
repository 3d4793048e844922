/*
 * Tracks which activities of the app are open and stops the app's processes once none are left.
 * enable registers lifecycle callbacks that add and remove activity strings in the shared static
 * actList. When removeAct empties the list while enabled is true, a task runs 2000 ms later,
 * rechecks the list and kills every running app process. disable and enable toggle enabled, and
 * both do nothing when DeviceUtil2.isBelowSystem13() is true.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.utils.deviceutils.DeviceUtil2;
import com.ralbetec.android.ipc.annotation.IPCMethod;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc ：全局异常重启逻辑
 */
public class ErrorProcessStartLogic {
    /**
     * Starts true, so the exit runs even if enable is never called. disable sets it false only
     * when AppContextHolder.shouldDisable() is true.
     */
    private static boolean enabled = true;

    /**
     * Holds activity.toString() values, with no duplicates, and is shared by the callbacks,
     * removeAct and the delayed task. It is an unsynchronized ArrayList.
     */
    private final static List<String> actList = new ArrayList<>();

    private static final String TAG = "ErrorProcessStartLogic";

    public static void disable() {
        if (DeviceUtil2.isBelowSystem13()) {
            showLog("小于13系统 不执行disable");
            return;
        }
        if (AppContextHolder.shouldDisable()) {
            showLog("设置disable");
            enabled = false;
        }
    }

    /**
     * 监听页面的生命周期
     */
    public static void enable(Application application) {
        if (DeviceUtil2.isBelowSystem13()) {
            showLog("小于13系统 不执行enable");
            return;
        }
        enabled = true;
        // A new callback object is registered on each call, with no unregister. addAct's duplicate
        // check keeps repeated registrations from adding an entry twice.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                addAct(activity.toString());
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                removeAct(activity.toString());
            }

            // Paused and stopped activities stay in the list, so it empties only after activities
            // are destroyed.
            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Created, started and resumed all add the same string, but only the first adds an
                // entry. A destroyed activity that comes back is re-added on its next event.
                addAct(activity.toString());

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                addAct(activity.toString());

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }
        });
    }

    @IPCMethod
    public static void addAct(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (!actList.contains(str)) {
                actList.add(str);
            }
        }
    }

    @IPCMethod
    public static void removeAct(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Removing a string that is not present changes nothing, but the empty check below
            // still runs. On an empty list this schedules another exit.
            actList.remove(str);
            if (actList.isEmpty()) {
                // When the list empties and the logic is still enabled, every app process is
                // killed 2000 ms later unless an activity has been added again by then.
                if (!enabled) {
                    showLog("正常退出");
                    return;
                }
                //活动列表为空且未禁用时，延迟退出所有进程
                ThreadManager.delay(new ExitAllProcessRunnable(), 2000L);
            }
        }
    }

    private static class ExitAllProcessRunnable implements Runnable {
        @Override
        public void run() {
            // Only the list is rechecked, not enabled. An activity added within the 2000 ms
            // cancels the exit, but a disable() call after scheduling does not.
            if (!actList.isEmpty()) {
                return;
            }
            exitAllProcess();
        }
    }

    /**
     * 退出所有进程
     */
    static void exitAllProcess() {
        ActivityManager activityManager = (ActivityManager) App.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runAppList = activityManager.getRunningAppProcesses();
        // The current process is skipped in the loop so it can finish killing the others first.
        for (ActivityManager.RunningAppProcessInfo i : runAppList) {
            if (i.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(i.pid);
            }
        }
        // The own process is killed last. System.exit follows in case control returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    static void showLog(String msg) {
        LogUtil.e(TAG, msg);
    }

}
