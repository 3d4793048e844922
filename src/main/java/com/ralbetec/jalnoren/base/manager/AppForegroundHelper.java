/*
 * Tracks whether the app and the current process are in the foreground by combining the active
 * process name, a list of activity names and screen interactivity. addActivity records the active
 * process locally and then calls addActivityToMainProcess. removeActivity drops an activity and
 * asks ForegroundStateManager to recheck background state. The four IPCExport-annotated public
 * methods only build an AspectJ join point and pass a closure to IPCIntercept.around; their logic
 * lives in the matching static Body methods. The active-process change time is written to
 * GraftSharedPrefs, and getActiveProcessName compares it with its own copy to decide when to
 * refetch the name.
 */
package com.ralbetec.jalnoren.base.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.utils.ProcessUtils2;
import com.ralbetec.jalnoren.graft.core.GraftSharedPrefs;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class AppForegroundHelper {

    /**
     * Preference key for the time, in milliseconds, of the last active-process change;
     * getActiveProcessName reads it back to notice changes this instance did not make.
     */
    public static final String ACTIVE_PROCESS_CHANGE_TIME_KEY = "curActiveProcessChangeTime";
    /**
     * Static join-point descriptions built once in initJoinPoints and passed to Factory.makeJP on
     * every call of the matching method.
     */
    private static JoinPoint.StaticPart getCurActiveProcessNamePart;
    private static JoinPoint.StaticPart addActivityToMainProcessPart;
    private static JoinPoint.StaticPart removeActivityPart;
    private static JoinPoint.StaticPart isAppOnForegroundPart;
    private static AppForegroundHelper instance;

    private boolean screenInteractive;
    /**
     * Set true by addActivity for a non-empty name, and by addActivityToMainProcessBody on the
     * main process; nothing in this class sets it back to false. Once true, isCurrentAppForeground
     * and isAppOnForegroundBody switch from the one-off process-list check to activity tracking.
     */
    private boolean activityRegistered = false;
    /**
     * Local copy of the last change time. It differs from the stored preference when another
     * writer has changed it.
     */
    private long activeProcessChangeTime;

    private String currentActiveProcess;
    /**
     * Holds the processName passed to the last addActivityToMainProcessBody on the main process;
     * the next call compares against it to detect a switch of process.
     */
    private String activityName;

    // 缓存第一次查询结果
    private Boolean cachedActiveProcess;
    /**
     * Each cache is filled by its first query and reused afterwards, so later changes in the
     * running-process list do not alter the cached answer.
     */
    private Boolean cachedAppOnForeground;

    /**
     * addActivityToMainProcessBody clears the list before adding, so it holds at most one name,
     * the last one added, until removeActivityBody takes it out.
     */
    private final List<String> activities = new ArrayList<>();

    private PowerManager powerManager;
    /**
     * Mirrors whether activities is non-empty after the last add or remove.
     */
    private boolean hasActivities;

    static {
        initJoinPoints();
        instance = new AppForegroundHelper();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AppForegroundHelper.java", AppForegroundHelper.class);
        getCurActiveProcessNamePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCurActiveProcessNameFromMainProcess",
                "com.ralbetec.jalnoren.base.manager.AppForegroundHelper", "", "", "", "java.lang.String"), 86);
        addActivityToMainProcessPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addActivityToMainProcess",
                "com.ralbetec.jalnoren.base.manager.AppForegroundHelper", "java.lang.String:java.lang.String",
                "processName:activityName", "", "void"), 91);
        removeActivityPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "removeActivity", "com.ralbetec.jalnoren.base.manager.AppForegroundHelper",
                "java.lang.String:java.lang.String", "processName:activityName", "", "void"), 118);
        isAppOnForegroundPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isAppOnForeground", "com.ralbetec.jalnoren.base.manager.AppForegroundHelper",
                "", "", "", "boolean"), 147);
    }

    public static AppForegroundHelper getInstance() {
        return instance;
    }

    /**
     * 设置当前进程
     */
    private void setCurActiveProcess(String processName) {
        // The time and the preference are updated only when the name really changes, so repeated
        // calls for the same process leave the stored change time alone.
        LogUtil.e(ForegroundStateManager.TAG, AppContextHolder.getProcessName() + ":设置当前活跃进程：" + processName);
        if (!TextUtils.equals(currentActiveProcess, processName)) {
            currentActiveProcess = processName;
            activeProcessChangeTime = System.currentTimeMillis();
            GraftSharedPrefs.getInstance().putLong(ACTIVE_PROCESS_CHANGE_TIME_KEY, activeProcessChangeTime);
        }
    }

    /**
     * 获取当前活跃进程
     */
    private String getActiveProcessName() {
        // The default is 0 when nothing is stored. A stored time that differs from the local copy
        // means the name changed elsewhere, so the name is refetched through
        // getCurActiveProcessNameFromMainProcess and the local time is synced. Otherwise the
        // cached name, possibly null, is returned.
        long changedTime = GraftSharedPrefs.getInstance().getLong(ACTIVE_PROCESS_CHANGE_TIME_KEY, 0);
        if (changedTime != activeProcessChangeTime) {
            currentActiveProcess = getCurActiveProcessNameFromMainProcess();
            activeProcessChangeTime = changedTime;
        }
        return currentActiveProcess;
    }

    /**
     * 主进程获取当前活跃进程
     */
    @IPCExport(instance = "getInstance", processTag = "Main")
    public String getCurActiveProcessNameFromMainProcess() {
        try {
            // The helper and join point become the closure state; CurProcessNameClosure.run passes
            // them to getCurActiveProcessNameFromMainProcessBody.
            JoinPoint point = Factory.makeJP(getCurActiveProcessNamePart, this, this);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, point};
            // the body runs through IPCIntercept
            return (String) intercept.around(new CurProcessNameClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public boolean isCurrentAppForeground() {
        // On the main process before any activity is registered, the answer is this process's own
        // importance in the running-process list, read once and cached. In every other case the
        // process must be the active one and isAppOnForeground must also be true.
        if (AppContextHolder.isMainProcess() && !activityRegistered) {
            if (cachedActiveProcess == null) {
                cachedActiveProcess = isProcessForeground(AppContextHolder.getProcessName());
            }
            return cachedActiveProcess;
        }
        return isActiveProcess() && isAppOnForeground();
    }

    @IPCExport(instance = "getInstance", processTag = "Main")
    public boolean isAppOnForeground() {
        try {
            JoinPoint point = Factory.makeJP(isAppOnForegroundPart, this, this);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, point};
            // Conversions.booleanValue unboxes the Object returned by around back to a boolean.
            return Conversions.booleanValue(intercept.around(new IsForegroundClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static boolean isActiveProcess() {
        String curProcessName = AppContextHolder.getProcessName();
        String activeProcessName = getInstance().getActiveProcessName();
        LogUtil.e(ForegroundStateManager.TAG, "isActiveProcess : " + curProcessName + "/" + activeProcessName);
        // TextUtils.equals treats two nulls as equal, so an unset name on both sides counts as
        // active.
        return TextUtils.equals(curProcessName, activeProcessName);
    }

    public void addActivity(String processName, String activityName) {
        // Empty activity names are ignored. The local active process is set before the call to
        // addActivityToMainProcess, and activityRegistered is set in this instance once that call
        // returns.
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        setCurActiveProcess(processName);
        addActivityToMainProcess(processName, activityName);
        activityRegistered = true;
    }

    @IPCExport(instance = "getInstance", processTag = "Main")
    public void addActivityToMainProcess(String processName, String activityName) {
        try {
            JoinPoint point = Factory.makeJP(addActivityToMainProcessPart, this, this, processName, activityName);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, processName, activityName, point};
            intercept.around(new AddActivityClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @IPCExport(instance = "getInstance", processTag = "Main")
    public void removeActivity(String processName, String activityName) {
        try {
            JoinPoint point = Factory.makeJP(removeActivityPart, this, this, processName, activityName);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, processName, activityName, point};
            intercept.around(new RemoveActivityClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * True if any listed process has IMPORTANCE_FOREGROUND, not only this one. A non-interactive
     * screen short-circuits to false without querying processes.
     */
    private boolean isAnyProcessForeground() {
        // 屏幕不可交互时不算前台，也无需查询进程
        if (!checkScreenInteractive()) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = ProcessUtils2.getRunningProcesses();
        for (ActivityManager.RunningAppProcessInfo process : runningProcesses) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                LogUtil.e("AppOnForeground：" + process.processName);
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the first entry whose name matches; a process missing from the list counts as not
     * foreground.
     */
    private boolean isProcessForeground(String processName) {
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = ProcessUtils2.getRunningProcesses();
        for (ActivityManager.RunningAppProcessInfo process : runningProcesses) {
            if (TextUtils.equals(processName, process.processName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Only a true reading is kept. Once true it is never reset here, so PowerManager is no longer
     * asked after the first true answer.
     */
    private boolean checkScreenInteractive() {
        if (screenInteractive) {
            return true;
        }
        return screenInteractive = isScreenInteractive();
    }

    private boolean isScreenInteractive() {
        // PowerManager is fetched lazily from the app context and kept. If the service is
        // unavailable, the screen counts as not interactive.
        if (powerManager == null) {
            powerManager = (PowerManager) AppContextHolder.getContext().getSystemService(Context.POWER_SERVICE);
        }
        return powerManager != null && powerManager.isInteractive();
    }

    /**
     * Does nothing for an empty activity name, or on a non-main process, where the early return
     * also skips setting activityRegistered. A process switch is a non-empty previous name that
     * differs from the new one: with previous "a" and new "b", "a" is removed from ProcessUtils2
     * tracking and "b" is added. The first call, with no previous name, changes no tracking. An
     * exception is printed, and activityRegistered is still set.
     */
    static final void addActivityToMainProcessBody(AppForegroundHelper helper, String processName, String activityName, JoinPoint jp){
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        try {
            if (!AppContextHolder.isMainProcess()) {
                return;
            }
            helper.setCurActiveProcess(processName);
            // 判断是不是多进程
            boolean isMultiProcess = !TextUtils.isEmpty(helper.activityName) && !TextUtils.equals(helper.activityName, processName);
            helper.hasActivities = true;
            if (isMultiProcess) {
                // 多进程，移除以前的进程
                ProcessUtils2.removeTrackedProcess(helper.activityName);
                ProcessUtils2.addTrackedProcess(processName);
            }

            // 添加进程名
            helper.activityName = processName;
            helper.activities.clear();
            helper.activities.add(activityName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.activityRegistered = true;
    }

    /**
     * Returns the in-memory name directly, without the preference check that getActiveProcessName
     * does.
     */
    static final String getCurActiveProcessNameFromMainProcessBody(AppForegroundHelper helper, JoinPoint jp){
        return helper.currentActiveProcess;
    }

    /**
     * Checks run in this order. If activities were registered but none remain, the result is
     * false. Without user agreement, the app counts as foreground. Before any registration, the
     * first any-process check is cached and reused. After registration, the screen must be
     * interactive and an activity must remain.
     */
    static final boolean isAppOnForegroundBody(AppForegroundHelper helper, JoinPoint jp){
        if (helper.activityRegistered && !helper.hasActivities) {
            return false;
        }
        if (!AppContextHolder.isAgreement()) {
            return true;
        }
        if (!helper.activityRegistered) {
            if (helper.cachedAppOnForeground == null) {
                helper.cachedAppOnForeground = helper.isAnyProcessForeground();
            }
            return helper.cachedAppOnForeground;
        } else {
            return helper.checkScreenInteractive() && helper.hasActivities;
        }
    }

    /**
     * Removing an absent name has no effect. hasActivities is recomputed, then
     * ForegroundStateManager checks for background. Unlike the add body, this runs on any process.
     */
    static final void removeActivityBody(AppForegroundHelper helper, String processName, String activityName, JoinPoint jp){
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        try {
            helper.activities.remove(activityName);
            helper.hasActivities = !helper.activities.isEmpty();
            ForegroundStateManager.getInstance().checkAppBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The unchecked cast to the inferred type parameter lets any Throwable, checked or not, be
     * thrown without declaring it. The RuntimeException return type only lets callers write throw
     * rethrow(...); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
