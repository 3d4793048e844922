/*
 * Tracks started activity IDs to detect foreground and background switches. The first start into
 * an empty set records the foreground time. If the app was backgrounded before, that start also
 * reports the background duration to EventManager, EventReporter, ModuleLogic and
 * DeviceInitManager. The last stop records the background time, pauses modules, flushes flow
 * tracking and reports the foreground duration. onExit reports the remaining foreground time and
 * passes each reporter's completion to SessionManager.checkModuleExit.
 */
package com.jalnoren.aiolos.tracking;

import com.jalnoren.aiolos.callback.CompletionCallback;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.util.LogUtil2;

import java.util.HashSet;
import java.util.Set;

/**
 * 描述：Activity 生命周期汇总为应用前后台切换。
 * 第一个 Activity 可见时进入前台，最后一个不可见时进入后台并上报本次前台时长，onExit 时上报并等待结束回调。
 */
public class EventCenter {

    private static final EventCenter INSTANCE = new EventCenter();
    /**
     * Keyed by activity ID, so starting the same ID twice counts once and a single stop removes
     * it.
     */
    private final Set<String> startedActivities = new HashSet<>();
    /** 本次进入前台的时间，0 表示在后台 */
    private long foregroundTime;
    /** 进入后台的时间，0 表示还没有进过后台 */
    private long backgroundTime;

    private EventCenter() {
    }

    public static synchronized EventCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Resets to "in background, never backgrounded", so the next start only records the foreground
     * time.
     */
    public void init() {
        startedActivities.clear();
        foregroundTime = 0;
        backgroundTime = 0;
    }

    public void onActivityCreate(String name) {
        LogUtil2.info("【生命周期】:onCreate " + name);
    }

    public synchronized void onActivityStart(String name, String id) {
        // Checked before the add, so only the change from zero started activities counts as
        // entering the foreground.
        boolean wasBackground = startedActivities.isEmpty();
        startedActivities.add(id);
        if (!wasBackground) {
            return;
        }
        long now = System.currentTimeMillis();
        foregroundTime = now;
        // keepAlive's boolean result reaches DeviceInitManager as newSession only when returning
        // from the background.
        boolean newSession = SessionTimer.getInstance().keepAlive();
        // On the first start ever, backgroundTime is 0, so no background duration is reported.
        if (backgroundTime > 0) {
            long backgroundDuration = now - backgroundTime;
            LogUtil2.info("【生命周期】:回到前台，后台时长 " + backgroundDuration);
            EventManager.getInstance().addBackgroundDuration(backgroundDuration);
            EventReporter.getInstance().onAppStateChanged(true, backgroundDuration);
            ModuleLogic.getInstance().resumeModule();
            // The duration is converted to seconds by integer division; for example, 65500 ms
            // gives 65.
            DeviceInitManager.getInstance().onResumeDevice(newSession, backgroundDuration / 1000);
        }
    }

    public void onActivityResume(String id) {
        SessionTimer.getInstance().keepAlive();
    }

    public void onActivityPause(String id) {
        SessionTimer.getInstance().keepAlive();
    }

    public synchronized void onActivityStop(String name, String id) {
        // Returns early in three cases: the ID was not started, other activities are still
        // started, or the app is already in the background. For example, with A and B started,
        // stopping A leaves B, so nothing is reported.
        if (!startedActivities.remove(id) || !startedActivities.isEmpty() || foregroundTime == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        long duration = now - foregroundTime;
        // Cleared right away, so a repeated last stop hits the foregroundTime == 0 check and does
        // not report twice.
        foregroundTime = 0;
        backgroundTime = now;
        LogUtil2.info("【生命周期】:进入后台，前台时长 " + duration);
        ModuleLogic.getInstance().pauseModules();
        FlowTrackLogic.getInstance().flushQuietly();
        EventReporter.getInstance().onAppExit(duration);
        // Seconds by integer division; for example, a start at t=1000 and a stop at t=5000 gives
        // 4000 ms, which is reported as 4.
        DeviceInitManager.getInstance().onForegroundTime(duration / 1000);
    }

    public void onActivityDestroy(String id) {
        LogUtil2.info("【生命周期】:onDestroy " + id);
    }

    /**
     * 应用退出：上报本次前台时长和事件，两个模块都结束后由 SessionManager 通知退出
     */
    public synchronized void onExit() {
        // Already in the background means a duration of 0.
        long duration = foregroundTime > 0 ? System.currentTimeMillis() - foregroundTime : 0;
        foregroundTime = 0;
        // After this, the next start counts as entering the foreground. backgroundTime is left
        // unchanged, so that start reports background time measured from the last stop, not from
        // the exit.
        startedActivities.clear();
        ModuleLogic.getInstance().pauseModules();
        FlowTrackLogic.getInstance().flushOnExit();
        // The same callback instance goes to both reporters, and each module name they report is
        // passed to SessionManager.checkModuleExit.
        CompletionCallback callback = new CompletionCallback() {
            @Override
            public void onFinish(String module) {
                SessionManager.getInstance().checkModuleExit(module);
            }
        };
        EventReporter.getInstance().onAppExitWithCallback(duration, callback);
        DeviceInitManager.getInstance().onForegroundTimeWithCallback(duration / 1000, callback);
    }
}
