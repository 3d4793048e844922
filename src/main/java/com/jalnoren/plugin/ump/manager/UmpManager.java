/*
 * Drives the Google UMP consent flow and decides whether to show it. requestConsentInfoUpdate
 * refreshes consent info on a background thread and caches the result in consentStatus.
 * shouldShowConsentForm then combines the remote verify config and the stored show count with that
 * cached status. retryVerify shows an age-verification dialog; a pass leads to loadAndShowConsent,
 * which shows the UMP form on the UI thread, tries to load ads and marks the UMP step done in
 * StartProcessManager. The singleton's ConsentInformation, verifyConfig, consentStatus and loading
 * flag are shared by these paths, so shouldShowConsentForm reflects only the last successful
 * update.
 */
package com.jalnoren.plugin.ump.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.app.App;
import com.jalnoren.managers.verify.VerifyHelper;
import com.jalnoren.plugin.ump.PluginUmp;
import com.jalnoren.plugin.ump.R;
import com.jalnoren.plugin.ump.bean.UmpVerifyConfigBean;
import com.jalnoren.plugins.pao.AdPlugin;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifyCompleteListener;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifyFailListener;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifySuccessListener;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.SoundUtil;

/**
 * Description：谷歌的UMP
 */
public class UmpManager {
    private static final String TAG = "UmpManager";
    /**
     * Remote config key that shouldShowVerify reads into an UmpVerifyConfigBean.
     */
    private static final String CONFIG_KEY = "matrix_Overseas_Ump_Verify";
    /**
     * Stored in the CachedPreferences instance named by TAG; shouldShowVerify reads it and
     * incrementShowCount raises it.
     */
    private static final String SHOW_TIME_KEY = "KEY_SP_SHOW_TIME";// 弹窗展示次数的缓存key
    private final static String HASH_ID = "YOUR_TEST_DEVICE_HASHED_ID";
    //默认年龄
    public static final int DEFAULT_AGE = 16;
    //不能填写的最大年龄
    public static final int MAX_AGE_LIMIT = 200;
    //默认验证类型
    private static final int DEFAULT_OPEN_TYPE = 1;

    public static final int RETRY_DELAY_MS = 1900;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_NORMAL = 1;

    public static final int STATUS_UNKNOWN = -1;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static UmpManager instance;

    /**
     * 谷歌的置信信息，可以获取当前用户是否同意
     */
    private ConsentInformation consentInformation;
    /**
     * 服务器验证配置
     */
    private UmpVerifyConfigBean verifyConfig;
    /**
     * 是否正在加载的标记
     */
    private boolean loading;

    /**
     * 当前置信的状态
     */
    private int consentStatus = -1;

    private UmpManager() {
        // Starts from defaults (age 16, type 1, no age close button) so verifyConfig is non-null
        // before any remote config is read.
        verifyConfig = createDefaultConfig();
    }

    private UmpVerifyConfigBean createDefaultConfig() {
        // Assigns the field as well as returning it, so callers that store the result leave
        // verifyConfig pointing at this same new object.
        verifyConfig = new UmpVerifyConfigBean();
        verifyConfig.age = DEFAULT_AGE;
        verifyConfig.showClose = false;
        verifyConfig.showNormalClose = true;
        verifyConfig.type = DEFAULT_OPEN_TYPE;
        return verifyConfig;
    }

    /**
     * 当前置信状态是否为需要获取用户同意
     *
     * @return
     */
    private boolean isConsentStatusObtained() {
        if (consentInformation == null) {
            logInfo("consentInformation is null:unknown error");
        } else {
            logInfo("ConsentInformation.ConsentStatus =" + consentStatus);
            // Reads the cached consentStatus rather than asking consentInformation again; it
            // returns true only for REQUIRED, and stays false at the initial -1 until an update
            // succeeds.
            return consentStatus == ConsentInformation.ConsentStatus.REQUIRED;
        }
        return false;
    }

    private CachedPreferences getPrefs() {
        // Preferences namespaced by TAG, holding the verification dialog show count.
        return CachedPreferences.getInstance(TAG);
    }

    /**
     * 是否获取到了第一条置信
     *
     * @return
     */
    private boolean hasPurposeOneConsent() {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
            String purposeConsent = prefs.getString("IABTCF_PurposeConsents", "");
            logInfo("hasConsentForPurposeOne:" + purposeConsent);
            if (!TextUtils.isEmpty(purposeConsent)) {
                return TextUtils.equals(String.valueOf(purposeConsent.charAt(0)), "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否要显示验证
     */
    private boolean shouldShowVerify() {
        // 获取远端的配置信息文件
        verifyConfig = ConfigManager.getInstance().getConfig(CONFIG_KEY, verifyConfig, UmpVerifyConfigBean.class);
        logInfo(JsonUtil.toJson(verifyConfig));

        // A null result from the config lookup is replaced with fresh defaults, so the checks
        // below always have a config.
        if (verifyConfig == null) {
            verifyConfig = createDefaultConfig();
        }
        UmpVerifyConfigBean config = verifyConfig;
        if (config != null) {
            // 设置参数的最大值
            if (config.age > MAX_AGE_LIMIT || config.age < 0) {
                // An age above 200 or below 0 falls back to 16. For example, a remote age of 250
                // becomes 16, while 200 and 0 are kept.
                config.age = DEFAULT_AGE;
            }
            // 可展示次数是否超上限，不限的话直接返回true
            if (verifyConfig.showLimit == 0) {
                logInfo("验证框展示次数不限");
                // A showLimit of 0 means unlimited.
                return true;
            } else if (verifyConfig.showLimit <= -1) {
                /**
                 * 验证框不展示
                 */
                logInfo("验证框不展示");
                // Any negative showLimit turns the dialog off.
                return false;
            } else {
                // A positive limit is compared with the stored count. With a limit of 3, two
                // earlier shows still return true and three return false; the count grows only
                // through incrementShowCount.
                int showTime = getPrefs().getInt(SHOW_TIME_KEY, 0);
                logInfo("展示次数是否超上限：" + "已展示次数：" + showTime + "，" + "展示上限是：" + verifyConfig.showLimit);
                return showTime < verifyConfig.showLimit;
            }
        } else {
            return false;
        }
    }

    /**
     * 日志打印
     *
     * @param message
     */
    private void logInfo(String message) {
        LogUtil.d(TAG, message);
    }

    /**
     * 显示谷歌的弹窗
     *
     * @param context
     */
    private void loadAndShowConsent(Activity context) {
        // A missing or closing activity cannot host the form, so the UMP step is marked done
        // against the current activity to let startup go on.
        if (context == null || context.isDestroyed() || context.isFinishing()) {
            StartProcessManager.getInstance().markDone(TAG, App.getContext().getCurrentActivity(), null);
            return;
        }
        // The form is loaded on the UI thread; loading is true from just before the request until
        // the dismissal callback.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UmpAnalytics.recordFlowStep();
                setLoading(true);
                // The effect played here is released in the dismissal callback.
                SoundUtil.get().playEffect(R.raw.ump_verify_show);
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(context, formError -> {
                    SoundUtil.get().releaseEffect();
                    setLoading(false);
                    // Ads are attempted whether the form succeeded or failed; loadAds still checks
                    // canRequestAds.
                    if (formError == null) {
                        logInfo("loadAndShowConsent:Success");
                        loadAds();
                    } else {
                        logInfo("loadAndShowConsent:Fail,errorMessage =" + formError.getMessage());
                        loadAds();
                    }
                    // markDone lets startup continue, and the activity is finished if it is no
                    // longer valid; exceptions are only printed, so the callback does not throw.
                    try {
                        StartProcessManager.getInstance().markDone(TAG, context, null);
                        if (!App.isActivityValid(context)) {
                            context.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * The unsynchronized first check skips locking once the instance exists; the second check
     * stops two threads from each creating one.
     */
    public static UmpManager getInstance() {
        if (instance == null) {
            synchronized (UmpManager.class) {
                if (instance == null) {
                    instance = new UmpManager();
                }
            }
        }
        return instance;
    }

    public boolean isLoading() {
        // True only while loadAndShowConsent's form is in progress.
        return loading;
    }

    /**
     * 是否需要显示更新用户的同意情况入口按钮
     * 当 getPrivacyOptionsRequirementStatus 为 REQUIRED 时，该函数的返回值将会是 true；其余情况返回值为 false
     */
    public boolean isPrivacyOptionsRequired() {
        if (consentInformation != null) {
            logInfo("是否展示用户同意：" + consentInformation.getPrivacyOptionsRequirementStatus());
            if (consentInformation.getPrivacyOptionsRequirementStatus() ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 重置用户的同意情况
     */
    public void resetConsent() {
        // Before initConsentInfo has run there is nothing to reset.
        if (consentInformation != null) {
            consentInformation.reset();
        }
    }

    /**
     * 判断是否可以请求广告，未初始化置信信息时返回true
     *
     * @return
     */
    public boolean canRequestAds() {
        logInfo("canRequestAds");
        if (consentInformation != null) {
            // Delegates to UMP, and also logs the answer through PluginUmp.
            boolean canRequest = consentInformation.canRequestAds();
            PluginUmp.showLog("canRequestAds:" + canRequest);
            return canRequest;
        } else {
            logInfo("canRequestAds:" + true + " consentInformation is null");
            return true;
        }
    }

    /**
     * Asks AdPlugin to load only when canRequestAds allows it. It is called right after a consent
     * update request is issued and again after the form is dismissed.
     */
    private void loadAds() {
        logInfo("canLoadAd");
        if (canRequestAds()) {
            logInfo("canLoadAd loadAd");
            AdPlugin.instance.loadAd();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void showPrivacyOptions() {
        // Without a current activity the form is not shown and no callback runs.
        Activity activity = App.getContext().getCurrentActivity();
        if (activity == null) {
            return;
        }
        UserMessagingPlatform.showPrivacyOptionsForm(
                activity, new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(@Nullable FormError formError) {
                        // A dismissal without an error needs no handling.
                        if (formError != null) {
                            logInfo("showPrivacyOptionsForm:Error,errorMessage =" + formError);
                        }
                    }
                });
    }

    /**
     * 重新显示验证弹窗
     */
    public void retryVerify() {
        // Public entry to the verification dialog, and also re-entered after a failure that is not
        // a cancel.
        showVerifyDialog();
    }

    /**
     * 显示验证弹窗，验证成功后再展示谷歌UMP
     */
    private void showVerifyDialog() {
        // Without a config the dialog cannot be built, so the UMP step is marked done instead.
        if (verifyConfig == null) {
            StartProcessManager.getInstance().markDone(TAG, App.getContext().getCurrentActivity(), null);
            return;
        }
        // Type 7 is shown with the configured minimum age and age close-button flag.
        VerifyHelper.createBuilder()
                .setMinAge(verifyConfig.age) // 验证最低年龄
                .setVerifyType(7)   // 验证类型
                .setShowAgeClose(verifyConfig.showClose) // 是否展示关闭按钮
                .addSuccessListener(new IVerifySuccessListener() {
                    @Override
                    public void onVerifySuccess(boolean isExemptVerify) {
                        // 成功回调，参数为是否是免验证触发
                        // 验证成功之后再弹出谷歌UMP弹窗
                        loadAndShowConsent(AppContextHolder.getCurrentActivity());
                        // loadAndShowConsent only posts to the UI thread, so this record and the
                        // log follow at once.
                        UmpAnalytics.recordMessage("成功");
                        logInfo("onVerifySuccess 是否是免验证触发:" + isExemptVerify);
                    }
                })
                .addFailListener(new IVerifyFailListener() {
                    @Override
                    public void onVerifyFail(boolean isCancel) {
                        // 失败回调，参数为是否是取消验证
                        logInfo("onVerifyFail 是否是取消验证" + isCancel);
                        // A cancel ends the UMP step without a consent form. Any other failure
                        // shows the dialog again, so it keeps coming back until the user passes or
                        // cancels.
                        if (isCancel) {
                            try {
                                logInfo("关闭验证框，走下一流程");
                                StartProcessManager.getInstance().markDone(TAG, AppContextHolder.getCurrentActivity(), null);
                                UmpAnalytics.recordMessage("未知");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            retryVerify();
                            UmpAnalytics.recordMessage("失败");
                        }

                    }
                })
                .addCompleteListener(new IVerifyCompleteListener() {
                    @Override
                    public void onVerifyComplete() {
                        // 验证完成回调
                        logInfo("onVerifyComplete");
                    }
                })
                .show(AppContextHolder.getCurrentActivity());
    }

    /**
     * 是否要显示谷歌UMP
     * 验证框可以展示，并且置信状态为需要获取用户同意时返回true
     */
    public boolean shouldShowConsentForm() {
        // Must initialize first so the null check inside isConsentStatusObtained passes. The
        // result relies on the status cached by the last successful requestConsentInfoUpdate.
        initConsentInfo();
        // shouldShowVerify runs first and reloads the config as a side effect; the consent status
        // is checked only when the dialog is allowed.
        return shouldShowVerify() && isConsentStatusObtained();
    }


    /**
     * 更新弹窗展示的次数
     */
    public void incrementShowCount() {
        // Read-modify-write of the stored count: 2 becomes 3, and a showLimit of 3 then blocks
        // further dialogs.
        int showTime = getPrefs().getInt(SHOW_TIME_KEY, 0);
        logInfo("更新展示次数：" + showTime);
        getPrefs().putInt(SHOW_TIME_KEY, showTime + 1);
    }

    public void initConsentInfo() {
        // Creates ConsentInformation once and reuses it afterwards; resetConsent, canRequestAds
        // and isConsentStatusObtained act on it only after this has run.
        if (consentInformation == null) {
            logInfo("初始化UMP");
            consentInformation = UserMessagingPlatform.getConsentInformation(App.getContext());
        }
    }

    /**
     * 请求更新谷歌UMP的置信信息，之后尝试加载广告
     */
    public void requestConsentInfoUpdate() {
        // The timed event starts on the caller's thread before the background work and ends only
        // in the success or failure callback.
        UmpAnalytics.trackRequestTiming(true);
        ThreadManager.run(new Runnable() {

            private void onConsentUpdateSuccess() {
                UmpAnalytics.trackRequestTiming(false);
                logInfo("requestConsentInfoUpdate_Success");
                // Only a successful update refreshes the cached consentStatus.
                updateConsentStatus();
            }

            private void onConsentUpdateFailure(FormError formError) {
                UmpAnalytics.trackRequestTiming(false);
                // The error code is also sent to analytics for reporting.
                logInfo("requestConsentInfoUpdate_Fail" + ",errorCode =" + formError.getErrorCode() + ",errorMessage =" + formError.getMessage());
                // 请求接口的错误信息
                UmpAnalytics.recordErrorCode(formError.getErrorCode());
            }

            @Override
            public void run() {
                // Ensures consentInformation exists before the request below uses it.
                initConsentInfo();

                logInfo("更新UMP的值");

                ConsentRequestParameters params = new ConsentRequestParameters
                        .Builder()
                        .setTagForUnderAgeOfConsent(true)
                        .build();
                Activity activity = App.getContext().getCurrentActivity();
                // With no current activity neither the update nor the ad load below takes place.
                if (activity == null) {
                    return;
                }
                logInfo("setTagForUnderAgeOfConsent:" + params.isTagForUnderAgeOfConsent());

                consentInformation.requestConsentInfoUpdate(
                        activity,
                        params,
                        () -> onConsentUpdateSuccess(),
                        formError -> onConsentUpdateFailure(formError)
                );
                // Runs right after the request is issued, not after its callbacks, so
                // canRequestAds sees the consent state known at this moment.
                loadAds();
            }
        });
    }

    /**
     * 修改置信的值
     */
    private void updateConsentStatus() {
        if (consentInformation != null) {
            // Copies the SDK's current status into the field that isConsentStatusObtained reads,
            // then records it through UmpAnalytics.
            consentStatus = consentInformation.getConsentStatus();
            logInfo("更新ump的值：" + consentStatus);
            // 记录谷歌的置信状态
            UmpAnalytics.recordConsentStatus(consentStatus);
        }
    }
}
