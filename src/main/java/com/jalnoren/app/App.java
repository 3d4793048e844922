package com.jalnoren.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.jalnoren.utils.NativeCallBridge;
import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.jalnoren.analysis.aiolos.AiolosManager;
import com.ralbetec.jalnoren.analysis.core.AnalysisManagerModule;
import com.ralbetec.jalnoren.analysis.firebase.FirebaseAnalysisHelper;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.ModuleRegistry;
import com.ralbetec.jalnoren.base.manager.ActivityTracker;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.template.BBWeakReference;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;
import com.ralbetec.jalnoren.baseservice.business.AppType;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.baseservice.template.BaseApplication;
import com.ralbetec.jalnoren.debug.DebugSystemHelper;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.ipc.IPCInitHelper;
import com.ralbetec.jalnoren.persist.core.PersistApi;
import com.taldavex.magina.autolayout.AutoLayout;

/**
 * The application: fills AppContextHolder, starts the base service and the app's modules, and
 * keeps the app-wide state (activities, screen, channel, engine) that the rest of the app reads.
 */
public class App extends BaseApplication {

    /**
     * The app's modules, started in the order of their priorities. A module whose part is not in
     * the build is skipped.
     */
    static final String[] MODULES = {
            "com.ralbetec.jalnoren.baseservice.plugins.BusinessPlugin",
            "com.jalnoren.plugin.base.PluginBase",
            "com.jalnoren.plugin.main.PluginMain",
            "com.jalnoren.plugin.PluginVideoView",
            "com.jalnoren.plugin.ump.PluginUmp",
            "com.jalnoren.plugin.bbmarket.PluginBBMarket",
            "com.jalnoren.plugin.adbase.PluginAdBase",
            "com.jalnoren.plugin.agreement.PluginAgreement",
            "com.jalnoren.plugin.config.PracticalConfigImpl",
            "com.jalnoren.plugin.rate.PluginRate",
            "com.jalnoren.plugin.removeads.PluginRemoveAds",
            "com.jalnoren.plugin.googleplaypurchases.PluginGooglePlayPurchases",
            "com.jalnoren.plugin.subscribe.PluginSubscribe",
            "com.jalnoren.plugin.parentcenterinsert.PluginParentCenterInsert",
            "com.jalnoren.plugin.unity3d.PluginUnity3d",
            "com.jalnoren.plugin.aboutus.PluginAboutUs",
            "com.jalnoren.plugin.googleidentifier.PluginGoogleIdentifier",
            "com.jalnoren.plugin.backgroundmanager.PluginBackgroundManager",
            "com.jalnoren.plugin.shutdown.PluginShutdown",
            "com.jalnoren.plugin.markettip.PluginMarketTip",
            "com.jalnoren.plugin.googleupdate.PluginGoogleUpdate",
            "com.jalnoren.plugin.gamefix.PluginHotFix",
            "com.jalnoren.plugin.videool.PluginVideoOl",
            "com.jalnoren.plugin.aboutus.PluginParentCenter",
            "com.jalnoren.plugin.googleverify.PluginGoogleVerify",
    };

    private static App instance;
    /** The running application (Kotlin reads App.context). */
    public static App context;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Thread id of the main thread, compared with Process.myTid(). */
    public static long mainThreadId;

    private static final Flags flags = new Flags();

    public App application;
    /** The resumed activity, or the last one while none is resumed. */
    public Activity currentActivity;
    public Activity curAct;
    public Activity activity;
    public Activity topActivity;
    public Context currentContext;
    /** The live home activity (Main). */
    public Activity mainActivity;
    public Activity activeActivity;

    /** Portrait app (meta-data SCREEN_PROTRAIT); screenVertical, isLand and isKid follow it. */
    public boolean isPortrait;
    public boolean screenVertical;
    public boolean isLand;
    /** Large screen. */
    public boolean isPad;
    /** Kid layout: ads are laid out for portrait. */
    public boolean isKid;
    public boolean isUnity;
    public boolean useAlternateEngine;
    public boolean useSecondaryPlatform;
    public boolean tempFlag;
    public boolean isStarting;
    /** Pid of the process that ran the launch flow; 0 before it ran. */
    public int processId;
    public String packageName;
    public String channel;
    public String channelId;

    public static App get() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    public static App getContext() {
        return instance;
    }

    public static App getApp() {
        return instance;
    }

    /**
     * The application an activity runs in.
     */
    public static App from(Activity activity) {
        return instance;
    }

    public static Flags getFlags() {
        return flags;
    }

    public static App getConfig() {
        return instance;
    }

    public static App getActivityHolder() {
        return instance;
    }

    public static App getAppInfo() {
        return instance;
    }

    public static Bundle getMetaData() {
        return AppContextHolder.getMetaData();
    }

    public static boolean isActivityValid(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContextHolder.init(this);
        // the design-size scaling and the shape builders read the application context from here
        AutoLayout.init(this);
        // the platform libraries (network clients, remote config, modules) read the app from here
        ModuleManager.initWithDebug(this, AppContextHolder.isDebug());
        // cross-process calls and the key-value stores, before any module reads a store
        IPCInitHelper.init(this, AppContextHolder.isDebug());
        PersistApi.initMmkv();
        PersistApi.registerProvider();
        PersistApi.initAvatarStoreDefault();
    }

    @Override
    public void onCreate() {
        instance = this;
        context = this;
        application = this;
        mainThreadId = Process.myTid();
        super.onCreate();

        packageName = getPackageName();
        isPortrait = AppContextHolder.getMetaBoolean("SCREEN_PROTRAIT", false);
        screenVertical = isPortrait;
        isLand = !isPortrait;
        isKid = isPortrait;
        isPad = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        isUnity = AppContextHolder.isUnityEnabled();
        useAlternateEngine = isUnity;
        channel = BBAppHelper.getChannel();
        channelId = channel;
        isStarting = true;
        flags.vertical = isPortrait;
        flags.packageName = packageName;

        registerAnalytics();
        try {
            // the debug system (debuggable builds only), before the modules hand it their pages
            DebugSystemHelper.INSTANCE.init();
        } catch (ModuleAlreadyAddedException e) {
            LogUtil.e("App", "debug system already registered");
        }
        AppBusinessHelper.init(isUnity ? AppType.GAME : AppType.NORMAL);
        AppBusinessHelper.initRoute();
        BBNetWorkHelper.initNetWorkManager();
        if (AppContextHolder.isMainProcess()) {
            ErrorProcessStartLogic.enable(this);
            // device reports follow after consent (BusinessPlugin.onPrivacyDataCollect)
            AiolosManager.startFromApp(BBAppHelper.getChannel(), BBNetWorkHelper.getDomainInfo());
        }
        AppModuleManager.get().init(this, MODULES);
    }

    /**
     * The analytics fan-out (AnalysisManager2) is the module crj.base.proxy.AnalysisManager looks up;
     * Firebase is one of its sinks.
     */
    private void registerAnalytics() {
        try {
            ModuleRegistry.register(AnalysisManagerModule.NAME, new AnalysisManagerModule());
        } catch (ModuleAlreadyAddedException e) {
            LogUtil.e("App", "analytics module already registered");
        }
        FirebaseAnalysisHelper.initAnalytics();
        FirebaseAnalysisHelper.registerModule();
    }

    //region activities
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        super.onActivityCreated(activity, bundle);
        if (BBAppHelper.isMainActivity(activity)) {
            mainActivity = activity;
            activeActivity = activity;
        }
        setCurrent(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        if (BBAppHelper.isMainActivity(activity)) {
            mainActivity = activity;
            activeActivity = activity;
        }
        setCurrent(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (mainActivity == activity) {
            mainActivity = null;
            activeActivity = null;
        }
        if (flags.currentActivity == activity) {
            flags.currentActivity = null;
        }
        if (currentActivity == activity) {
            setCurrent(AppContextHolder.getCurrentActivity());
        }
    }

    private void setCurrent(Activity activity) {
        currentActivity = activity;
        curAct = activity;
        this.activity = activity;
        topActivity = activity;
        currentContext = activity == null ? this : activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Activity getCurActivity() {
        return currentActivity;
    }

    public Activity getActivity() {
        return currentActivity;
    }

    public Activity topActivity() {
        return currentActivity;
    }

    /**
     * The live activity whose toString() (how activities are named to ads and banners) or class
     * name is the given name.
     */
    public Activity getActivityByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (BBWeakReference<Activity> reference : ActivityTracker.getInstance().getActivityStack()) {
            Activity a = reference.get();
            if (a != null && !a.isFinishing() && (name.equals(a.toString()) || name.equals(a.getClass().getName()))) {
                return a;
            }
        }
        return null;
    }

    public Activity getActivity(String name) {
        return getActivityByName(name);
    }
    //endregion

    //region app info
    public boolean isLandscape() {
        return !isPortrait;
    }

    public String getAppId() {
        return AppContextHolder.getAppId();
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAppVersion() {
        return AppContextHolder.getVersionName();
    }
    //endregion

    //region start and exit
    /**
     * The privacy manager starts with the application in the main process only.
     */
    public boolean shouldInitOnCreate() {
        return AppContextHolder.isMainProcess();
    }

    /**
     * The startup view is gone: the app has finished starting.
     */
    public void onStartupFinished() {
        isStarting = false;
    }

    /**
     * The game asked to leave: the app exits.
     */
    public void handleGameExit() {
        exitApp();
    }

    public void stopBackgroundMusic() {
        NativeCallBridge.releaseAudioFocus();
    }

    /**
     * Tells the modules, then closes every activity and sends the exit data.
     */
    public void exitApp() {
        AppModuleManager.get().onExit();
        AppBusinessHelper.exitApp();
    }

    /**
     * Ends this process at once.
     */
    public void exitProcess() {
        Process.killProcess(Process.myPid());
    }
    //endregion

    /**
     * Flags the game host (FrameworkActivity) and the launch steps share.
     */
    public static class Flags {
        /** The game host activity, set while it lives. */
        public Activity currentActivity;
        public boolean vertical;
        public String packageName;
        public boolean isFromWonderland;
        public boolean blockBackKey;
    }
}
