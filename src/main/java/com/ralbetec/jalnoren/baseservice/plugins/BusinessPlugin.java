/*
 * Ties business setup to the app's module lifecycle. The class declares auto-registration under
 * the Business name with priority 900, gets application-create, SDK-init, post-init,
 * privacy-consent, foreground/background and exit calls through its BBAppModule overrides, and
 * gets home-page and permission-result calls through the two interfaces it implements. Each
 * lifecycle override calls super first and then forwards to singleton managers such as
 * AppRunTimeManager, BBDeviceUtil, BBInstallUtil and MediaPlayerUtil; the class holds no fields.
 * Most setup runs only in the main process.
 */
package com.ralbetec.jalnoren.baseservice.plugins;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralbetec.jalnoren.analysis.aiolos.AiolosManager;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.bean.EnvConfig;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendSDKManager;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;
import com.ralbetec.jalnoren.baseservice.manager.AppRunTimeManager;
import com.ralbetec.jalnoren.baseservice.manager.BusinessConfigManager;
import com.ralbetec.jalnoren.baseservice.manager.GlobalPlatformCallbackManager;
import com.ralbetec.jalnoren.baseservice.manager.RequestPermissionManager;
import com.ralbetec.jalnoren.baseservice.manager.SaveImageToAlbumManager;
import com.ralbetec.jalnoren.baseservice.manager.SchemeManager;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.baseservice.module.download.BizDownloadHelper;
import com.ralbetec.jalnoren.baseservice.module.feedback.FeedbackManager;
import com.ralbetec.jalnoren.network.ClientRegistry;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBDeviceUtil;
import com.ralbetec.jalnoren.utils.BBInstallUtil;
import com.ralbetec.jalnoren.utils.MediaPlayerUtil;

public class BusinessPlugin extends BBAppModule implements IBBHomePageLifecycle, IRequestPermissionsResult {

    public BusinessPlugin(Context context) {
        super(context);
    }

    @Override
    public boolean autoRegister() {
        return true;
    }

    @Override
    public int getPriority() {
        return 900;
    }

    @Override
    public String desc() {
        return "用来初始化 Business";
    }

    @Override
    protected Object getModuleImpl() {
        // Returning this makes the plugin instance its own module implementation.
        return this;
    }

    @Override
    public String getModuleName() {
        return BizModuleName.Business;
    }

    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();

        // Only a domestic build in the main process passes, meaning both international checks must
        // be false. The restriction is set to the inverse of current consent, so a user who has
        // already consented starts unrestricted, and onPrivacyDataCollect clears it later
        // otherwise.
        if (AppContextHolder.isMainProcess() && !ApkUtil.isInternationalApp()
                && !ApkUtil.isDomesticChannelInternationalApp()) {
            //国内版本：未授权收集隐私数据时进行限制
            ClientRegistry.getDefault()
                    .setPrivacyRestricted(!AppModuleManager.get().canCollectPrivacyData());
        }
    }


    @Override
    public void initSDK() {
        super.initSDK();

        // Device info and the two Matrix config keys are set up only in the main process. Other
        // processes skip them but still run the download setup below.
        if (AppContextHolder.isMainProcess()) {
            //设置设备信息
            BBDeviceUtil.init();
            //设置Matrix PublishMode配置和Matrix Dex Cert
            ConfigManager.addMatrixConfigKey("Matrix_security_publishMode");
            ConfigManager.addMatrixConfigKey("Matrix_security_certs");
        }
        //初始化下载认证和授权策略
        BizDownloadHelper.init();

        // The engine listener is added only when the app type is 1. Its onGameStart posts true as
        // the game's network state, while onHomePageResume posts false.
        if (AppBusinessHelper.getAppType() == 1) {
            //监听引擎，用来查询获取首页、游戏相关状态
            EngineManager.addListener(new EngineListener() {
                @Override
                public void onGameStart() {
                    LogUtil.i("EngineManager", "onGameStart");
                    SchemeManager.get().onWelcomeScene();
                    //重置游戏网络状态
                    GlobalPlatformCallbackManager.get().postNetStateToGame(true);
                }
            });

        }

        //初始化链接配置数据
        BusinessConfigManager.getInstance().init();
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();

        if (AppContextHolder.isMainProcess()) {
            //BBUtils调试模式
            DebugHelper.init();
            //反馈信息
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    // The environment update runs before the feedback data load in the same
                    // Runnable, so the two steps never overlap.
                    EnvConfig.getInstance().update();
                    FeedbackManager.get().initData();
                }
            });

            // The callback resets the install state after every config request, whether result is
            // true or false.
            ConfigManager.getInstance().addRequestCallback(new IConfigManager.RequestCallback() {
                @Override
                public void onResult(boolean result) {
                    //重置安装状态
                    BBInstallUtil.get().restState();
                }
            });
            // The recommend popup (business/showRecommendAd) answers nothing until the SDK is
            // initialised; its data loads after each config request.
            OperationRecommendSDKManager.getInstance().init();
            // Keep init before this call; the data is requested for the RECOMMEND_AD position
            // only.
            OperationRecommendSDKManager.getInstance().requestConfigData(Constants.Position.RECOMMEND_AD);
        }
    }

    /**
     * 开始收集用户隐私数据
     */
    @Override
    public void onPrivacyDataCollect() {
        // Install info and device reports start here in every process, unlike the restriction lift
        // below, which needs the main process.
        super.onPrivacyDataCollect();

        //初始化安装相关信息
        BBInstallUtil.get().init();
        // device reports of the analytics SDK that the app's start set up
        AiolosManager.initDevice();

        // Uses the same condition as onApplicationCreate, so only the process and build that could
        // have set the restriction clear it.
        if (AppContextHolder.isMainProcess() && !ApkUtil.isInternationalApp()
                && !ApkUtil.isDomesticChannelInternationalApp()) {
            //国内版本：解除隐私数据限制
            ClientRegistry.getDefault()
                    .setPrivacyRestricted(false);
        }
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();

        // AppRunTimeManager follows app-wide foreground, background and exit, while BBDeviceUtil
        // follows each process's own foreground and background.
        AppRunTimeManager.get().onForeground();
    }

    @Override
    public void onProcessForeground() {
        super.onProcessForeground();

        BBDeviceUtil.onForeground();
    }

    @Override
    public void onProcessBackground() {
        super.onProcessBackground();

        BBDeviceUtil.onBackground();
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();

        AppRunTimeManager.get().onBackground();
    }

    @Override
    public void onExit() {
        super.onExit();

        AppRunTimeManager.get().onExit();
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        AppRunTimeManager.get().onCreate();
    }

    @Override
    public void onHomePageResume(Activity activity) {
        //重置游戏网络状态
        GlobalPlatformCallbackManager.get().postNetStateToGame(false);
        // The media player follows the home page: it resumes here, pauses in onHomePagePause and
        // is released in onHomePageDestroy.
        MediaPlayerUtil.getInstance().onResume();
    }

    @Override
    public void onHomePagePause(Activity activity) {
        MediaPlayerUtil.getInstance().onPause();
    }

    @Override
    public void onHomePageDestroy(Activity activity) {
        // Teardown order is player, then device info, then install state; the install state was
        // initialised by BBInstallUtil.init in onPrivacyDataCollect.
        MediaPlayerUtil.getInstance().onDestory();
        //清除设备信息
        BBDeviceUtil.onDestroy();
        //销毁安装状态
        BBInstallUtil.get().destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //动态权限回调处理
        RequestPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both managers receive every result, whatever the request code, with
        // RequestPermissionManager called first.
        SaveImageToAlbumManager.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
