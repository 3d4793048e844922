/*
 * Finds the current process's name by trying four sources in turn, caching the first non-empty
 * answer in a static field. It also caches the system's list of running app processes. In debug
 * builds, registering an extra non-main process name marks that list as stale, so the next read
 * queries the system again and clears the registrations.
 */
package com.ralbetec.jalnoren.base.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 获取当前进程名称
 *
 */
public class ProcessUtils2 {

    /**
     * Cached result of getCurrentProcessName. It stays empty while every source has answered
     * empty, so later calls try again.
     */
    private static String processName;
    /**
     * 运行中的进程
     */
    private static volatile List<ActivityManager.RunningAppProcessInfo> runningProcesses;
    /**
     * 需要动态增加的进程
     */
    private static List<String> trackedProcessNames = new CopyOnWriteArrayList<>();
    //刷新次数
    private static int refreshCount = 0;

    public static void addTrackedProcess(String processName) {
        // Registrations are ignored outside debug builds, and the main process name is never
        // registered, so neither can force a re-query.
        if (!AppContextHolder.isDebug()) {
            return;
        }
        if (TextUtils.equals(processName, AppContextHolder.getMainProcessName())) {
            return;
        }
        // The copy-on-write list can be read and cleared from several threads without extra
        // locking; this check keeps each name in it at most once.
        if (!trackedProcessNames.contains(processName)) {
            trackedProcessNames.add(processName);
        }
    }

    public static void removeTrackedProcess(String processName) {
        if (!AppContextHolder.isDebug()) {
            return;
        }
        trackedProcessNames.remove(processName);
    }

    /**
     * 方法2：通过反射执行ActivityThread 类的 currentProcessName() 方法
     *
     * @return String
     */
    private static String getProcessNameByReflection() {
        String procName = null;
        try {
            // Loads the framework class without initializing it and calls its static method with a
            // null receiver. Any Throwable, including a missing class or method, leaves the result
            // null.
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = activityThread.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            Object obj = method.invoke(null);
            if (obj instanceof String) {
                procName = (String) obj;
            }
        } catch (Throwable e) {//NOSONAR
        }
        return procName;
    }

    /**
     * 方法1：通过系统接口获取进程名称
     * android9及以上可以通过系统接口获取进程名称
     *
     * @return String
     */
    private static String getProcessNameFromSystem() {
        String procName = null;
        // Application.getProcessName exists only from API 28, so on older versions this returns
        // null and the caller falls through to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            procName = Application.getProcessName();
        }
        return procName;
    }

    /**
     * 方法3：读取/proc/(当前pid)/cmdline文件来获取进程名称
     *
     * @return String
     */
    private static String readProcessNameFromProc(int pid) {
        String procName = null;
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // The cmdline file holds NUL-separated arguments. trim removes leading and trailing
            // NULs because it strips every character at or below a space.
            procName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(procName)) {
                procName = procName.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return procName;
    }

    /**
     * 获取运行中的进程列表
     *
     * @return List
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses() {
        //进程列表如果未获取到，或者动态注册了进程，则重新获取
        if (runningProcesses == null || runningProcesses.isEmpty() || !trackedProcessNames.isEmpty()) {
            synchronized (ProcessUtils2.class) {
                // Checked again under the lock so that concurrent callers trigger at most one
                // query. Clearing the registrations makes later calls reuse this list.
                if (runningProcesses == null || runningProcesses.isEmpty() || !trackedProcessNames.isEmpty()) {
                    trackedProcessNames.clear();
                    runningProcesses = refreshRunningProcesses();
                }
            }
        }
        return runningProcesses;
    }

    private static List<ActivityManager.RunningAppProcessInfo> refreshRunningProcesses() {
        LogUtil.e("BBHelper", "*********** 刷新进程列表 *********** " + ++refreshCount);
        //获取进程列表
        Context context = AppContextHolder.getContext();
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        // A null or empty result is not kept as final: the next getRunningProcesses call queries
        // again.
        return activityManager.getRunningAppProcesses();
    }

    /**
     * 方法4：查询当前pid在system中的进程名
     *
     * @param context context
     * @return String
     */
    private static String findProcessNameByPid(Context context) {
        String procName = "";
        try {
            int pid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = getRunningProcesses();
            // Keeps the last entry whose pid matches. A null list throws inside the loop and is
            // caught, which leaves the empty string.
            for (ActivityManager.RunningAppProcessInfo appProcess : runningProcesses) {
                if (appProcess.pid == pid) {
                    procName = appProcess.processName;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return procName;
    }

    public static String getCurrentProcessName(Context context) {
        // Sources are tried in order, each only when the previous one gave null or empty. The
        // first non-empty result is stored and returned on every later call.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        //方法1
        processName = getProcessNameFromSystem();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        //方法2
        processName = getProcessNameByReflection();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        //方法3
        processName = readProcessNameFromProc(android.os.Process.myPid());
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        //方法4
        processName = findProcessNameByPid(context);
        // The process-list result is stored even when it is empty, so a later call runs the whole
        // chain again.
        return processName;
    }
}
