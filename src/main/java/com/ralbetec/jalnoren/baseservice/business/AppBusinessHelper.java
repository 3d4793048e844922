/*
 * Static entry point that wires up app-wide services at startup and tears them down on exit. init
 * records the app type, forwards engine protocol strings to BBRoute, installs the game-status
 * handler, the agreement callback, plugins and platform modules, and sets the app language.
 * exitApp releases timers and analytics, finishes tracked activities and sends exit data inside
 * one ThreadManager task. The class also keeps shared static state: a timing mark used by logTime,
 * and a cached device id resolved from memory, preferences or the analytics SDK.
 */
package com.ralbetec.jalnoren.baseservice.business;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.sign.SignatureModule;
import com.ralbetec.jalnoren.utils.RomUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.android.util.process.BBProcessHelper;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.manager.ActivityTracker;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.template.BBWeakReference;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.ScreenFoldManager;
import com.ralbetec.jalnoren.baseservice.bean.BusinessAppInfo;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.logic.FlowVerifyLogic;
import com.ralbetec.jalnoren.baseservice.logic.SendDataWhenExitLogic;
import com.ralbetec.jalnoren.baseservice.manager.AiolosAnalytics;
import com.ralbetec.jalnoren.baseservice.manager.AppLaunchWarningDialogManager;
import com.ralbetec.jalnoren.baseservice.manager.RequestPermissionManager;
import com.ralbetec.jalnoren.baseservice.plugins.BBPluginHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizBugly;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizTimer;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizUmengCrash;
import com.ralbetec.jalnoren.baseservice.route.BBRouteHelper;
import com.ralbetec.jalnoren.baseservice.template.IAgreementCallback;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.engine.template.IProtocolHandler;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBDeviceUtil;
import com.ralbetec.jalnoren.utils.BBSpUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.util.List;

/**
 * Description: 应用业务帮助类
 */
public class AppBusinessHelper {
    /**
     * Timestamp mark in milliseconds. setProcessStartTime sets it and each logTime call moves it
     * forward, so every log line shows the time since the previous mark.
     */
    private static long processStartTime;
    /**
     * One of the AppType values passed to init; stays 0 (NORMAL) until init runs.
     */
    private static int mAppType;
    /**
     * In-memory cache of the device id; while it is null or empty, getAiolosProductDeviceId looks
     * the id up again.
     */
    private static String aiolosProductDeviceId;

    /**
     * AppInfoHolder is loaded only on the first call, so the BusinessAppInfo is created lazily and
     * exactly once; JVM class initialisation keeps that to a single instance across threads.
     */
    public static BusinessAppInfo getAppInfo() {
        return AppInfoHolder.INSTANCE;
    }

    public static int getAppType() {
        return mAppType;
    }

    public static void init(@AppType int appType) {
        // AppType has source retention, so any int is accepted here at runtime.
        mAppType = appType;

        //初始化引擎消息模块
        EngineMessageManager.setProtocolHandler(new IProtocolHandler() {
            @Override
            public String dispatchProtocol(String param) {
                // Each protocol string from the engine goes to BBRoute.openProtocol with a fixed
                // first argument of 1, and the route result is returned to the engine.
                return BBRoute.openProtocol(1, param);
            }
        });
        // the engine's game status drives the start handshake and the home listeners
        EngineManager.initGameStatusHandler();

        // The agreement state is read from AgreementManager on every isAgreement call, so later
        // changes take effect without registering a new callback.
        AppModuleManager.get().setAgreementCallback(new IAgreementCallback() {
            @Override
            public boolean isAgreement() {
                return AgreementManager.get().enableUserInfo();
            }
        });

        BBPluginHelper.init();

        // The platform module registry hands the context to the network clients, which read it
        // when the first API client is built.
        ModuleManager.initWithDebug(AppContextHolder.getContext(), AppContextHolder.isDebug());
        // request keys and signature checks come from the signature module (native library bbc)
        SignatureModule.getInstance(AppContextHolder.getContext(), AppContextHolder.isDebug()).registerModule();
        Utils.init(AppContextHolder.getContext());
        BBProcessHelper.init(AppContextHolder.getContext());

        // Any fold-state change re-runs BBDeviceUtil.setIsFoldDevice; the fold value passed to the
        // listener is ignored.
        ScreenFoldManager.INSTANCE.addOnScreenFoldListen(fold -> BBDeviceUtil.setIsFoldDevice());
        // Apps without internationalization are pinned to "zh" for both the default language and
        // the app language. International apps use the "default" setting instead.
        if (!getAppInfo().isSupportInternationalization()) {
            LanguageUtil.setDefaultLanguage("zh");
            LanguageUtil.setAppLanguage("zh");
        } else {
            LanguageUtil.setAppLanguage("default");
        }

        BBAppHelper.setIsInternationalApp(ApkUtil.isInternationalApp());
    }

    /**
     * 退出APP
     */
    public static void exitApp() {
        // The whole teardown runs as one ThreadManager task. If any step throws, the remaining
        // steps are skipped, the stack trace is printed and the process exits with status 0.
        ThreadManager.run(() -> {
            try {
                BizTimer.getInstance().releaseTime();
                FlowVerifyLogic.INSTANCE.flowVerifyRelease();
                UmengAnalysisManager.getInstance().onKillProcess(AppContextHolder.getContext());
                List<BBWeakReference<Activity>> list = ActivityTracker.getInstance().getActivityStack();
                if (list != null && !list.isEmpty()) {
                    // Walks the stack from the last entry down, so the most recently added
                    // activities finish first. Entries whose weak reference is cleared, or that
                    // are already finishing, are skipped.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        Activity activity = list.get(i).get();
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                }
                // Exit data is sent only after every tracked activity has been asked to finish.
                SendDataWhenExitLogic sendDataWhenExitLogic = new SendDataWhenExitLogic();
                sendDataWhenExitLogic.sendData();
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(0);
            }
        });
    }

    public static void initRoute() {
        BBRouteHelper.initRouteTable();
    }

    public static void initRequestPermission() {
        RequestPermissionManager.init();
    }

    public static void initAppLaunchWarningDialog() {
        AppLaunchWarningDialogManager.getInstance().init();
    }

    /**
     * 是否为 Android 6.0 的 OPPO 设备
     */
    private static boolean isOppo6Device() {
        // True only on API level 23 devices that RomUtils reports as OPPO.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.M && RomUtils.isOppo();
    }

    public static boolean isScreenVertical() {
        return getAppInfo().isScreenVertical();
    }

    public static void logTime(String flag) {
        long timeNow = System.currentTimeMillis();
        if (AppContextHolder.isMainProcess()) {
            // Example: with the mark at 1000, a call at 1250 in the main process logs
            // "MainProcess/<flag>:250" and moves the mark to 1250. If no mark was ever set, the
            // elapsed value is the full epoch time.
            flag = "MainProcess" + "/" + flag + ":" + (timeNow - processStartTime);
        } else {
            flag = "GameProcess" + "/" + flag + ":" + (timeNow - processStartTime);
        }
        LogUtil.e("app_tag", flag);
        processStartTime = timeNow;
    }

    public static void setProcessStartTime(long startTime) {
        processStartTime = startTime;
    }

    /**
     * Updates the cache, persists the id under AIOLOS_PRODUCT_DEVICE_ID and tags Bugly crash
     * reports with it. Umeng crash reports are tagged only when that module is enabled.
     */
    public static void setAiolosProductDeviceId(String newId) {
        LogUtil.e("AIOLOS_PRODUCT_DEVICE_ID", "setId:" + newId);
        aiolosProductDeviceId = newId;
        BBSpUtil.INSTANCE.putString("AIOLOS_PRODUCT_DEVICE_ID", aiolosProductDeviceId);
        BizBugly.getInstance().setUserId(aiolosProductDeviceId);
        if (BizUmengCrash.getInstance().isModuleEnable()) {
            BizUmengCrash.getInstance().setUserId(aiolosProductDeviceId);
        }
    }

    /**
     * Looks the id up in order: memory cache, then preferences, then the Aiolos analytics SDK, and
     * the first non-empty value wins. The SDK result is written to preferences even when empty,
     * and an empty result leaves the cache empty, so the next call repeats the whole lookup.
     */
    public static String getAiolosProductDeviceId() {
        if (!TextUtils.isEmpty(aiolosProductDeviceId)) {
            LogUtil.e("AIOLOS_PRODUCT_DEVICE_ID", "cache getId:" + aiolosProductDeviceId);
            return aiolosProductDeviceId;
        }
        aiolosProductDeviceId = BBSpUtil.INSTANCE.getString("AIOLOS_PRODUCT_DEVICE_ID", "");
        if (!TextUtils.isEmpty(aiolosProductDeviceId)) {
            LogUtil.e("AIOLOS_PRODUCT_DEVICE_ID", "sp getId:" + aiolosProductDeviceId);
            return aiolosProductDeviceId;
        }
        aiolosProductDeviceId = AiolosAnalytics.get().getAiolosProductDeviceId();
        BBSpUtil.INSTANCE.putString("AIOLOS_PRODUCT_DEVICE_ID", aiolosProductDeviceId);
        LogUtil.e("AIOLOS_PRODUCT_DEVICE_ID", "aiolos local data getId:" + aiolosProductDeviceId);
        return aiolosProductDeviceId;
    }


    /**
     * 内部静态类持有实例，按需加载
     */
    private static class AppInfoHolder {
        static final BusinessAppInfo INSTANCE = new BusinessAppInfo();
    }
}
