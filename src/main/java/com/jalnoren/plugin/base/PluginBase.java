/*
 * Base plugin module that hooks into app, home-page and SDK lifecycle callbacks and also listens
 * for engine events. onApplicationCreate registers the instance with EngineManager, so intoGame,
 * initHomePage and the other EngineListener methods below run on engine events. The SDK phases run
 * in order: initSDK wires routing and the fold-screen listener, afterInitModule queues a callback
 * whose beforeSDKInit configures the plugin helper, and afterSDKInit starts main-process services.
 * intoGame and initHomePage share one Once tag, so the startup view is scheduled for removal only
 * once. Many IBase methods delegate to static defaults on IBase.
 */
package com.jalnoren.plugin.base;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.activity.AppFoldChangeDialogActivity;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.app.AppFlags;
import com.jalnoren.base.BBLogger;
import com.jalnoren.base.constants.ResultCodes;
import com.jalnoren.helper.EarlyInitHelper;
import com.jalnoren.managers.ErrorReporter;
import com.jalnoren.managers.PrivacyManager;
import com.jalnoren.managers.homelink.HomeLinkManager;
import com.jalnoren.managers.EarlyInitManager;
import com.jalnoren.managers.AppConfigManager;
import com.jalnoren.managers.BackgroundManager;
import com.jalnoren.managers.GameStateManager;
import com.jalnoren.managers.HomePageManager;
import com.jalnoren.managers.SessionManager;
import com.jalnoren.plugins.pao.GameExitHelper;
import com.jalnoren.plugins.pao.HomePageNotifier;
import com.jalnoren.plugins.pao.PluginConfig;
import com.jalnoren.route.BBRouteUtil;
import com.jalnoren.utils.DebugLog;
import com.jalnoren.utils.NativeCallBridge;
import com.jalnoren.utils.UIUtil2;
import com.jalnoren.utils.deviceutils.DeviceUtil2;
import com.jalnoren.widgets.BBErrorLayout;
import com.jalnoren.widgets.loading.BBLoadingLayout;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.manager.AppStateReporter;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.ScreenFoldManager;
import com.ralbetec.jalnoren.baseservice.SdkInitializer;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.imageloader.BBBitmapLoaderListener;
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoaderConfig;
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoaderListener;
import com.ralbetec.jalnoren.baseservice.manager.AppRunTimeManager;
import com.ralbetec.jalnoren.baseservice.manager.RequestPermissionManager;
import com.ralbetec.jalnoren.baseservice.manager.SaveImageToAlbumManager;
import com.ralbetec.jalnoren.baseservice.module.webview.BaseWebErrorLayout;
import com.ralbetec.jalnoren.baseservice.module.webview.BaseWebLoadingLayout;
import com.ralbetec.jalnoren.baseservice.plugins.BBPluginHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizStartupView;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBase;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.engine.template.IProtocolHandler;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.taldavex.magina.autolayout.AutoLayout;

import jonathanfinerty.once.Once;

/**
 * 项目基础插件
 */
public class PluginBase extends BaseAppModule<IBase> implements EngineListener, IBase {

    /**
     * Once tag that limits the analytics event in initHomePage to one recording under scope 0.
     */
    private static final String ONCE_UPLOAD_SDCARD_STATE = "ONCE_UPLOAD_SDCARD_STATE";

    /**
     * Set on the first onHomePageCreate so the anonymous engine listener is added once per
     * instance. Without it, each home-page recreation would stack another listener and repeat the
     * onGameStart handling.
     */
    private boolean homePageEngineListenerAdded;

    public PluginBase(Context application) {
        super(application);
    }

    @Override
    public void onApplicationCreate() {
        // Registering here, before any home page exists, lets engine events reach the
        // EngineListener overrides of this class from application start.
        EngineManager.addListener(this);
        DebugLog.debug("PluginBase onApplicationCreate");
        // Privacy setup runs here only when App asks for init on create; initHomePage calls
        // PrivacyManager.onInitHomePage later either way.
        if (App.getInstance().shouldInitOnCreate()) {
            PrivacyManager.init();
        }
        DeviceUtil2.init();
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        super.onHomePageCreate(activity, savedInstanceState);
        new IntentFilter().addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AppRunTimeManager.get().onCreate();
        HomePageCallback.INSTANCE.onCreate();
        if (!homePageEngineListenerAdded) {
        homePageEngineListenerAdded = true;
        // Only onGameStart does work here; it marks the game as running. onHomePageResume clears
        // that flag again. The other overrides just call the interface defaults.
        EngineManager.addListener(new EngineListener() {
            @Override
            public void onEngineStart() {
                EngineListener.super.onEngineStart();
            }

            @Override
            public void onGameStart() {
                LogUtil.i("EngineManager", "onGameStart");
                GameStateManager.getInstance().setInGame(true);
            }

            @Override
            public void onGameLoaded() {
                EngineListener.super.onGameLoaded();
            }

            @Override
            public void onGameExit() {
                EngineListener.super.onGameExit();
            }

            @Override
            public void initHomePage() {
                EngineListener.super.initHomePage();
            }

            @Override
            public void intoGame() {
                EngineListener.super.intoGame();
            }

            @Override
            public void goBackToHomePage() {
                EngineListener.super.goBackToHomePage();
            }

            @Override
            public void onGameCompleted() {
                EngineListener.super.onGameCompleted();
            }
        });
        }
        // Notified after the engine listener is in place; onHomePageDestroy sends the matching
        // PluginConfig call.
        PluginConfig.INSTANCE.onHomePageCreate();
        HomePageManager.getInstance().onCreate();
    }

    @Override
    public void onHomePageResume(Activity activity) {
        super.onHomePageResume(activity);
        // Each return to the home page refreshes session state and app config, and clears the
        // in-game flag set by onGameStart.
        SessionManager.onHomePageResume();
        AppConfigManager.INSTANCE.update();
        GameStateManager.getInstance().setInGame(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is passed, unchanged, to the general permission manager and then
        // to the album-saving manager, so both can match it against their own request codes.
        RequestPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SaveImageToAlbumManager.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String desc() {
        return "项目基础插件1";
    }

    @Override
    protected IBase getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Base";
    }

    @Override
    public Object getAppBusinessImpl() {
        // The IBase-backed overrides from here down pass this module to a static default on IBase
        // and return its result.
        return IBase.defaultAppBusinessImpl(this);
    }

    @Override
    public void loadImage(ImageView imageView, String url, BBImageLoaderConfig config, BBImageLoaderListener listener) {
        IBase.defaultLoadImage(this, imageView, url, config, listener);
    }

    @Override
    public void loadBitmap(Context context, String url, BBBitmapLoaderListener listener) {
        IBase.defaultLoadBitmap(this, context, url, listener);
    }

    @Override
    public BaseWebLoadingLayout createWebLoadingLayout(Context context, View.OnClickListener reloadCallback) {
        return new BBLoadingLayout(context);
    }

    @Override
    public BaseWebErrorLayout createWebErrorLayout(Context context) {
        return new BBErrorLayout(context);
    }

    @Override
    public String getQQGroupKey() {
        return IBase.getQQGroupKeyDefault(this);
    }

    @Override
    public String getKernelVersion() {
        return IBase.getDefaultKernelVersion(this);
    }

    @Override
    public boolean isShowAppLaunchDialogImpl() {
        return IBase.isShowDialogFromImpl(this);
    }

    @Override
    public int getVipPackageApiType() {
        return IBase.getDefaultCode(this);
    }

    @Override
    public void exitApp() {
        IBase.defaultExitApp(this);
    }

    @Override
    public boolean autoRegister() {
        // Returning true asks the module system to register this module by itself;
        // moduleIsAutoRegister below decides per module name.
        return true;
    }

    @Override
    public boolean moduleIsAutoRegister(String moduleName) {
        return IBase.isBaseEnabled(this, moduleName);
    }

    @Override
    public boolean installAppInfoIsStrictModeOfCheck() {
        return false;
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        // Foreground and background tracking runs only in the main process; other processes get
        // only the superclass behaviour.
        if (AppContextHolder.isMainProcess()) {
            BackgroundManager.getInstance().onAppForeground();
            AppRunTimeManager.get().onForeground();
        }

    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
        if (AppContextHolder.isMainProcess()) {
            AppRunTimeManager.get().onBackground();
        }
    }

    /**
     * True only when ApkUtil identifies the build as the game world app.
     */
    public static boolean isPreLoadEngineApp() {
        if (!ApkUtil.isGameWorldApp()) {
            return false;
        }
        return true;
    }

    @Override
    public void afterInitModule() {
        super.afterInitModule();

        // The callback is queued with AppModuleManager, which drives its phases; only
        // beforeSDKInit does local setup, and the two tag callbacks forward to SdkInitializer.
        AppModuleManager.get().addInitSDKCallback(new AppModuleManager.InitSDKCallback() {
            @Override
            public void beforeSDKInit() {
                // The assignment stores the preload decision in AppFlags.preLoadEngine and passes
                // the same value to the helper, so both always agree.
                BBPluginHelper.setPreLoadEngine(AppFlags.preLoadEngine = PluginBase.isPreLoadEngineApp());
                BBPluginHelper.setVideoViewStartProcessPriority(ResultCodes.codeBase);
                // Multi-process ads are enabled only when the Cocos2dxPack module is part of the
                // app.
                BBPluginHelper.initAd()
                        .enableAdMultiProcess(AppModuleManager.get().containModuleInApp("Cocos2dxPack"));
                // prepare runs before the early-init manager's init.
                EarlyInitHelper.prepare();
                EarlyInitManager.getInstance().init();
            }

            @Override
            public void afterSDKInitCallback(String tag) {
                SdkInitializer.afterSDKInitCallback(this, tag);
            }

            @Override
            public void afterSDKInit() {

            }

            @Override
            public void initSDKCallback(String tag) {
                SdkInitializer.initSDKCallback(this, tag);
            }
        });
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // Domain switches, module log tags and the error reporter start only in the main process,
        // while app config updates in every process.
        if (AppContextHolder.isMainProcess()) {
            // The catch keeps a failure while building the domain controllers from skipping the
            // logger and error reporter calls after it.
            try {
                DomainConfig.initDomainSwitch();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BBLogger.INSTANCE.logModuleTags();
            ErrorReporter.getInstance().start();
        }
        AppConfigManager.INSTANCE.update();
    }

    @Override
    public void initSDK() {
        super.initSDK();
        BBRouteUtil.init();
        AppBusinessHelper.initAppLaunchWarningDialog();
        AppBusinessHelper.initRequestPermission();
        // Each protocol request from the engine is routed through BBRoute.openProtocol with type
        // 1, and its string result goes back to the engine.
        EngineMessageManager.setProtocolHandler(new IProtocolHandler() {
            @Override
            public String dispatchProtocol(String requestKey) {
                return BBRoute.openProtocol(1, requestKey);
            }
        });
        ScreenFoldManager.INSTANCE.addOnScreenFoldListen(new ScreenFoldManager.OnScreenFoldListen() {
            @Override
            public void onFoldChange(boolean isFoldNewStatus) {
                // After a fold change the layout metrics are recomputed, and the new size is sent
                // to native code as "width|height", for example "1080|2400".
                if (AppContextHolder.isMainProcess()) {
                    AutoLayout.init(AppContextHolder.getContext());
                    String newScreenSize = AutoLayout.getScreenWidth() + "|" + AutoLayout.getScreenHeight();
                    NativeCallBridge.dispatchCallback("FOLD_SCREEN_CHANGE", "NEW_SCREEN_SIZE", newScreenSize);
                    DebugLog.debugWithTag("FOLD_TAG", "折叠后尺寸: " + newScreenSize);
                }

                // show the fold dialog at most once per 500 ms
                if (!Once.beenDone(500L, "onFoldChange")) {
                    // Clearing and re-marking restarts the 500 ms window from this event. The
                    // dialog is then posted 500 ms later, using whatever activity AppContextHolder
                    // holds when the task runs.
                    Once.clearAndMarkDone("onFoldChange");
                    HandlerUtil.postTaskDelay(new Runnable() {
                        @Override
                        public void run() {
                            AppFoldChangeDialogActivity.launch(AppContextHolder.getActivity());
                        }
                    }, 500);
                }

            }
        });

    }

    @Override
    public void intoGame() {
        BBLogger.INSTANCE.log("startup_flow", "EngineListener#intoGame");
        AppStateReporter.getInstance().setState("appState", "离开欢迎页面");
        SessionManager.onIntoGame();
        HomePageNotifier.onIntoGame();
        // Uses the same tag and scope as initHomePage, so whichever of the two runs first
        // schedules the removal and the other skips it.
        if (!Once.beenDone(2, "REMOVE_STARTUP_VIEW")) {
            UIUtil2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    App.getInstance().onStartupFinished();
                    BizStartupView.getInstance().removeStartupView();
                }
            }, 300);
            Once.markDone("REMOVE_STARTUP_VIEW");
        }
        // Cleared on every call, whether or not the removal was scheduled this time.
        App.getInstance().isStarting = false;
    }

    @Override
    public void goBackToHomePage() {
        BBLogger.INSTANCE.log("startup_flow", "EngineListener#goBackToHomePage");
        AppStateReporter.getInstance().setState("appState", "返回到欢迎页面");
        SessionManager.onHomePage();
        HomePageNotifier.onGoBackToHomePage();
    }

    @Override
    public void onGameStart() {
        BBLogger.INSTANCE.log("startup_flow", "EngineListener#onGameStart");
    }

    @Override
    public void onEngineStart() {
        BBLogger.INSTANCE.log("startup_flow", "EngineListener#onEngineStart");
    }

    @Override
    public void onHomePageDestroy(Activity activity) {
        super.onHomePageDestroy(activity);
        PluginConfig.INSTANCE.onHomePageDestroy();
    }

    @Override
    public void onExit() {
        super.onExit();
        AppRunTimeManager.get().onExit();
    }

    @Override
    public void onGameLoaded() {
        BBLogger.INSTANCE.log("startup_flow", "EngineListener#onGameLoaded");
    }

    @Override
    public void onGameCompleted() {
        BBLogger.INSTANCE.log("startup_flow", "EngineListener#onGameCompleted");
    }

    @Override
    public void onGameExit() {
        // Exit handling is posted to the UI thread only when GameExitHelper does not already
        // report the exit as handled.
        if (!GameExitHelper.isExitHandled()) {
            UIUtil2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    App.getInstance().handleGameExit();
                }
            });
        }
    }

    @Override
    public void initHomePage() {
        LogUtil.i("EngineManager", "PluginBase initHomePage");
        AppStateReporter.getInstance().setState("appState", "初始化欢迎页面");
        // Scope 0 with this tag means the event below is recorded at most once for that scope, not
        // on each home-page init.
        if (!Once.beenDone(0, ONCE_UPLOAD_SDCARD_STATE)) {
            AnalyticsManager.getInstance().recordEvent("CB720D3E5_E52A_D297_925D_5A8B0FB9D9D0", "无公共目录权限");
            Once.markDone(ONCE_UPLOAD_SDCARD_STATE);
        }

        SessionManager.onHomePage();
        HomePageNotifier.onInitHomePage();

        //remove启动屏
        if (!Once.beenDone(2, "REMOVE_STARTUP_VIEW")) {
            // The same 300 ms delayed removal as in intoGame, with a startup-flow log line added.
            UIUtil2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DebugLog.startupFlow("PlatformSystem#intoGame，removeStartupView");
                    App.getInstance().onStartupFinished();
                    BizStartupView.getInstance().removeStartupView();
                }
            }, 300);
            Once.markDone("REMOVE_STARTUP_VIEW");
        }
        // Privacy handling, the isStarting reset and the home-link start all run on every init,
        // after the one-time steps above.
        PrivacyManager.onInitHomePage();
        App.getInstance().isStarting = false;
        HomeLinkManager.INSTANCE.startHomeLink();
    }

    @Override
    public boolean isMembers() {
        return IBase.isMembersByAccount(this);
    }

    @Override
    public boolean isGameActivity(Activity activity) {
        return IBase.checkGameActivity(this, activity);
    }

    @Override
    public boolean isPaid() {
        return IBase.isVipOrPaid(this);
    }

    @Override
    public boolean isMatrixPayProduct() {
        return true;
    }

    @Override
    public boolean isDisableAntiDebug() {
        return IBase.isBaseFeatureOn(this);
    }
}
