/*
 * Tracks whether the app has a foreground activity across its processes, with one live record kept
 * in the main process. addActivity and removeActivity turn an Activity into its toString name. The
 * main process updates appActivitiesMap directly, while other processes call the @IPCExport
 * variants, whose bodies run addActivityOnMain or removeActivityOnMain. isAppForeground reads that
 * map the same way. While the map is empty it falls back to the system's running-process list
 * through RunningAppProcessAccess and caches that answer. init must run before that fallback,
 * since it reads the package name from mApplication.
 */
package com.ralbetec.android.util.process;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.android.util.ProcessUtils;
import com.ralbetec.android.util.process.access.RunningAppProcessAccess;

import java.util.concurrent.ConcurrentHashMap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Running App Process处理帮助类：记录App当前活动的前/后台状态，使用前需调用init方法进行初始化
 */
@Keep
public class RunningAppProcessAssist {

    private static final String TAG = RunningAppProcessAssist.class.getSimpleName();

    /**
     * Set only by init; isAppForegroundOnMain calls getPackageName on it in the empty-map
     * fallback, so that path needs init to have run.
     */
    private static Application mApplication = null;

    /**
     * 当前进程：是否在前台（缓存）
     */
    private static Boolean isInitForegroundOfCurrentProcess = null;

    /**
     * App：是否在前台（缓存）
     */
    private static Boolean isInitForegroundOfApp = null;

    /**
     * Activity状态集合(按进程区分)
     */
    private static final ConcurrentHashMap<String, CopyOnWriteArrayList<String>> appActivitiesMap = new ConcurrentHashMap<>();

    /**
     * 初始化：保存Application，用于查询进程前台状态
     *
     * @param application Application
     */
    public static void init(Application application) {
        mApplication = application;
    }

    /**
     * 添加Activity：主进程中直接记录，其他进程通过IPC记录
     *
     * @param activity Activity
     */
    public static void addActivity(Activity activity) {
        // Add and remove derive the name the same way, so a removal matches the earlier add for
        // the same Activity instance.
        String activityName = assembleActivityName(activity);
        String processName = ProcessUtils.getCurrentProcessName();
        // The main process writes the map in place; every other process goes through the
        // @IPCExport method so that the record ends up in the main process's map.
        if (ProcessUtils.isMainProcess()) {
            addActivityOnMain(processName, activityName);
        } else {
            addActivityByIPC(processName, activityName);
        }
    }

    /**
     * 删除Activity：主进程中直接删除，其他进程通过IPC删除
     *
     * @param activity Activity
     */
    public static void removeActivity(Activity activity) {
        String activityName = assembleActivityName(activity);
        String processName = ProcessUtils.getCurrentProcessName();
        if (ProcessUtils.isMainProcess()) {
            removeActivityOnMain(processName, activityName);
        } else {
            removeActivityByIPC(processName, activityName);
        }
    }


    /**
     * 是否App在前台（前台任一进程出现就判定为前台）
     */
    public static boolean isAppForeground() {
        if (ProcessUtils.isMainProcess()) {
            return isAppForegroundOnMain();
        } else {
            return isAppForegroundByIPC();
        }
    }


    /**
     * 获取指定进程是否在前台
     *
     * @return true：在前台
     */
    public static boolean getCurrentProcessForeground(Context context, String topPackageName) {
        // The first computed answer stays cached until resetCurrentProcessForeground is called, so
        // later calls return it even if the process importance has since changed.
        if (isInitForegroundOfCurrentProcess != null) {
            return isInitForegroundOfCurrentProcess;
        }

        List<ActivityManager.RunningAppProcessInfo> appProcesses = getAppProcessesImpl(context);
        // A null list returns false without caching, so the next call queries again; only the
        // loop's outcome is cached.
        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only an exact name match with IMPORTANCE_FOREGROUND counts, e.g. topPackageName
            // "com.x" does not match a process named "com.x:remote".
            if (appProcess.processName.equals(topPackageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isInitForegroundOfCurrentProcess = true;
                return true;
            }
        }
        Log.e(TAG, "当前没有进程Activity栈-未初始化调用过getRunningAppProcesses，调用结果为false");
        isInitForegroundOfCurrentProcess = false;
        return false;
    }

    /**
     * 重置当前进程前台状态
     */
    public static void resetCurrentProcessForeground() {
        isInitForegroundOfCurrentProcess = null;
    }


    private static List<ActivityManager.RunningAppProcessInfo> getAppProcessesImpl(
            Context context) {
        return RunningAppProcessAccess.getAppProcessesImpl(context);
    }

    /**
     * App：包含所有进程，有前台Activity栈就返回true，否则返回false
     */
    @IPCExport
    public static boolean isAppForegroundByIPC() {
        return isAppForegroundOnMain();
    }


    /**
     * App：在主进程中判定是否有前台Activity栈
     */
    public static boolean isAppForegroundOnMain() {
        // An empty map means no activity was ever recorded, so the system's process list decides
        // instead.
        if (appActivitiesMap.isEmpty()) {
            if (isInitForegroundOfApp != null) {
                return isInitForegroundOfApp;
            }

            List<ActivityManager.RunningAppProcessInfo> appProcesses = getAppProcessesImpl(
                    mApplication);
            // As above, a null list is not cached and the next call queries again.
            if (appProcesses == null) {
                return false;
            }

            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // startsWith covers the package's own process and its sub-processes, e.g. package
                // "com.x" matches both "com.x" and "com.x:push"; any one of them in the foreground
                // makes the app foreground.
                if (appProcess.processName.startsWith(mApplication.getPackageName())
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isInitForegroundOfApp = true;
                    return true;
                }
            }
            isInitForegroundOfApp = false;
            return false;
        } else {
            // Once the map has entries, the recorded activities decide and the cached fallback
            // answer is dropped. A process whose list was emptied by removals keeps its key, so
            // this branch then returns false rather than querying the system.
            isInitForegroundOfApp = null;
            for (CopyOnWriteArrayList<String> activities : appActivitiesMap.values()) {
                if (activities != null && !activities.isEmpty()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 组装Activity的名字
     *
     * @param activity Activity
     */
    private static String assembleActivityName(Activity activity) {
        return activity.toString();
    }

    /**
     * 添加Activity：IPC方式
     *
     * @param processName Activity栈所在进程名称
     * @param activityName Activity名字
     */
    @IPCExport
    public static void addActivityByIPC(String processName, String activityName) {
        addActivityOnMain(processName, activityName);
    }


    /**
     * 添加Activity：在主进程中
     */
    public static void addActivityOnMain(String processName, String activityName) {
        // A name already present in this process's list is ignored, so a repeated add does not
        // create a duplicate entry.
        CopyOnWriteArrayList<String> activities = appActivitiesMap.get(processName);
        if (activities != null && activities.contains(activityName)) {
            return;
        }

        if (activities == null) {
            activities = new CopyOnWriteArrayList<>();
        }

        activities.add(activityName);
        // The map is cleared before the put, so after each add it holds only processName's list,
        // e.g. adding in "com.x:b" after "com.x" leaves only the "com.x:b" entry.
        appActivitiesMap.clear();
        appActivitiesMap.put(processName, activities);
    }

    /**
     * 删除Activity：IPC方式
     *
     * @param processName Activity栈所在进程名称
     * @param activityName Activity名字
     */
    @IPCExport
    public static void removeActivityByIPC(String processName, String activityName) {
        removeActivityOnMain(processName, activityName);
    }


    /**
     * 删除Activity：在主进程中
     */
    private static void removeActivityOnMain(String processName, String activityName) {
        CopyOnWriteArrayList<String> activities = appActivitiesMap.get(processName);
        // An unknown process or an absent name changes nothing, and the key with its possibly
        // empty list stays in the map.
        if (activities != null) {
            activities.remove(activityName);
        }
    }

}
