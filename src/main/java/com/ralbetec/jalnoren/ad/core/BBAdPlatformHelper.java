/*
 * Resolves and caches the host Application, its package name and the current process name as
 * static state. init stores the Application and queues the lookup on a worker thread, while
 * getPackageName and getProcessName also trigger it on first use, so whichever caller arrives
 * first fills the fields. The process name comes from four sources tried in turn, stopping at the
 * first non-empty answer, and isMainProcess compares it with the package name.
 */
package com.ralbetec.jalnoren.ad.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class BBAdPlatformHelper {
    private static Application mContext;
    private static String mProcessName;
    private static String mPackageName;

    /**
     * Volatile so the unlocked check in ensureInit sees the value written by safe2Init; safe2Init
     * repeats the check under its lock, so concurrent first callers run the lookups once.
     */
    private static volatile boolean hasInit;

    private static void ensureInit() {
        // When no Application can be found yet, nothing runs and hasInit stays false, so a later
        // call can retry.
        if (!hasInit && getContext() != null) {
            safe2Init();
        }
    }

    public static Application getContext() {

        // Falls back to UIUtil only while init has not supplied an Application; a non-null result
        // is cached in mContext.
        if (mContext == null) {
            mContext = UIUtil.getCurApplication();
        }
        return mContext;
    }

    /**
     * Order: Application.getProcessName on API 28 and up, ActivityThread.currentProcessName by
     * reflection, the /proc cmdline file for this pid, then the ActivityManager process list,
     * which returns an empty string rather than null when nothing matches.
     */
    public static String getCurrentProcessName(Context context) {
        String name = getCurrentProcessNameByApplication();
        if (!TextUtils.isEmpty(name)) return name;

        name = getCurrentProcessNameByActivityThread();
        if (!TextUtils.isEmpty(name)) return name;

        name = getProcessNameFromFile(android.os.Process.myPid());
        if (!TextUtils.isEmpty(name)) return name;

        return getProcessNameByRunningAppProcesses(context);
    }

    private static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            @SuppressLint("PrivateApi")
            Method declaredMethod = Class.forName("android.app.ActivityThread",
                    false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            declaredMethod.setAccessible(true);
            // The method is static, so the receiver is null; any reflection failure is swallowed
            // and yields null, letting the caller move on to the next source.
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }
        return processName;
    }

    private static String getCurrentProcessNameByApplication() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * 获取App包名
     *
     * @return 包名
     */
    public static String getPackageName() {
        ensureInit();
        return mPackageName;
    }

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public static String getProcessName() {
        ensureInit();
        return mProcessName;
    }


    private static String getProcessNameByRunningAppProcesses(Context context) {
        String processName = "";
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            // There is no break, so if several entries share the pid the last one wins.
            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                if (info.pid == myPid) {
                    processName = info.processName;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    /**
     * 根据进程id获取进程名
     *
     * @param pid 进程id
     * @return 进程名
     */
    private static String getProcessNameFromFile(int pid) {
        FileReader fileReader = null;
        BufferedReader reader = null;
        try {
            fileReader = new FileReader("/proc/" + pid + "/cmdline");
            reader = new BufferedReader(fileReader);
            // readLine reads up to the first line break, and trim removes leading and trailing
            // characters at or below U+0020, which includes NUL separators at the ends.
            String s = reader.readLine();
            if (!TextUtils.isEmpty(s)) {
                s = s.trim();
            }
            return s;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    static void ensureInitInBackground() {
        ensureInit();
    }

    public static void init(Application context) {
        mContext = context;
        UIUtil.register(context);
        // Runs the lookups off the calling thread, since they may read /proc or call into
        // ActivityManager.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                ensureInitInBackground();
            }
        });
    }

    public static boolean isMainProcess() {
        // On Android the main process is by default named after the package; if both values are
        // null, TextUtils.equals treats them as equal.
        return TextUtils.equals(getPackageName(), getProcessName());
    }


    private static synchronized void safe2Init() {
        try {
            if (hasInit) {
                return;
            }
            if (TextUtils.isEmpty(mProcessName)) {
                mProcessName = getCurrentProcessName(getContext());
            }
            if (TextUtils.isEmpty(mPackageName)) {
                mPackageName = getContext().getPackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even when a lookup threw, so a failed initialisation is not retried and the fields
        // keep whatever was assigned before the failure.
        hasInit = true;
    }

}
