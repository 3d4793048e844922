/*
 * Launch activity that drives app start-up in steps. onCreate binds App, stops the process if none
 * results, and posts runLaunchFlow. launchApp then shows the splash view, records the start event,
 * hands the intent to SchemeManager and stores launch parameters. It may then restart the process,
 * finish, or ask for privacy consent. Once consent is given, either directly or in
 * onActivityResult, initSdkAndProceed registers SDK callbacks and starts SDK init. afterSDKInit
 * then leads through proceedAfterSdkInit and startAppProcess to StartProcessManager with the
 * intent's extras.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.app.App;
import com.jalnoren.managers.PrivacyManager;
import com.jalnoren.plugins.pao.PaoFeatureSwitch;
import com.jalnoren.utils.DebugLog;
import com.jalnoren.utils.SharedPrefsHelper;
import com.jalnoren.utils.UIUtil2;
import com.jalnoren.utils.deviceutils.DeviceUtil2;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.manager.AppStateReporter;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBPermissionRequestManager;
import com.ralbetec.jalnoren.baseservice.SdkInitializer;
import com.ralbetec.jalnoren.baseservice.bean.AppConfig;
import com.ralbetec.jalnoren.baseservice.logic.SendDataWhenExitLogic;
import com.ralbetec.jalnoren.baseservice.manager.SchemeManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SplashAct extends Activity {
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotchScreenUtil.updateCutModeHeight(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStateReporter.getInstance().setState("appState", "应用启动初始化SDK");
        NotchScreenUtil.openNotchSupport(this);
        App.from(this);
        // Every later step dereferences App.get(), so without an App instance the process is
        // stopped before any launch work begins.
        if (App.get() == null) {
            System.exit(0);
            return;
        }
        // A start while the exit still sends its data keeps the process (SendDataWhenExitLogic).
        SendDataWhenExitLogic.secondStart();

        // 异步执行启动流程
        HandlerUtil.post(new Runnable() {
            // launchApp runs from this posted task after onCreate has returned, not inside
            // onCreate.
            @Override
            public void run() {
                // 启动流程
                runLaunchFlow(SplashAct.this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that permission requests made through BBPermissionRequestManager from this
        // activity receive their answers.
        BBPermissionRequestManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 隐私协议弹窗的返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10010 is the request code launchApp passes to PrivacyManager.showConsent; results for
        // other codes are ignored here.
        if (requestCode == 10010) {
            if (resultCode == RESULT_OK) {
                // Agreement is recorded in PrivacyManager and persisted under "privacy_agreement"
                // before SDK init starts.
                PrivacyManager.setAgreed(true);
                SharedPrefsHelper.putBoolean("privacy_agreement", true);
                initSdkAndProceed();
            } else {
                // Any result other than RESULT_OK, including a back-press cancel, counts as
                // refusal and exits the app.
                PrivacyManager.setAgreed(false);
                App.get().exitApp();
            }
        }
    }

    /**
     * 初始化SDK
     */
    private void initSdkAndProceed() {
        DebugLog.error("readyToMainActivity");
        DebugLog.error("readyToMainActivity addInitSDKCallback");
        // 程序正式开始启动
        AppModuleManager.get().addInitSDKCallback(new AppModuleManager.InitSDKCallback() {
            @Override
            public void initSDKCallback(String channel) {
                // Inside this anonymous class, this is the callback object, not the activity; only
                // afterSDKInit uses SplashAct.this.
                SdkInitializer.initSDKCallback(this, channel);
            }

            /**
             * SDK初始化之后回调的一些内容
             */
            @Override
            public void afterSDKInitCallback(String channel) {
                SdkInitializer.afterSDKInitCallback(this, channel);
            }

            /**
             * SDK初始化之前回调的一些内容
             */
            @Override
            public void beforeSDKInit() {
                DebugLog.error("readyToMainActivity beforeSDKInit");
            }

            @Override
            public void afterSDKInit() {
                DebugLog.error("readyToMainActivity afterSDKInit");
                // afterSDKInit is the only callback that continues the launch; the other three
                // only log or delegate to SdkInitializer.
                proceedAfterSdkInit(SplashAct.this);
            }
        });
        // 初始化SDK
        AppModuleManager.get().initSDK();
    }

    private void startAppProcess() {
        AppStateReporter.getInstance().setState("appState", "SDK初始化完成");

        // The work runs in a later message posted with a 1 ms delay, not inside the SDK callback;
        // it refreshes language, then config, then starts the process.
        UIUtil2.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 开始App启动流程
                LanguageUtil.refreshLanguage();

                // 刷新App配置
                AppConfig.getConfig().refresh();

                // getExtras returns null when the intent carries no extras, and that null is
                // passed on unchanged.
                StartProcessManager.getInstance().startProcess(SplashAct.this, getIntent().getExtras());
            }
        }, 1);
    }

    public void parseLaunchParams() {
        // 解析外部启动参数并保存
        if (getIntent() != null) {
            // An absent or empty value stores "", so a value left over from an earlier launch is
            // overwritten.
            String schemeParams = getIntent().getStringExtra("LAUNCH_APP_PARAMS");
            if (TextUtils.isEmpty(schemeParams)) {
                SharedPrefsHelper.putString("LAUNCH_APP_PARAMS", "");
                return;
            }

            try {
                DebugLog.error("SplashAct " + schemeParams);
                // If decoding fails, the raw value is kept and stored. Java always supports UTF-8,
                // so this catch runs only for a malformed escape in the value.
                schemeParams = URLDecoder.decode(schemeParams, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }

            // Example: "a%3Db%26c%3D1" is stored as "a=b&c=1", while "%G1" fails to decode and is
            // stored raw.
            DebugLog.error("SplashAct decode " + schemeParams);
            SharedPrefsHelper.putString("LAUNCH_APP_PARAMS", schemeParams);
        } else {
            // A null intent also stores "", the same as an empty parameter.
            SharedPrefsHelper.putString("LAUNCH_APP_PARAMS", "");
        }

    }

    /**
     * SDK初始化完成之后才会执行后续流程
     */
    static void proceedAfterSdkInit(SplashAct activity) {
        activity.startAppProcess();
    }

    /**
     * 启动App的入口流程
     */
    static void runLaunchFlow(SplashAct activity) {
        activity.launchApp();
    }

    /**
     * SplashAct启动流程
     */
    private void launchApp() {
        // The splash view is added only while PaoFeatureSwitch is disabled.
        if (!PaoFeatureSwitch.isEnabled()) {
            UIUtil2.addSplashView(this);
        }
        // 上报启动统计
        AnalysisManager.recordEvent(analyticsEventId, NetUtil.getNetString());
        // 解析外部启动应用的内容
        SchemeManager.get().startSplashAct(getIntent());
        // 解析外部启动的参数
        parseLaunchParams();

        // 非正常启动时重新启动首页并退出当前进程
        if (!DeviceUtil2.isNormalLaunch() && App.get().processId != 0) {
            // A restart needs both an abnormal launch and a non-zero App.get().processId; the pid
            // is stored only after this check, so the check sees the value from before this pass.
            ApkUtil.startSplashAct(AppContextHolder.getContext()); //重新启动首页
            App.get().exitProcess();
            return;
        }
        // Stored only after the restart check, so the next launchApp in a later pass sees a
        // non-zero value.
        App.get().processId = android.os.Process.myPid();
        DebugLog.startupFlow("App.get().processId = " + App.get().processId);
        // If App already has an active activity, this splash just finishes and skips the consent
        // and SDK steps.
        if (App.from(this).activeActivity != null) { //看是否需要创建Activity
            finish();
            return;
        }
        // Without consent the privacy page comes first; its answer arrives in onActivityResult.
        if (!PrivacyManager.isAgreed()) {
            // Returns at once; the launch continues only when onActivityResult receives code 10010
            // with RESULT_OK.
            PrivacyManager.showConsent(this, 10010);
            return;
        }
        // 初始化SDK
        initSdkAndProceed();
    }

    /**
     * 启动时上报的统计事件ID
     */
    public final static String analyticsEventId = "16A67553E89D6A3A8E893958E6A581F2";
}
