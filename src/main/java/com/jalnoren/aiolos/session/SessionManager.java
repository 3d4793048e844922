/*
 * Singleton that sets up an analytics SDK's modules at startup. It then forwards Activity
 * lifecycle callbacks, event calls, user tags, custom parameters and traffic-source tracking to
 * the matching module singletons. init must run first: it stores the Application, may register
 * this object for lifecycle callbacks, reads appKey and channel from ConfigManager2's config,
 * creates the session id and initialises the modules in a fixed order, while start is a separate
 * later step. The session id lives here and is created lazily, and a registered callback is told
 * each time a new one is made. Shutdown runs through onExit, which arms a 3-second fallback, and
 * through checkModuleExit, which counts module exits; both paths end in notifyExit, which hands
 * off to the exit listener.
 */
package com.jalnoren.aiolos.session;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.interfaces.IAiolosBusinessProvider;
import com.jalnoren.aiolos.interfaces.ICreateNewSessionIdCallback;
import com.jalnoren.aiolos.interfaces.IGetAppLastUseDurationListener;
import com.jalnoren.aiolos.interfaces.IGetTrustManagerCallback;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.jalnoren.aiolos.http.HttpClientManager;
import com.jalnoren.aiolos.http.ResponseParser;
import com.jalnoren.aiolos.receiver.LocalBroadcastReceiver;
import com.jalnoren.aiolos.task.DelayedTask;
import com.jalnoren.aiolos.tracking.CommonParamsLogic;
import com.jalnoren.aiolos.tracking.CrashReporter;
import com.jalnoren.aiolos.tracking.DeviceInitManager;
import com.jalnoren.aiolos.tracking.EventCenter;
import com.jalnoren.aiolos.tracking.EventManager;
import com.jalnoren.aiolos.tracking.EventRecorder;
import com.jalnoren.aiolos.tracking.EventReporter;
import com.jalnoren.aiolos.tracking.FlowTrackLogic;
import com.jalnoren.aiolos.tracking.ModuleLogic;
import com.jalnoren.aiolos.tracking.PageTrackLogic;
import com.jalnoren.aiolos.tracking.ReportManager;
import com.jalnoren.aiolos.tracking.SessionTimer;
import com.jalnoren.aiolos.tracking.SwitchLogic;
import com.jalnoren.aiolos.tracking.UserTagManager;
import com.jalnoren.aiolos.util.AppStats;
import com.jalnoren.aiolos.util.ApplicationHelper;
import com.jalnoren.aiolos.util.DeviceInfo;
import com.jalnoren.aiolos.util.LogFlusher;
import com.jalnoren.aiolos.util.LogUtil2;
import com.jalnoren.aiolos.util.MainThread;
import com.jalnoren.aiolos.util.PrefsUtil;
import com.jalnoren.aiolos.util.StartupUtil;
import com.ralbetec.jalnoren.safe.SafeConfig;
import com.ralbetec.jalnoren.safe.SafeDetector;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 会话管理器 单例模式
 *
 * 负责初始化各模块，并转发Activity生命周期、事件和埋点调用。
 */
public class SessionManager implements Application.ActivityLifecycleCallbacks {

    /** 获取Session Id的回调 */
    private ICreateNewSessionIdCallback sessionIdCallback;

    /**
     * Set by onExit and cleared by notifyExit after the listener returns normally, so null tells
     * the 3-second fallback that exit was already delivered.
     */
    private IOnExitListener exitListener;

    /**
     * Optional source of TLS trust managers; when it is null, or returns null, the getters fall
     * back to ResponseParser's own.
     */
    private IGetTrustManagerCallback trustManagerCallback;

    /**
     * Kept so unregisterLocalReceiver removes the same instance it registered; null before
     * registration and after removal.
     */
    private LocalBroadcastReceiver localReceiver;

    /**
     * Every action here is added to the IntentFilter built in registerLocalReceiver.
     */
    private final String[] receiverActions = new String[]{
            "com.android.cookie.changed"
    };

    /**
     * Set by onExit and not reset anywhere in this class; once true, addCommonParam drops Activity
     * stop callbacks.
     */
    private boolean exiting;

    /**
     * appKey and channel are copied from the config in init and passed to each module's init call.
     */
    private String appKey;
    private String channel;
    /**
     * Set in init; getApplication falls back to ApplicationHelper while it is still null.
     */
    private Application application;

    /**
     * Modules whose exit checkModuleExit waits for, held as simple class names, so a call matches
     * only if it passes that class name (case ignored).
     */
    public final String[] moduleNames = new String[]{EventReporter.class.getSimpleName(), DeviceInitManager.class.getSimpleName(),};

    /**
     * Count of moduleNames not yet reported in the current exit round; starts at the array length,
     * 2, and is reset to it after each notifyExit.
     */
    private int remainingModules = moduleNames.length;

    /** Names from moduleNames that have already reported exit in the current round. */
    private final Set<String> exitedModules = new HashSet<>();

    /**
     * Null until first created; clearSessionId sets it to empty, and TextUtils.isEmpty treats both
     * as absent, so the next getSessionId makes a fresh one.
     */
    private String sessionId;

    /**
     * Created eagerly at class load; the private constructor keeps it the only instance.
     */
    private static final SessionManager INSTANCE = new SessionManager();

    private IAiolosBusinessProvider businessProvider;

    private SessionManager() {

    }

    public static synchronized SessionManager getInstance() {
        return INSTANCE;
    }

    /** 获取外部设置的TrustManager */
    public TrustManager[] getTrustManagers() {
        // With no callback set, the SDK's trust managers from ResponseParser are used.
        if (trustManagerCallback == null) {
            return ResponseParser.getInstance().getTrustManagers();
        }
        TrustManager[] trustManager = trustManagerCallback.getTrustManager();
        // A callback that returns null also falls back, so the callback can decline case by case.
        if (trustManager == null) {
            return ResponseParser.getInstance().getTrustManagers();
        } else {
            LogUtil2.info("外部设置ssl验证");
            return trustManager;
        }
    }

    /** 获取外部设置的TrustManager */
    public X509TrustManager getX509TrustManager() {
        // Same order as getTrustManagers: the callback's value first, ResponseParser's when the
        // callback is missing or returns null.
        if (trustManagerCallback == null) {
            return ResponseParser.getInstance().getX509TrustManager();
        }
        X509TrustManager x509TrustManager = trustManagerCallback.getX509TrustManager();
        if (x509TrustManager == null) {
            return ResponseParser.getInstance().getX509TrustManager();
        } else {
            LogUtil2.info("外部设置ssl验证");
            return x509TrustManager;
        }
    }

    /** 初始化安全管家 */
    private void initSecurity() {
        // 隐私合规后初始化
        SafeDetector.initAfterPrivacy(application);

        // Device extras are initialised only when AppStats is not in its special mode.
        if (!AppStats.isSpecialMode()) {
            ConfigManager2.initDeviceExtra(application);
        }
    }

    /** 初始化反调试 */
    private void setupAntiDebug() {
        // Both the static and the runtime anti-debug switch take the same isDisableAntiDebug
        // value; init calls this after ConfigManager2.init, so the config has been initialised by
        // then.
        SafeConfig safeConfig = new SafeConfig();
        safeConfig.setDisableAntiDebugStatic(ConfigManager2.getConfig().isDisableAntiDebug());
        safeConfig.setDisableAntiDebug(ConfigManager2.getConfig().isDisableAntiDebug());
        SafeDetector.initSafeSdk(application, safeConfig);
    }

    /** 无论是模块退出还是超时都要执行 notifyExit */
    private void notifyExit() {
        // Logs are flushed on every call, even when the listener has already been used and
        // cleared.
        LogFlusher.flush();
        try {
            // After a normal return the listener is nulled, so whichever of the timeout and the
            // module count gets here second finds nothing to call.
            if (exitListener != null) {
                LogUtil2.info("执行退出");
                this.exitListener.onExit();
                this.exitListener = null;
            }
        } catch (Exception e) {
            // An exception from the listener is caught and logged, and in that case the field
            // keeps its value.
            LogUtil2.error("已退出，已经处理过就不再处理");
        }
    }

    /**
     * Everything after the lifecycle registration runs inside one try block, so an exception stops
     * the remaining module setup and is only printed; the order below matters because later steps
     * use modules set up earlier.
     */
    public void init(Application app) {
        // 保存上下文
        this.application = app;
        // 注册Activity生命周期回调
        if (!ConfigManager2.getConfig().isLifeCycleFromApp()) {
            this.application.registerActivityLifecycleCallbacks(this);
        }
        // These are read before ConfigManager2.init(app) runs a few steps later, so they come from
        // the config as it stands at this point.
        this.appKey = ConfigManager2.getConfig().getAppKey();
        this.channel = ConfigManager2.getConfig().getChannel();
        try {
            // The operation-days and first-start marks are written before ConfigManager2.init.
            initOperationDays();

            initFirstStartup(app);

            ConfigManager2.init(app);

            //初始化安全能力
            setupAntiDebug();

            // getInstance returns this same object; an id is made only if none exists, and a
            // callback set before init is told about it.
            SessionManager.getInstance().createSessionId();

            //自定义TrustManager
            this.setTrustManagerCallback(ConfigManager2.getConfig().getIGetTrustManagerCallback());

            HttpClientManager.getInstance().setContext(application);

            //会话管理
            SessionTimer.getInstance().init(application);
            EventCenter.getInstance().init();

            // EventReporter must be initialised before PageTrackLogic's stay listener is added to
            // it further down.
            EventReporter.getInstance().init(application, appKey, channel);
            DeviceInitManager.getInstance().attachContext(app);

            SwitchLogic.getInstance().init(application);

            //页面和事件埋点
            EventManager.getInstance().init(application, appKey, channel);
            PageTrackLogic.getInstance().init(app, appKey, channel);

            // 上报策略、崩溃采集、流量来源、模块化、常用变量模块初始化
            ReportManager.getInstance().init(app, appKey, channel);
            CrashReporter.getInstance().init(app, appKey, channel);
            FlowTrackLogic.getInstance().init(app, appKey, channel);
            ModuleLogic.getInstance().init(app, appKey, channel);
            CommonParamsLogic.getInstance().init(app, appKey, channel);

            // Needs both EventReporter and PageTrackLogic initialised, which the steps above do.
            EventReporter.getInstance().addListener(PageTrackLogic.getInstance().createStayListener());

            EventRecorder.getInstance().init(application);

            // Registered last, so an exception earlier in the try leaves no receiver, and
            // unregisterLocalReceiver copes with that null.
            registerLocalReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 未记录且未标记时，将运营天数时间初始化为0 */
    private void initOperationDays() {
        // Returns unless the stored value is the -1 default and the app is not marked. Example: on
        // a first run with no mark, -1 is read and 0 is written; later runs read 0 and return.
        if (!(PrefsUtil.getLong(this.application, "operation_days_time", -1L) == -1L) || Aiolos.getInstance().isMarked(this.application)) {
            return;
        }
        PrefsUtil.putLong(this.application, "operation_days_time", 0L);
    }

    /** 首次启动时的初始化 */
    private void initFirstStartup(Context context) {
        // The true default makes this block run until the flag is written false at its end; if a
        // step inside throws, the flag stays true and the block runs again on the next launch.
        if (PrefsUtil.getBoolean(context, "firststartup", true)) {
            ConfigManager2.firstStartupMark = StartupUtil.getFirstStartupMark();
            EventReporter.getInstance().enable(context);
            FlowTrackLogic.getInstance().markFirstStartup(context);
            PrefsUtil.put(context, "firststartup", Boolean.FALSE);
        }
    }

    /** 动态注册广播接收器 */
    private void registerLocalReceiver() {
        localReceiver = new LocalBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        for (String action : receiverActions) {
            intentFilter.addAction(action);
        }
        // The flags overload is used from API 26 on, with RECEIVER_NOT_EXPORTED so broadcasts from
        // other apps are not delivered; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            application.registerReceiver(localReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(localReceiver, intentFilter);
        }
    }

    /** 退出时动态取消广播接收器 */
    private void unregisterLocalReceiver() {
        // The null check makes a repeat call, or a call before registration, do nothing.
        if (localReceiver != null) {
            application.unregisterReceiver(localReceiver);
            localReceiver = null;
        }
    }


    /**
     * 隐私合规后启动：初始化安全能力、保持会话并允许初始化
     */
    public void start() {
        // start does not call init, so init should already have set application, which
        // initSecurity hands to SafeDetector.
        DeviceInfo.allowAndroidIdFromApi = true;
        //初始化安全能力
        initSecurity();

        SessionTimer.getInstance().keepAlive();
        // enableToInit is set before DeviceInitManager.initOnCreate runs, so that call sees it as
        // true.
        ConfigManager2.getConfig().setEnableToInit(true);
        DeviceInitManager.getInstance().initOnCreate();
    }

    /**
     * 退出会话管理器，3秒内未完成则直接通知退出
     *
     * @param listener
     */
    public void onExit(IOnExitListener listener) {
        // Set first, so Activity stop callbacks that arrive during shutdown are dropped by
        // addCommonParam.
        exiting = true;
        // A second onExit replaces a listener that has not been called yet, and it arms another
        // 3-second task.
        exitListener = listener;
        // 3秒没执行就默认退出
        MainThread.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                // If the module count already ran notifyExit the listener is null and nothing
                // happens; otherwise exit is forced 3000 ms after onExit.
                if (exitListener == null) {
                    return;
                }
                LogUtil2.info("退出已等待3秒");
                notifyExit();
            }
        }, 3000);

        // The timer is armed before this call, so the 3-second limit also covers the time
        // EventCenter's exit work takes.
        EventCenter.getInstance().onExit();

        // 退出时动态取消广播接收器
        unregisterLocalReceiver();
    }

    /** 注册session id改变时的回调，设置后立即回调当前session id */
    public void setSessionIdCallback(ICreateNewSessionIdCallback sessionIdCallback) {
        // Passing null only clears the callback and makes no call.
        this.sessionIdCallback = sessionIdCallback;
        if (sessionIdCallback != null) {
            // The callback is invoked at once with the current id. If it is empty, createSessionId
            // creates one and notifies the callback, so setting a callback can itself create the session.
            if (TextUtils.isEmpty(sessionId)) {
                createSessionId();
            } else {
                sessionIdCallback.createNewSessionId(sessionId);
            }
        }
    }

    /** 设置Trust控制回调 */
    public void setTrustManagerCallback(IGetTrustManagerCallback trustManagerCallback) {
        this.trustManagerCallback = trustManagerCallback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity != null) {
            // An Activity's id is its hashCode as a decimal string, so every callback for one
            // Activity passes the same id.
            enterActivity(activity.hashCode() + "");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            destroyActivity(activity.hashCode() + "");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity != null) {
            pauseActivity(activity.hashCode() + "");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            resumeActivity(activity.hashCode() + "");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity != null) {
            // Start passes toString as the name plus the hashCode id, while create passes the id
            // alone.
            startActivity(activity.toString(), activity.hashCode() + "");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity != null) {
            // Stop goes through addCommonParam, which drops it once exiting is set.
            addCommonParam(activity.toString(), activity.hashCode() + "");
        }
    }

    /**
     * Besides notifying EventCenter, each Activity creation keeps the session alive.
     */
    public void enterActivity(String name) {
        EventCenter.getInstance().onActivityCreate(name);
        // 会话保持生命
        SessionTimer.getInstance().keepAlive();
    }

    public void startActivity(String name, String id) {
        // A start time is marked on every Activity start, before EventCenter is told.
        AppStats.markStartTime();
        EventCenter.getInstance().onActivityStart(name, id);
    }

    public void resumeActivity(String id) {
        EventCenter.getInstance().onActivityResume(id);
    }

    public void pauseActivity(String id) {
        EventCenter.getInstance().onActivityPause(id);
    }

    public void destroyActivity(String id) {
        EventCenter.getInstance().onActivityDestroy(id);
    }

    /** Activity停止时调用，onExit执行后不再处理 */
    public void addCommonParam(String param, String value) {
        if (exiting) {
            LogUtil2.info("onExit已经执行，onStop停止执行");
            return;
        }
        EventCenter.getInstance().onActivityStop(param, value);
    }

    public void onSessionEvent(String value) {
        SessionTimer.getInstance().onEvent(value);
    }

    public void setUserInfo(String param, String value) {
        UserTagManager.getInstance().putTag(param, value);
    }

    public void setUserInfoMap(Map<String, String> userInfo) {
        UserTagManager.getInstance().putTags(userInfo);
    }

    /**
     * The same key and value are recorded in three modules, then logged.
     */
    public void setCustomParam(String param, String value) {
        EventReporter.getInstance().recordInfo(param, value);
        CommonParamsLogic.getInstance().setParam(param, value);
        ModuleLogic.getInstance().putCsValue(param, value);
        LogUtil2.info("setCS:[key:" + param + ", value:" + value + "]");
    }

    public void updateCustomParam(String param, String value) {
        EventReporter.getInstance().saveInfo(param, value);
    }

    public void setPluginParam(String param, String value) {
        PageTrackLogic.getInstance().onViewActivating(param, value);
    }

    public void removeCustomParam(String param, String value) {
        EventReporter.getInstance().cacheInfo(param, value);
    }

    public void setReportValue(String value) {
        EventReporter.getInstance().recordEventInfo(value);
    }

    public void getAppLastUseDuration(IGetAppLastUseDurationListener listener) {
        EventReporter.getInstance().setLastUseDurationListener(listener);
    }

    /** 通知会话管理器模块正在退出 */
    public void exitModule(String module) {
        ModuleLogic.getInstance().exitModules(module);
        LogUtil2.info("exitModule:[moduleName:" + module + "]");
    }

    /** 通知会话管理器模块开始加载 */
    public void enterModule(String module) {
        ModuleLogic.getInstance().enterModule(module);
        LogUtil2.info("enterModule:[moduleName:" + module + "]");
    }

    /** 所有监听的模块都完成后通知退出 */
    public void checkModuleExit(String module) {
        for (String moduleName : moduleNames) {
            if (module.equalsIgnoreCase(moduleName) && exitedModules.add(moduleName)) {
                remainingModules--;
            }
            // Each name in moduleNames that matches (ignoring case) lowers the count by one. With
            // the two names, calls for "EventReporter" and then "deviceinitmanager" take it from 2
            // to 1 to 0, and notifyExit runs and the count is reset. Unknown names leave the count
            // alone, a repeated name does not lower it again, and module must not be null.
            if (remainingModules == 0) {
                notifyExit();
                remainingModules = moduleNames.length;
                exitedModules.clear();
            }
        }
    }

    public void initPlugin(String sessionId, String instanceId, String statusCode) {
        DeviceInitManager.getInstance().setMsaData(application, sessionId, instanceId, statusCode);
    }

    public void recordPageEvent(String eclipseTime, String appSetIp, String errCode, String errMsg) {
        DeviceInitManager.getInstance().setMsaIds(eclipseTime, appSetIp, errCode, errMsg);
    }

    public void reportMsaIds(String value1, String value2, String value3, String value4) {
        DeviceInitManager.getInstance().setIdInfo(value1, value2, value3, value4);
    }

    public void recordTimingEvent(long time, String name, int type, long startTime, long endTime) {
        DeviceInitManager.getInstance().reportSdkEvent(time, name, type, startTime, endTime);
    }

    public void recordMapEvent(long time, String name, Map<String, String> map) {
        DeviceInitManager.getInstance().reportPageEvent(time, name, map);
    }

    public void setPageName(String name) {
        DeviceInitManager.getInstance().onAppSetIdReceived(name);
    }

    public void setCountParam(String str, int i2) {
        DeviceInitManager.getInstance().reportEventCount(str, i2);
    }

    public Application getApplication() {
        // Fallback for calls made before init has stored the Application.
        if (application == null) {
            application = ApplicationHelper.getApplication();
        }
        return application;
    }

    /**
     * sessionid为空时生成新的sessionid，并通知回调
     */
    public void createSessionId() {
        // An existing id is kept; a new UUID is made only while the id is null or empty.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = DeviceInfo.generateUuid();
            LogUtil2.info("【生命周期】:创建新会话:" + sessionId);
            // Read into a local once, so the null check and the call use the same callback.
            ICreateNewSessionIdCallback callback = this.sessionIdCallback;
            if (callback != null) {
                callback.createNewSessionId(sessionId);
            }
        }
    }

    /** 清空sessionid */
    public void clearSessionId() {
        // Empty rather than null; both count as absent in createSessionId and getSessionId.
        sessionId = "";
    }

    /** 获取sessionid，为空时先创建 */
    public String getSessionId() {
        // Creates an id first when none is held, so callers do not need to call createSessionId.
        if (TextUtils.isEmpty(sessionId)) {
            createSessionId();
        }
        return sessionId;
    }

    /**
     * 记录事件的基础方法
     */
    public synchronized void recordEvent(String eventId, String key1, String value1, String key2, String value2) {
        // Like the other synchronized event methods, this holds the SessionManager lock while
        // logging and forwarding, so calls to EventManager from these methods do not overlap
        // across threads.
        LogUtil2.info("recordEvent:[eventId:" + eventId + ",key1:" + key1 + ",value1:" + value1 + ",key2:" + key2 + ",value2:" + value2 + "]");
        EventManager.getInstance().recordEvent(eventId, key1, value1, key2, value2);
    }

    public synchronized void recordEventWithKeys(String eventId, String key1, String value1, String key2, String value2) {
        EventManager.getInstance().recordEventWithKeys(eventId, key1, value1, key2, value2);
    }

    /**
     * 记录带key和value的事件
     */
    public synchronized void recordEventKey(String eventid, String key1, String value1) {
        LogUtil2.info("recordEvent:[eventId:" + eventid + ",key:" + key1 + ",value:" + value1 + "]");
        EventManager.getInstance().recordEventKey(eventid, key1, value1);
    }

    /**
     * 记录事件
     */
    public synchronized void recordEventById(String eventid) {
        LogUtil2.info("recordEvent:[eventid:" + eventid + "]");
        EventManager.getInstance().recordEventById(eventid);
    }

    /**
     * 带参数记录事件
     */
    public synchronized void recordEventArgs(String eventId, String arg1, String value) {
        LogUtil2.info("recordEvent:[eventid:" + eventId + ",arg1:" + arg1 + ",arg2:" + value + "]");
        EventManager.getInstance().recordEventArgs(eventId, arg1, value);
    }

    public synchronized void recordEventWithArgsTimed(String eventId, String arg1, String arg2) {
        EventManager.getInstance().recordEventWithArgsTimed(eventId, arg1, arg2);
    }

    public synchronized void recordEventWithArgs(String eventId, String arg1, String arg2) {
        EventManager.getInstance().recordEventWithArgs(eventId, arg1, arg2);
    }

    /**
     * 开始事件
     */
    public synchronized void startEventWithKey(String eventId, String key1, String value1, boolean returnStr) {
        LogUtil2.info("startEventWithKey:[eventId:" + eventId + ",key:" + key1 + ",value:" + value1 + ",isCalculateBackgroundDuration:" + returnStr + "]");
        EventManager.getInstance().startEventWithKey(eventId, key1, value1, returnStr);
    }

    public synchronized void startEventWithValue(String eventId, String value) {
        EventManager.getInstance().startEventWithValue(eventId, value);
    }

    /**
     * 开始事件
     *
     * @param eventId
     */
    public synchronized void startEvent(String eventId) {
        EventManager.getInstance().startEvent(eventId);
    }

    /**
     * 开始事件
     *
     * @param eventId
     */
    public synchronized void startEventTimed(String eventId, boolean calculateDuration) {
        LogUtil2.info("startEvent:[eventid:" + eventId + ",isCalculateBackgroundDuration:" + calculateDuration + "]");
        EventManager.getInstance().startEventTimed(eventId, calculateDuration);
    }

    /**
     * 开始事件
     *
     * @param eventId
     * @param arg1
     * @param arg2
     * @param isCalculateBackgroundDuration
     */
    public synchronized void startEventWithArgs(String eventId, String arg1, String arg2, boolean isCalculateBackgroundDuration) {
        LogUtil2.info("startEvent:[eventid:" + eventId + ",arg1:" + arg1 + ",arg2:" + arg2 + ",isCalculateBackgroundDuration:" + isCalculateBackgroundDuration + "]");
        EventManager.getInstance().startEventWithArgs(eventId, arg1, arg2, isCalculateBackgroundDuration);
    }

    public synchronized void startEventWithKeyTimed(String eventId, String key1, String value1, String key2, String value2, boolean isCalculateDuration) {
        LogUtil2.info("startEventWithKey:[eventId:" + eventId + ",key1:" + key1 + ",value1:" + value1 + ",key2:" + key2 + ",value2:" + value2 + ",isCalculateBackgroundDuration:" + isCalculateDuration + "]");
        EventManager.getInstance().startEventWithKeyTimed(eventId, key1, value1, key2, value2, isCalculateDuration);
    }

    /**
     * 统计事件
     *
     * @param eventId
     * @param arg1
     * @param arg2
     */
    public synchronized void calculateEventWithArgs(String eventId, String arg1, String arg2, int value) {
        LogUtil2.info("calculateEvent:[eventid:" + eventId + ",arg1:" + arg1 + ",arg2:" + arg2 + ",count:" + value + "]");
        EventManager.getInstance().calculateEventWithArgs(eventId, arg1, arg2, value);
    }

    /**
     * 结束事件
     */
    public synchronized void endEvent(String eventId, String key1, String value1) {
        EventManager.getInstance().endEvent(eventId, key1, value1);
    }

    /**
     * 结束事件
     *
     * @param eventId
     */
    public synchronized void endEventById(String eventId) {
        EventManager.getInstance().endEventById(eventId);
    }

    public synchronized void endEventWithValue(String str, String value) {
        EventManager.getInstance().endEventWithValue(str, value);
    }

    /**
     * Unlike the EventManager forwards around it, this one is not synchronized.
     */
    public void recordEventGroup(String str, String eventId, String key1, String group) {
        EventRecorder.getInstance().recordGroup(str, eventId, key1, group);
    }

    /** 统计事件次数 */
    public synchronized void calculateEvent(String eventId, int value) {
        LogUtil2.info("calculateEvent:[eventid:" + eventId + ",count:" + value + "]");
        EventManager.getInstance().calculateEvent(eventId, value);
    }

    /**
     * 记录流量来源
     * - aims是点击图片（按钮）对应的app包名
     *
     * @param arg1
     * @param arg2
     * @param aims
     */
    public synchronized void startTrack(String arg1, String arg2, String aims) {
        // aims must not be null. It is kept only if it starts with "com." and differs from the
        // host package: "com.example.game" passes, while "org.example" or the app's own package is
        // logged as misuse and dropped.
        if (!aims.startsWith("com.") || aims.equals(ConfigManager2.packageName)) {
            LogUtil2.info("startTrack(arg1, arg2, aims)方法参数传递错误！arg1应该是位置，arg2是子位置，aims是点击图片（按钮）对应的app包名！请检查修改~");
            return;
        }
        FlowTrackLogic.getInstance().addTrack(arg1, arg2, aims);
        LogUtil2.info("startTrack:[trackArg1:" + arg1 + ",trackArg2:" + arg2 + ",aims:" + aims + "]");
    }

    /**
     * 记录流量来源
     * - aims是一个Map(key:app包名 ,value:激活方式)
     *
     * @param arg1
     * @param arg2
     * @param aims
     */
    public synchronized void startTrackWithMap(String arg1, String arg2, Map<String, String> aims) {
        // The map is passed to FlowTrackLogic before any check; the code below only builds a log
        // line, and only when pendingFlag is set.
        FlowTrackLogic.getInstance().addTrackWithMap(arg1, arg2, aims);
        if (!ConfigManager2.pendingFlag) {
            return;
        }
        StringBuilder aimDetails = new StringBuilder().append("aims:");
        if (aims != null && aims.size() > 0) {
            for (Map.Entry<String, String> entry : aims.entrySet()) {
                String key = entry.getKey();
                // An empty key ends the loop, so later entries are left out of the log line.
                if (TextUtils.isEmpty(key)) {
                    LogUtil2.info("startTrack(String arg1, String arg2, Map<String, String> aims)方法参数传递错误！map中的key为空");
                    break;
                }
                aimDetails.append("(key:" + key + ",value:" + entry.getValue() + ")");
                // Stops at the host app's own package; that entry is appended before the check, so
                // it still appears in the log line.
                if (key.startsWith("com.") && key.equals(ConfigManager2.packageName)) {
                    LogUtil2.info("startTrack(String arg1, String arg2, Map<String, String> aims)方法参数传递错误！arg1应该是位置，arg2是子位置，aims是一个map对象，其中key是点击图片（按钮）对应的app包名，value是激活方式！请修改哦~");
                    break;
                }
            }
        }
        // Logged even after a break, with the entries appended so far; a null or empty map gives
        // just "aims:".
        LogUtil2.info("startTrack:[trackArg1:" + arg1 + ",trackArg2:" + arg2 + "," + aimDetails.toString() + "]");
    }

    /**
     * 设置业务Provider
     *
     * @param provider
     */
    public void setBusinessProvider(IAiolosBusinessProvider provider) {
        LogUtil2.info("外部设置IAiolosBusinessProvider");
        // Stored as given; getBusinessProvider returns null until this has been called.
        this.businessProvider = provider;
    }

    public IAiolosBusinessProvider getBusinessProvider() {
        return businessProvider;
    }

}
