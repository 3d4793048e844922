/*
 * Static hub for the cross-process layer: it holds the context, cached package and process names,
 * authorities by tag, logging flag, thread pool and main-process liveness flags. A shared Gson
 * writes Class values by name, and getType rebuilds Types from names. The main process, whose
 * process name equals the package name, records its pid in files/ipc_pid, which other processes
 * read to probe /proc. setContext must run first, or lookups return empty or false.
 */
package com.ralbetec.jalnoren.ipc;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.ipc.aidl.IPCProcessProvider;
import com.ralbetec.jalnoren.ipc.bean.IPCMainProcessInfo;
import com.ralbetec.jalnoren.ipc.core.IThreadPool;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;
import com.ralbetec.jalnoren.ipc.utils.ProcessHelper;
import com.ralbetec.jalnoren.ipc.utils.ThreadUtil;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class IPCHelper {
    /**
     * Modes 0 to 2 bound the IntRange on setIPCMode; mIPCMode starts at IPC_MODE_CP_OR_AIDL and is
     * only stored and returned here.
     */
    public static final int IPC_MODE_CP_ONLY = 0;
    public static final int IPC_MODE_CP_OR_AIDL = 1;
    public static final int IPC_MODE_AIDL_OR_CP = 2;
    private static final String PID_DIR = "ipc_pid";
    public static final String TAG = "BBIPC";
    /**
     * Filled by ajc$preClinit from the static block, before getMainProcessId can pass it to
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static IPCHelper instance = new IPCHelper();
    private static String PACKAGE_NAME;
    private static String PROCESS_NAME;
    private static Context APP_CONTEXT;
    private static final ConcurrentHashMap<String, String> mAuthorityTagMap = new ConcurrentHashMap<>();
    private static IThreadPool mThreadPool;
    /**
     * Used only without a thread pool, so cancelDelayedTask can find each delayed runnable's task;
     * scheduling the same runnable again replaces its entry.
     */
    private static final ConcurrentHashMap<Runnable, ThreadUtil.Task<?>> mPendingDelayTasks = new ConcurrentHashMap<>();
    private static boolean isDebug = false;
    /**
     * Set by enableIPCMainProcess so a non-main process can report itself as the IPC main process.
     */
    private static boolean isIPCMainProcess = false;
    /**
     * Volatile so writes from one thread are seen by readers on others; starts true and changes
     * only through setMainProcessAlive.
     */
    private static volatile boolean sMainProcessAlive = true;
    private static volatile boolean sCheckMainProcessAlive = true;
    private static volatile boolean sUseProcessListForAliveCheck = false;
    private static IPCMainProcessInfo ipcMainProcessInfo;
    private static int mIPCMode = IPC_MODE_CP_OR_AIDL;


    /**
     * Class values are written as their names, so they round-trip through every toJson and
     * fromJson here.
     */
    private static Gson gson = new GsonBuilder().registerTypeAdapter(Class.class, new ClassTypeAdapter()).create();

    private static void ajc$preClinit() {
        Factory factory = new Factory("IPCHelper.java", IPCHelper.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getMainProcessId", "com.ralbetec.jalnoren.ipc.IPCHelper", "", "", "", "int"),
                225);
    }

    /**
     * read expects a string token and wraps ClassNotFoundException in IOException, which surfaces
     * through Gson as an exception.
     */
    public static class ClassTypeAdapter extends TypeAdapter<Class<?>> {
        @Override
        public void write(JsonWriter jsonWriter, Class<?> aClass) throws IOException {
            if (aClass == null) {
                jsonWriter.nullValue();
            } else {
                jsonWriter.value(aClass.getName());
            }
        }

        @Override
        public Class<?> read(JsonReader jsonReader) throws IOException {
            try {
                return (Class<?>) Class.forName(jsonReader.nextString());
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            }
        }
    }


    /**
     * List and Map with plain class parameters become parameterized types, other names go to
     * Class.forName; a name that cannot be loaded, including a nested generic parameter, prints a
     * stack trace and yields Object.class.
     */
    public static Type getType(String typeName) {
        try {
            if (typeName.startsWith("java.util.List<")) {
                // "java.util.List<" is 15 characters, so "java.util.List<java.lang.String>" yields
                // "java.lang.String".
                String typeParamName = typeName.substring(15, typeName.length() - 1);
                return TypeToken.getParameterized(List.class, Class.forName(typeParamName)).getType();
            } else if (typeName.startsWith("java.util.Map<")) {
                Class<Map> mapClass = Map.class;
                // Searching from 10 finds the first comma and first bracket;
                // "java.util.Map<java.lang.String, java.lang.Integer>" gives key text from 14 to
                // the comma and trimmed value text up to the bracket.
                int indexOf = typeName.indexOf(',', 10);
                int indexOf2 = typeName.indexOf('>', 10);
                return TypeToken.getParameterized(mapClass,
                        Class.forName(typeName.substring(14, indexOf).trim()),
                        Class.forName(typeName.substring(indexOf + 1, indexOf2).trim()))
                        .getType();
            }
            return Class.forName(typeName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return Object.class;
    }

    /**
     * Decoding uses the shared gson, so Class fields go through ClassTypeAdapter; a null input
     * yields null.
     */
    public static <T> T fromJson(String s,Type typeName) {
        return gson.fromJson(s,typeName);
    }

    public static <T> T fromJson(String s, Class<T> clazz) {
        return gson.fromJson(s, clazz);
    }

    public static <T> T fromJson(JsonElement jsonElement, Class<T> clazz) {
        return gson.fromJson(jsonElement, clazz);
    }

    /**
     * Null means either a null object or a failure whose stack trace was printed.
     */
    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        try {
            return gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static IPCHelper get() {
        return instance;
    }

    public static Context getAppContext() {
        return APP_CONTEXT;
    }

    /**
     * Keeps the application context, or the given one when that is null; a null argument leaves
     * the earlier context in place.
     */
    public static void setContext(Context context) {
        if (context != null && (APP_CONTEXT = context.getApplicationContext()) == null) {
            APP_CONTEXT = context;
        }
    }

    /**
     * 经 AspectJ 织入，调用交由 IPCIntercept 拦截后再执行实际逻辑
     */
    @IPCExport(processTag = "Main")
    public static int getMainProcessId() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {joinPoint};
        // IPCIntercept.around gets the closure; if it proceeds, the closure runs
        // getMainProcessId_aroundBody0 and boxes the pid, which is unboxed here to int.
        return Conversions.intValue(intercept.around(new IPCHelper$AjcClosure1(args).linkClosureAndJoinPoint(65536)));
    }

    static final int getMainProcessId_aroundBody0(JoinPoint joinPoint) {
        return android.os.Process.myPid();
    }

    /**
     * If first called before setContext, the empty package name stays cached in the info until
     * setIPCMainProcessInfo replaces it.
     */
    public static IPCMainProcessInfo getIpcMainProcessInfo() {
        if (ipcMainProcessInfo == null) {
            ipcMainProcessInfo = new IPCMainProcessInfo("Main", getPackageName(), getMainProcessAuthority());
        }
        return ipcMainProcessInfo;
    }

    /**
     * Returns the last running process whose pid matches, or an empty string when none does or
     * anything throws, including a missing context.
     */
    private static String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        try {
            ActivityManager manager = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    /**
     * Without a context the package name is empty, giving just ".ipchelper".
     */
    public static String getMainProcessAuthority() {
        // For example, "com.ralbetec.jalnoren.icecreamII" gives
        // "com.ralbetec.jalnoren.icecreamII.ipchelper".
        return getPackageName() + ".ipchelper";
    }

    /**
     * Only a non-empty name is cached, so a call before setContext returns an empty string and a
     * later one can still succeed; getProcessName follows the same rule.
     */
    public static String getPackageName() {
        if (!TextUtils.isEmpty(PACKAGE_NAME)) {
            return PACKAGE_NAME;
        }
        if (APP_CONTEXT == null) {
            return "";
        }
        return PACKAGE_NAME = APP_CONTEXT.getPackageName();
    }

    public static String getProcessName() {
        if (!TextUtils.isEmpty(PROCESS_NAME)) {
            return PROCESS_NAME;
        }
        if (APP_CONTEXT == null) {
            return "";
        }
        return PROCESS_NAME = ProcessHelper.getCurrentProcessName(APP_CONTEXT);
    }

    static Boolean isMainProcess;

    /**
     * Compares cached names: process "com.ralbetec.jalnoren.icecreamII:remote" in package
     * "com.ralbetec.jalnoren.icecreamII" gives false. No context gives false and an exception
     * gives true, neither cached.
     */
    public static boolean isMainProcess() {
        try {
            if (getAppContext() == null) {
                return false;
            }
            if (isMainProcess == null) {
                isMainProcess = TextUtils.equals(getPackageName(), getProcessName());
            }
            return isMainProcess;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * True in the main process, or elsewhere after enableIPCMainProcess(true).
     */
    public static boolean isIPCMainProcess() {
        if (isMainProcess()) {
            return true;
        }
        return isIPCMainProcess;
    }

    public static boolean hasAuthority() {
        return !mAuthorityTagMap.isEmpty();
    }

    /**
     * Null for a null or empty tag or an unregistered one.
     */
    public static String getAuthority(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        return mAuthorityTagMap.get(tag);
    }

    /**
     * A repeat tag replaces its authority; null keys or values throw NullPointerException.
     */
    public static void registerAuthorityTag(String tag, String authority) {
        mAuthorityTagMap.put(tag, authority);
    }

    public static void registerProcessNameTag(String processName, String tag) {
        logMessage("registerClient 13 : " + processName + "/" + tag);
        IPCProcessProvider.getInstance().registerTag(processName, tag);
    }

    public static void registerProcessNameTag(String tag) {
        // Logs through Log.e even when debug logging is off, unlike the overload above.
        Log.e("BBIPC", "registerClient 12 : " + tag);
        // The tag goes in the first parameter, which the two-argument overload uses for the
        // process name.
        IPCProcessProvider.getInstance().registerTag(tag, null);
    }

    public static void unregisterProcessNameTag(String processName) {
        IPCProcessProvider.getInstance().unregisterTag(processName, null);
    }

    public static void unregisterProcessNameTag(String processName,String tag) {
        IPCProcessProvider.getInstance().unregisterTag(processName,tag);
    }

    /**
     * 在主进程中写入当前 pid 文件，并清理其他旧的 pid 文件
     */
    public static void writePidFile() {
        // Only the main process writes; others read the file through readMainProcessPid.
        if (!isMainProcess()) {
            return;
        }
        Context context = getAppContext();
        if (context == null) {
            return;
        }
        File directory = new File(context.getFilesDir(), PID_DIR);
        if (!directory.exists() && !directory.mkdirs()) {
            return;
        }
        File file = new File(directory, String.valueOf(android.os.Process.myPid()));
        try {
            // createNewFile returns false for an existing file, which still counts; only a file
            // neither created nor present, or an IOException, stops here.
            if (!file.createNewFile() && !file.exists()) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        final String fileName = file.getName();
        // Deletes the other pid files off the calling thread; until it runs, files from earlier
        // launches may remain and readMainProcessPid may read one of them.
        runInThread(() -> {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file1 : files) {
                    String name = file1.getName();
                    if (!name.equals(fileName)) {
                        file1.delete();
                    }
                }
            }
        });
    }

    /**
     * Without a pool, a cached-thread task is scheduled and tracked so cancelDelayedTask can reach
     * it.
     */
    public static void delayInThread(final Runnable runnable, long delayMsec) {
        if (mThreadPool != null) {
            mThreadPool.delay(runnable, delayMsec);
        } else {
            ThreadUtil.SimpleTask<?> task = new ThreadUtil.SimpleTask<Object>() {
                @Override
                public Object doInBackground() throws Throwable {
                    // The two-argument remove clears the entry only if it still maps to this task,
                    // so a newer task for the same runnable stays cancellable; clearing before
                    // running means a cancel during the run finds nothing.
                    mPendingDelayTasks.remove(runnable, this);
                    runnable.run();
                    return null;
                }

                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onCancel() {
                    mPendingDelayTasks.remove(runnable, this);
                }
            };
            // Put before scheduling so the task's own remove finds the entry even with a zero
            // delay.
            mPendingDelayTasks.put(runnable, task);
            ThreadUtil.executeByCachedWithDelay(task, delayMsec, TimeUnit.MILLISECONDS);
        }
    }

    public static void runInThread(Runnable runnable) {
        if (mThreadPool != null) {
            mThreadPool.run(runnable);
        } else {
            ThreadUtil.executeByCached(new ThreadUtil.SimpleTask<Object>() {
                @Override
                public Object doInBackground() throws Throwable {
                    runnable.run();
                    return null;
                }

                @Override
                public void onSuccess(Object result) {

                }
            });
        }
    }

    /**
     * Without a pool, only a task still waiting is cancelled; a started or finished one has
     * already removed its entry.
     */
    public static void cancelDelayedTask(Runnable runnable) {
        if (mThreadPool != null) {
            mThreadPool.cancel(runnable);
        } else {
            ThreadUtil.Task<?> task = mPendingDelayTasks.remove(runnable);
            if (task != null) {
                ThreadUtil.cancel(task);
            }
        }
    }

    public static void setDebug(boolean enableLogging) {
        isDebug = enableLogging;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setThreadPool(IThreadPool worker) {
        mThreadPool = worker;
    }

    public static void setIPCMainProcessInfo(String processTag, String packageName, String authority) {
        ipcMainProcessInfo = new IPCMainProcessInfo(processTag, packageName, authority);
    }

    /**
     * All four logging methods do nothing unless setDebug(true) was called; the E variants use
     * LogUtil2.logArgs, the others logFormatted.
     */
    public static void logMessageE(Object... msgArray) {
        if (!isDebug) {
            return;
        }
        LogUtil2.logArgs(IPCHelper.TAG, msgArray);
    }

    public static void logMessage(Object... msgArray) {
        if (!isDebug) {
            return;
        }
        LogUtil2.logFormatted(IPCHelper.TAG, msgArray);
    }

    public static void log(String tag, Object... msgArray) {
        if (!isDebug) {
            return;
        }
        LogUtil2.logFormatted(tag, msgArray);
    }

    public static void logE(String tag, Object... msgArray) {
        if (!isDebug) {
            return;
        }
        LogUtil2.logArgs(tag, msgArray);
    }

    public static void enableIPCMainProcess(boolean enable) {
        isIPCMainProcess = enable;
    }

    /**
     * 应用是否在前台
     */
    public static boolean isAppInForeground() {
        return IPCProcessForegroundHelper.getInstance().isProcessOnForeground();
    }

    /**
     * 是否检查主进程存活
     */
    public static boolean isCheckMainProcessAlive() {
        return sCheckMainProcessAlive;
    }

    /**
     * 设置是否检查主进程存活
     *
     * @param enable 是否检查
     */
    public static void setCheckMainProcessAlive(boolean enable) {
        log(TAG, enable ? "***开启进程检测***" : "***关闭进程检测***");
        sCheckMainProcessAlive = enable;
    }

    /**
     * 主进程是否存活
     */
    public static boolean isMainProcessAlive() {
        // Other processes get the last value from setMainProcessAlive without probing.
        if (isMainProcess()) {
            return true;
        }
        return sMainProcessAlive;
    }

    /**
     * Finds a running process named exactly the package name, the main process; a missing manager
     * or list, or any exception, gives false.
     */
    private static boolean isMainProcessAliveByList() {
        try {
            Context context = getAppContext();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
            if (list == null) {
                return false;
            }
            String packageName = getPackageName();
            for (ActivityManager.RunningAppProcessInfo processInfo : list) { //返回同一个包名的不同进程
                if (packageName.equals(processInfo.processName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the process scan when enabled, else the pid file: pid 4821 counts as alive if
     * /proc/4821 exists; no readable pid gives false.
     */
    public static boolean isMainProcessAliveStrict() {
        logMessage("***判断主进程是否存在***");
        if (isMainProcess()) {
            return true;
        }
        if (sUseProcessListForAliveCheck) {
            return isMainProcessAliveByList();
        }
        int pid = readMainProcessPid();
        if (pid <= 0) {
            return false;
        }
        File file = new File("/proc/" + pid);
        return file.exists();
    }

    public static void enableProcessListCheck(boolean enable) {
        sUseProcessListForAliveCheck = enable;
    }

    /**
     * 设置主进程是否存活
     *
     * @param alive 是否存活
     */
    public static void setMainProcessAlive(boolean alive) {
        log(TAG, "setMainProcessAlive " + alive);
        sMainProcessAlive = alive;
    }

    /**
     * Returns 0 without a context, directory, file or numeric name; a file named "4821" gives
     * 4821.
     */
    public static int readMainProcessPid() {
        Context context = getAppContext();
        if (context == null) {
            return 0;
        }
        File directory = new File(context.getFilesDir(), PID_DIR);
        if (!directory.exists()) {
            return 0;
        }
        File[] files = directory.listFiles();
        if (files == null || files.length == 0) {
            return 0;
        }
        try {
            // listFiles order is unspecified, so this relies on writePidFile's cleanup leaving one
            // file.
            return Integer.parseInt(files[0].getName());
        } catch (NumberFormatException ignore) {
        }
        return 0;
    }

    /**
     * 设置IPC调用模式
     *
     * @param mode 模式
     */
    public static void setIPCMode(@IntRange(from = IPC_MODE_CP_ONLY, to = IPC_MODE_AIDL_OR_CP) int mode) {
        // IntRange is checked by lint only; any int is stored unchanged.
        mIPCMode = mode;
    }

    /**
     * 获取IPC调用模式
     *
     * @return 模式
     */
    public static int getIPCMode() {
        return mIPCMode;
    }
}
