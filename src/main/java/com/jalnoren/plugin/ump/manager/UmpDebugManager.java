/*
 * Adds a Google UMP page to the DebugLog debug system with five buttons that exercise the consent
 * flow by hand: print suitable countries, show an age-verification dialog, request a consent-info
 * update, reset consent and open the privacy options form. The reset and privacy buttons delegate
 * to the UmpManager singleton. The verification and consent-request buttons build their own
 * requests and only log the outcome, so they leave UmpManager's cached consent status, show count
 * and startup step unchanged. All output goes through debugLog to LogUtil under TAG.
 */
package com.jalnoren.plugin.ump.manager;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.helper.CountryChecker;
import com.jalnoren.managers.verify.VerifyHelper;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifyCompleteListener;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifyFailListener;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifySuccessListener;
import com.ralbetec.jalnoren.ds.base.DebugLog;
import com.ralbetec.jalnoren.ds.base.page.Page;
import com.ralbetec.jalnoren.ds.base.widget.ButtonWidget;

/**
 * Description：谷歌UMP的测试
 */
public class UmpDebugManager {
    private static final String TAG = "UmpManagerDebugManager";

    public static void addDebugWidgets() {
        // The buttons are added in the page's init override rather than here, so this call only
        // hands the page to DebugLog.getSystem().
        DebugLog.getSystem().openPage(new Page("谷歌UMP", "谷歌UMP调试入口") {
            @Override
            public void init() {
                addWidget(new ButtonWidget("打印适合的国家") {
                    @Override
                    public void performClick() {
                        // Delegates entirely to CountryChecker.
                        CountryChecker.printSuitableCountries();
                    }
                });

                addWidget(new ButtonWidget("年龄选择验证") {
                    @Override
                    public void performClick() {
                        // Uses a fixed minimum age of 16, verify type 8 and a visible close
                        // button, while UmpManager's own dialog uses type 7 with values from
                        // remote config. The listeners only log, so no consent form follows a
                        // success.
                        VerifyHelper.createBuilder()
                                .setMinAge(16) // 验证最低年龄
                                .setVerifyType(8)   // 验证类型
                                .setShowAgeClose(true) // 是否展示关闭按钮
                                .addSuccessListener(new IVerifySuccessListener() {
                                    @Override
                                    public void onVerifySuccess(boolean isExemptVerify) {
                                        // 成功回调，参数为是否是免验证触发
                                        debugLog("onVerifySuccess 是否是免验证触发:" + isExemptVerify);
                                    }
                                })
                                .addFailListener(new IVerifyFailListener() {
                                    @Override
                                    public void onVerifyFail(boolean isCancel) {
                                        // 失败回调，参数为是否是取消验证
                                        debugLog("onVerifyFail 是否是取消验证" + isCancel);
                                    }
                                })
                                .addCompleteListener(new IVerifyCompleteListener() {
                                    @Override
                                    public void onVerifyComplete() {
                                        // 验证完成回调
                                        debugLog("onVerifyComplete");
                                    }
                                })
                                .show(AppContextHolder.getCurrentActivity());
                    }
                });
                addWidget(new ButtonWidget("获取调试信息") {

                    // Puts the UMP error code and message from a failed update into one debug
                    // line.
                    private static void logConsentInfoFailure(FormError formError) {
                        debugLog("requestConsentInfoUpdate_Fail,errorCode =" + formError.getErrorCode() + ",errorMessage =" + formError.getMessage());
                    }

                    private static void logConsentInfoSuccess() {
                        debugLog("requestConsentInfoUpdate_Success");
                    }

                    @Override
                    public void performClick() {
                        debugLog("requestConsentInfoUpdate");
                        // Fetches ConsentInformation directly instead of through UmpManager, and
                        // its callbacks only log, so a success here does not refresh UmpManager's
                        // cached consentStatus.
                        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(App.getContext());
                        // Tags the request as for users under the age of consent, the same
                        // parameters UmpManager sends.
                        ConsentRequestParameters params = new ConsentRequestParameters
                                .Builder()
                                .setTagForUnderAgeOfConsent(true)
                                .build();
                        Activity activity = App.getContext().getCurrentActivity();
                        debugLog("setTagForUnderAgeOfConsent--->" + params.isTagForUnderAgeOfConsent());

                        // The update call needs an activity, so without one it logs a marker and
                        // returns without requesting.
                        if (activity == null) {
                            debugLog("requestConsentInfoUpdate1");
                            return;
                        }
                        // The result arrives later through these two callbacks, and both only log.
                        consentInformation.requestConsentInfoUpdate(
                                activity,
                                params,
                                () -> logConsentInfoSuccess(),
                                formError -> logConsentInfoFailure(formError)
                        );
                    }
                });
                addWidget(new ButtonWidget("重置调试") {
                    @Override
                    public void performClick() {
                        debugLog("重置");
                        // Does nothing if UmpManager has not yet created its ConsentInformation.
                        UmpManager.getInstance().resetConsent();
                    }
                });
                addWidget(new ButtonWidget("更新用户同意情况") {
                    @Override
                    public void performClick() {
                        debugLog("更新用户同意情况");
                        // UmpManager returns silently when there is no current activity.
                        UmpManager.getInstance().showPrivacyOptions();
                    }
                });
            }
        });
    }

    /**
     * Package-visible so the button callbacks can log; it forwards to logDebug, which tags every
     * message with TAG.
     */
    static void debugLog(String msg) {
        logDebug(msg);
    }

    private static void logDebug(String message) {
        LogUtil.d(TAG, message);
    }

}
