/*
 * Gathers app and device state (battery level, app state and its previous value, scene, package
 * name and caller-supplied entries) into one concurrent map, and forwards logging and
 * crash-reporting calls to registered CrashReporter delegates. Writes through setState and
 * addStates are posted to a worker thread, which updates the map and then hands a fresh copy to
 * every StateListener. As a ForegroundStateManager listener it polls the battery once a minute
 * while the app is in the foreground and stops when it leaves. One shared instance is built when
 * the class loads, and its constructor takes an initial battery reading and registers for
 * foreground events.
 */
package com.ralbetec.jalnoren.base.manager;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.modules.CrashReporter;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.template.HandlerThreadManager;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 描述：聚合应用状态和设备信息到Crash中
 */
public class AppStateReporter implements CrashReporter, ForegroundStateManager.StateListener {
    /*** 应用状态 */
    public static final String APP_STATE_KEY = "appState";
    /**
     * Holds the app state value that was current before the latest APP_STATE_KEY write.
     */
    public static final String PREVIOUS_APP_STATE_KEY = "appPreviousState";
    private static final int INVALID_LEVEL = -1;
    public static final String CRASH_MANAGER_TAG = "CrashManager";
    /**
     * Delegates that every forwarding method calls, in the order they were added.
     */
    private List<CrashReporter> listeners = new ArrayList<>();
    /*** 注册的ID */
    private List<String> registeredKeys = new ArrayList<>();
    public static final String ACTIVITY_KEY = "activity";
    public static final String BATTERY_KEY = "battery";
    public static final String PACK_NAME_KEY = "PackName";
    public static final String SCENE_KEY = "Scene";
    /**
     * ConcurrentHashMap rejects null keys and values, and setState also filters out empty ones.
     */
    private final ConcurrentHashMap<String, String> stateMap = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so notifyListeners can iterate while listeners are added or removed on other
     * threads.
     */
    private final CopyOnWriteArrayList<StateListener> appStateListeners = new CopyOnWriteArrayList<>();
    /*瞬时电池电量*/
    private int batteryLevel = 0;
    /*** 定时查询电池电量 */
    private Subscription timerSubscription;
    /**
     * Built in the static block below, so getInstance never returns null.
     */
    private static AppStateReporter INSTANCE;

    static {
        INSTANCE = new AppStateReporter();
    }

    public AppStateReporter() {
        // The reading happens synchronously here; if it fails, the string "-1" is stored, because
        // setState only drops empty values.
        setState(BATTERY_KEY, String.valueOf(readBatteryLevel()));
        ForegroundStateManager.getInstance().addListener(this);
    }

    private int readBatteryLevel() {
        try {
            // Registering a null receiver for the sticky battery broadcast returns the last
            // battery intent without keeping any receiver registered.
            Intent intent = AppContextHolder.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, INVALID_LEVEL);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, INVALID_LEVEL);
                if (level != INVALID_LEVEL && scale != INVALID_LEVEL) {
                    // Converts to a percentage, e.g. level 45 and scale 50 give 0.9 × 100 = 90.
                    // The field changes only on success, so a failed read returns -1 but
                    // getBatteryLevel keeps the previous value.
                    batteryLevel = ((int) (((double) level / (double) scale) * 100));
                    return batteryLevel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return INVALID_LEVEL;
    }

    public static AppStateReporter getInstance() {
        return INSTANCE;
    }

    private void updateBatteryState(String state) {
        setState(BATTERY_KEY, state);
    }

    /**
     * Debug builds fail fast by rethrowing, wrapping checked throwables in a RuntimeException.
     * Release builds send the throwable to the delegates and log it.
     */
    public static void handleThrowable(Throwable e) {
        if (AppContextHolder.isDebug()) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        } else {
            AppStateReporter.getInstance().reportException(e);
            LogUtil.e(e);
        }
    }

    private void stopTimer() {
        // Does nothing when no poll is running.
        if (timerSubscription == null || timerSubscription.isUnsubscribed()) {
            return;
        }
        timerSubscription.unsubscribe();
        // Clearing the field lets the next startTimer call create a new subscription.
        timerSubscription = null;
    }

    private void notifyListeners() {
        for (StateListener stateListener : appStateListeners) {
            // Each listener gets its own snapshot from getStates, so one listener cannot change
            // what the next one sees.
            stateListener.onStatesChanged(getStates());
        }
        LogUtil.e(CRASH_MANAGER_TAG, "应用异常附带信息: " + getStates());
    }

    private void dispatchToListeners(ListenerAction listenerAction) {
        if (listeners.isEmpty()) {
            return;
        }
        // Each call is wrapped in a ListenerAction so every CrashReporter method shares this one
        // loop.
        for (CrashReporter reporter : listeners) {
            listenerAction.invoke(reporter);
        }
    }

    private void startTimer() {
        // The guard keeps repeated foreground events from starting a second interval.
        if (timerSubscription == null || timerSubscription.isUnsubscribed()) {
            // The first tick comes one minute after start, not at once; the constructor supplies
            // the first reading. Ticks that arrive while the observer is busy are dropped instead
            // of queued.
            timerSubscription = Observable.interval(1, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.newThread())
                    .onBackpressureDrop()
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // The battery is read on the timer thread, but the map write still
                            // goes through the worker in setState.
                            updateBatteryState(String.valueOf(readBatteryLevel()));
                        }
                    });
        }
    }

    /**
     * Returns the last successful percentage, or 0 if no read has succeeded yet.
     */
    public int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Duplicates are found by key, not by reporter instance, so one reporter added under two keys
     * is called twice.
     */
    public void addListener(String key, CrashReporter crashReporter) {
        if (registeredKeys.contains(key)) return;
        listeners.add(crashReporter);
        registeredKeys.add(key);
    }

    public Map<String, String> getStates() {
        // Returns a copy, so callers cannot change the internal map.
        return new ConcurrentHashMap<>(stateMap);
    }

    /**
     * This and the other logging overrides pass their arguments unchanged to every delegate.
     */
    @Override
    public void d(String tag, String format) {
        dispatchToListeners(new ListenerAction() {
            @Override
            public void invoke(CrashReporter reporter) {
                reporter.d(tag, format);
            }
        });
    }

    @Override
    public void e(String tag, String msg) {
        dispatchToListeners(new ListenerAction() {
            @Override
            public void invoke(CrashReporter reporter) {
                reporter.e(tag, msg);
            }
        });
    }

    public void addStateListener(@NonNull StateListener stateListener) {
        try {
            // The new listener gets the current snapshot before it is added, so it sees existing
            // state even if nothing changes later. If that callback throws, the listener is not
            // added and the exception is logged.
            if (!appStateListeners.contains(stateListener)) {
                stateListener.onStatesChanged(getStates());
                appStateListeners.add(stateListener);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void clearStates() {
        if (stateMap.isEmpty()) {
            return;
        }
        // Only scene and package name are removed; battery and app state entries stay. This runs
        // on the caller's thread and notifies no listeners.
        stateMap.remove(AppStateReporter.SCENE_KEY);
        stateMap.remove(AppStateReporter.PACK_NAME_KEY);
    }

    @Override
    public void i(String tag, String s) {
        dispatchToListeners(new ListenerAction() {
            @Override
            public void invoke(CrashReporter reporter) {
                reporter.i(tag, s);
            }
        });
    }

    public void setState(String key, String value) {
        // An empty key or value is ignored, so setState cannot be used to remove an entry.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // The update is asynchronous. A getStates call made right after setState may not yet
        // include the new value.
        worker.post(() -> {
            if (APP_STATE_KEY.equals(key)) {
                LogUtil.e("AppState", "App当前状态:" + value);
                // Keeps one step of history: writing "A" and then "B" to appState leaves appState
                // = "B" and appPreviousState = "A".
                String last = stateMap.get(key);
                if (last != null) {
                    stateMap.put(PREVIOUS_APP_STATE_KEY, last);
                }
                stateMap.put(key, value);
            } else {
                stateMap.put(key, value);
            }
            notifyListeners();
        });
    }

    @Override
    public void onAppForegroundStateChange(boolean state) {
        // Battery polling only runs while the app is in the foreground.
        if (state) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    @Override
    public void onProcessForegroundStateChange(boolean state) {

    }

    public void addStates(Map<String, String> states) {
        if (states == null || states.isEmpty()) return;
        try {
            // The caller's map is copied later, on the worker thread. The catch covers only the
            // post call, not the copy.
            worker.post(() -> {
                stateMap.putAll(states);
                notifyListeners();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportException(Throwable throwable) {
        // Debug builds also print the stack trace locally before forwarding it.
        if (AppContextHolder.isDebug()) {
            throwable.printStackTrace();
        }
        dispatchToListeners(new ListenerAction() {
            @Override
            public void invoke(CrashReporter reporter) {
                reporter.reportException(throwable);
            }
        });
    }

    @Override
    public void setCustomData(Map<String, String> map) {
        dispatchToListeners(new ListenerAction() {
            @Override
            public void invoke(CrashReporter reporter) {
                reporter.setCustomData(map);
            }
        });
    }

    @Override
    public void setCustomKey(String key, String value) {
        dispatchToListeners(new ListenerAction() {
            @Override
            public void invoke(CrashReporter reporter) {
                reporter.setCustomKey(key, value);
            }
        });
    }

    @Override
    public void setUserId(String id) {
        dispatchToListeners(new ListenerAction() {
            @Override
            public void invoke(CrashReporter reporter) {
                reporter.setUserId(id);
            }
        });
    }

    @Override
    public void v(String tag, String format) {
        dispatchToListeners(new ListenerAction() {
            @Override
            public void invoke(CrashReporter reporter) {
                reporter.v(tag, format);
            }
        });
    }

    @Override
    public void w(String tag, String msg) {
        dispatchToListeners(new ListenerAction() {
            @Override
            public void invoke(CrashReporter reporter) {
                reporter.w(tag, msg);
            }
        });
    }

    private interface ListenerAction {
        void invoke(CrashReporter reporter);
    }


    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeStateListener(@NonNull StateListener stateListener) {
        try {
            if (appStateListeners.contains(stateListener)) {
                appStateListeners.remove(stateListener);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Each call receives a separate copy of all states, not only the changed entries.
     */
    public interface StateListener {
        void onStatesChanged(Map<String, String> states);
    }

    @Override
    public void reportException(int code, String message) {
        dispatchToListeners(new ListenerAction() {
            @Override
            public void invoke(CrashReporter reporter) {
                reporter.reportException(code, message);
            }
        });
    }

    /**
     * All four arguments are forwarded unchanged.
     */
    @Override
    public void reportException(int code, String message, String title, String poivde) {
        dispatchToListeners(new ListenerAction() {
            @Override
            public void invoke(CrashReporter reporter) {
                reporter.reportException(code, message, title, poivde);
            }
        });
    }

    /**
     * Instance field initializers run before the constructor body, so this worker already exists
     * when the constructor calls setState. State updates run on its thread, tagged "BBAPM".
     */
    private HandlerThreadManager worker = new HandlerThreadManager() {
        @Override
        protected String getThreadTag() {
            return "BBAPM";
        }
    };
}
