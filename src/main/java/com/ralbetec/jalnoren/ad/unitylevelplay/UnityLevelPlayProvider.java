/*
 * Connects the shared ad framework to the LevelPlay mediation SDK. init applies privacy metadata,
 * can enable the test suite, starts the SDK and reports the outcome through IInitCallback, with a
 * 30-second timeout as a fallback. getHelperClass picks the banner, interstitial or rewarded-video
 * helper class for each ad request. Helpers register an IShowRevenue callback in a static map when
 * an ad loads and remove it on destroy. One impression listener, added at init, forwards each
 * impression's revenue to the matching callback; the map is a plain HashMap shared by all helpers.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayBannerHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayInterstitialHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayRewardVideoHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.ifs.IShowRevenue;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.LevelPlayPrivacySettings;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.util.HashMap;
import java.util.Map;

/**
 * description：UnityLevelPlay
 */
public class UnityLevelPlayProvider extends BaseAdProvider {

    /**
     * Maps an ad unit id to the revenue callback of the helper that loaded it. It is static, so
     * every provider and helper instance shares it, and a later put for the same id replaces the
     * earlier callback.
     */
    private static final Map<String, IShowRevenue> showRevenueMap = new HashMap<>();

    /**
     * Ignores a null callback or an empty id; otherwise registers or overwrites the entry for
     * adId.
     */
    public static void addShowRevenueCallback(String adId, IShowRevenue showRevenueCallback) {
        if (showRevenueCallback == null || TextUtils.isEmpty(adId)) {
            return;
        }
        showRevenueMap.put(adId, showRevenueCallback);
    }

    static Map getShowRevenueMap() {
        return showRevenueMap;
    }

    /**
     * The callback argument is only checked for null; whatever entry is stored under adId is
     * removed, even one added by another helper.
     */
    public static void removeShowRevenueCallback(String adId, IShowRevenue showRevenueCallback) {
        if (showRevenueCallback == null || TextUtils.isEmpty(adId)) {
            return;
        }
        showRevenueMap.remove(adId);
    }

    @Override
    public void init(@NonNull Context context, @NonNull AdConfig config) {
    }

    /**
     * The success, failure and exception paths each remove the pending timeout runnable before
     * reporting, so the timeout only reports when none of them has run within 30 s.
     */
    @Override
    public void init(@NonNull Context context, Activity activity, @NonNull String appId, String appName, IInitCallback callback) {
        // On timeout the provider is still marked inited with appId. Status 4 and the timeout
        // message are recorded only when a callback was passed, and then onFail is called.
        Runnable runnable = () -> {
            setInited(appId);
            if (callback != null) {
                mInitStatus = 4;
                mInitFailMessage = "初始化错误 超时";
                callback.onFail();
            }
        };
        ThreadHelper.postWorkHandleThread(runnable, 30 * 1000L);
        try {
            //初始化中
            setIniting();
            //初始化 UnityMediation SDK回调
            LevelPlay.addImpressionDataListener(new LevelPlayImpressionDataListener() {
                @Override
                public void onImpressionSuccess(LevelPlayImpressionData impressionData) {
                    // Revenue is routed by the impression's instance id: the callback runs only if
                    // an entry is stored under exactly that key, and impressions with no matching
                    // key are ignored.
                    if (impressionData != null) {
                        //获取收益
                        Double revenue = impressionData.getRevenue();
                        String instanceId = impressionData.getInstanceId();
                        if (instanceId != null && getShowRevenueMap().containsKey(instanceId)) {
                            ((IShowRevenue) getShowRevenueMap().get(instanceId)).callback(revenue);
                        }
                    }
                }
            });
            // These values follow GlobalParam.isAdult. For a non-adult user, the device-id
            // opt-out, family self-certification and age-restriction keys get "true" and COPPA is
            // set; for an adult they get "false" and COPPA is cleared. All of this happens before
            // LevelPlay.init is called.
            String isTrue = "true";
            if (GlobalParam.isAdult) {
                isTrue = "false";
            }
            setLevelPlayMataData("is_deviceid_optout", isTrue);
            setCoppa(!GlobalParam.isAdult);
            setLevelPlayMataData("Google_Family_Self_Certified_SDKS", isTrue);
            setLevelPlayMataData("InMobi_AgeRestricted", isTrue);
            // CCPA do-not-sell is set to true for every user, whatever their age.
            setCcpa(true);
            //是否开启测试
            boolean enableTest = BBAdPlatform.getInstance().getAdConfig().getCurrentTestSuiteStatus(AdProviderType.UNITYLEVELPLAY);
            // The test-suite flag is read once here, and the same value decides below whether the
            // test suite is launched after a successful init.
            if (enableTest) {
                setLevelPlayMataData("is_test_suite",  "enable");
            }
            //初始化 UnityMediation SDK
            LevelPlay.init(context, new LevelPlayInitRequest.Builder(appId)
                            .withUserId(appId).build(),
                    new LevelPlayInitListener() {
                        @Override
                        public void onInitFailed(@NonNull LevelPlayInitError error) {
                            if (runnable != null) {
                                // Cancels the timeout so it does not report another failure after
                                // this one.
                                ThreadHelper.removeWorkHandleThread(runnable);
                            }
                            mInitStatus = 4;
                            mInitFailMessage = "初始化错误 " + error.getErrorCode() + "_" + error.getErrorMessage();
                            if (callback != null) {
                                callback.onFail();
                            }
                        }

                        @Override
                        public void onInitSuccess(@NonNull LevelPlayConfiguration config) {
                            if (runnable != null) {
                                ThreadHelper.removeWorkHandleThread(runnable);
                            }
                            setInited(appId);
                            //是否开启测试
                            if (enableTest) {
                                // The test suite is launched only after the SDK reports success,
                                // using the context passed to init.
                                LevelPlay.launchTestSuite(context);
                            }
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached only for exceptions thrown while setting up the listener, the metadata or
            // the init call itself; failures that the SDK reports later go through onInitFailed
            // instead.
            LogUtil.e(()-> "UnityLevelPlayProvider init", e);
            ThreadHelper.removeWorkHandleThread(runnable);
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    /**
     * 设置 Level Play META DATA 数据
     */
    public void setLevelPlayMataData(String key, String value) {
        LevelPlay.setMetaData(key, value);
        LogUtil.i(()-> "UnityLevelPlayProvider LevelPlay setMataData key = " + key + ",value = " + value);
    }

    /**
     * 设置 Coppa 数据
     */
    public void setCoppa(boolean isChildDirected) {
        LevelPlayPrivacySettings.setCOPPA(isChildDirected);
        LogUtil.i(()-> "UnityLevelPlayProvider LevelPlay setCOPPA value = " + isChildDirected);
    }

    /**
     * 设置 CCPA 数据
     */
    public void setCcpa(boolean isDoNotSell) {
        LevelPlayPrivacySettings.setCCPA(isDoNotSell);
        LogUtil.i(()-> "UnityLevelPlayProvider LevelPlay setCCPA value = " + isDoNotSell);
    }

    @Override
    public String getVersion() {
        return "9.4.2";
    }

    /**
     * Does nothing: the privacy flags are applied only inside init, from the value
     * GlobalParam.isAdult has at that moment.
     */
    @Override
    public void updatePersonalData(boolean isAdult) {
    }


    /**
     * Only banner, interstitial and rewarded-video params with hybrid type HYBRID_TYPE_ORGIN get a
     * helper class; any other param type or hybrid type returns null.
     */
    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        if (adParam instanceof AdParam.Banner) {
            if (adParam.getHybridType() == AdParam.Base.HYBRID_TYPE_ORGIN) {
                //参数没有要求原生或者参数没有要求混合
                return UnityLevelPlayBannerHelper.class;
            }
        } else if (adParam instanceof AdParam.Interstitial) {
            if (adParam.getHybridType() == AdParam.Base.HYBRID_TYPE_ORGIN) {
                return UnityLevelPlayInterstitialHelper.class;
            }
        } else if (adParam instanceof AdParam.RewardVideo) {
            if (adParam.getHybridType() == AdParam.Base.HYBRID_TYPE_ORGIN) {
                return UnityLevelPlayRewardVideoHelper.class;
            }
        }
        return null;
    }
}
