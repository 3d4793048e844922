/*
 * Registers the AdMob network with the ad core. It sets up the Mobile Ads SDK with test-device,
 * child-directed and under-age settings, and picks the helper class that serves each kind of ad
 * request. SDK setup runs on a worker thread while a 30-second timeout runnable waits on the
 * work-handle thread. Completion or an exception cancels that timeout; if the timeout fires first,
 * it reports failure. Status fields such as mInitStatus and mInitFailMessage, and the
 * setIniting/setInited state, are shared with BaseAdProvider.
 */
package com.ralbetec.jalnoren.ad.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobBannerHelper;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobInterstitialHelper;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobNativeHelper;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobRewardInterstitialHelper;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobRewardVideoHelper;
import com.ralbetec.jalnoren.ad.admob.helper.hybrid.AdmobBannerHybridNativeHelper;
import com.ralbetec.jalnoren.ad.admob.helper.hybrid.AdmobInterstitialHybridNativeHelper;
import com.ralbetec.jalnoren.ad.admob.helper.hybrid.AdmobRewardVideoHybridNativeHelper;
import com.ralbetec.jalnoren.ad.admob.helper.hybrid.AdmobSplashHybridNativeHelper;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.IAdmobProvider;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.showrevenue.IShowRevenueCallback;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Admob 广告平台
 */
public class AdmobProvider extends BaseAdProvider implements IAdmobProvider {
    /**
     * Skips the work when isInited already reports this app id, and also when the config has no
     * app id, so an empty id never reaches the SDK. Otherwise it delegates to the three-argument
     * init overload with an empty extra string.
     */
    @Override
    public void init(@NonNull final Context context, @NonNull AdConfig adConfig) {
        //默认校验
        if (isInited(adConfig.getAdmobAppId())) {
            return;
        }
        String appId = adConfig.getAdmobAppId();//传入的appId
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        init(context, appId, "");
    }

    /**
     * Marks the provider as initializing, schedules the timeout and runs the SDK setup off the
     * calling thread. The activity and extra arguments are not used in this method. A null
     * initCallback is allowed, because every use of it is null-checked.
     */
    @Override
    public void init(@NonNull Context context, Activity activity, @NonNull String appId, String extra, IInitCallback initCallback) {
        setIniting();
        // 超时处理
        final Runnable runnable = () -> {
            // If this fires after 30 s, the provider is still marked inited with this app id.
            // Status 4, the timeout message and onFail are set only when a callback exists.
            setInited(appId);
            //回调
            if (initCallback != null) {
                mInitStatus = 4;
                mInitFailMessage = "初始化错误 超时";
                initCallback.onFail();
            }
        };
        // 30 * 1000 ms is 30 seconds; removeWorkHandleThread in the success and exception paths
        // cancels it.
        ThreadHelper.postWorkHandleThread(runnable, 30 * 1000);
        // Configuration and initialize run on a worker thread, so init returns before the SDK is
        // ready.
        ThreadHelper.postWorkThread(() -> {
            try {
                RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
                //测试TestIds
                List<String> admobDeviceIdList = BBAdPlatform.getInstance().getAdConfig().getAdmobDeviceIdList();
                // A debug test id is added only when it is non-empty, longer than 3 characters and
                // not already listed. For example, with no configured list and a debug id set, a
                // new list holding just that id is used.
                if (!TextUtils.isEmpty(DebugUtil.admobTestId) && DebugUtil.admobTestId.length() > 3) {
                    if (admobDeviceIdList == null) {
                        admobDeviceIdList = new ArrayList<>();
                    }
                    if (!admobDeviceIdList.contains(DebugUtil.admobTestId)) {
                        admobDeviceIdList.add(DebugUtil.admobTestId);
                    }
                }
                // Test device ids are passed to the SDK only for a non-empty list.
                if (admobDeviceIdList != null && !admobDeviceIdList.isEmpty()) {
                    builder.setTestDeviceIds(admobDeviceIdList);
                }
                //Target Child
                LogUtil.i("inspector", () -> {
                    return "admob初始化时接收到的成人or儿童角色 ：" + GlobalParam.isAdult;
                });
                // When GlobalParam.isAdult is false, both the child-directed and the
                // under-age-of-consent tags become TRUE; otherwise both become FALSE.
                builder.setTagForChildDirectedTreatment(!GlobalParam.isAdult ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
                builder.setTagForUnderAgeOfConsent(!GlobalParam.isAdult ? RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE : RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE);
                // The request configuration is applied before MobileAds.initialize, so it is in
                // effect for the first ad requests.
                MobileAds.setRequestConfiguration(builder.build());
                // Subclass hook for extra privacy setup; it runs after the request configuration
                // and before SDK initialization.
                otherPrivacyConfig(context);
                MobileAds.initialize(context, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        // Cancels the pending timeout so a finished init is not also reported as a
                        // timeout failure.
                        if (runnable != null) {
                            ThreadHelper.removeWorkHandleThread(runnable);
                        }
                        // With the AdMob test-suite switch on, each adapter's state, description
                        // and latency is logged and the Ad Inspector is opened. Its close result
                        // is only logged.
                        if (BBAdPlatform.getInstance().getAdConfig().getCurrentTestSuiteStatus(AdProviderType.ADMOB)) {
                            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                            for (String adapterClass : statusMap.keySet()) {
                                AdapterStatus status = statusMap.get(adapterClass);
                                LogUtil.i("inspector", () -> {
                                    return String.format(
                                            "Adapter name: %s, Status: %s, Description: %s, Latency: %d",
                                            adapterClass,
                                            status.getInitializationState(),
                                            status.getDescription(),
                                            status.getLatency());
                                });
                            }
                            MobileAds.openAdInspector(context, new OnAdInspectorClosedListener() {
                                @Override
                                public void onAdInspectorClosed(@Nullable AdInspectorError adInspectorError) {
                                    if (adInspectorError != null) {
                                        LogUtil.i("inspector", () -> {
                                            return "设备启动检查器失败：" + adInspectorError.getMessage();
                                        });
                                    } else {
                                        LogUtil.i("inspector", () -> {
                                            return "设备启动检查器成功";
                                        });
                                    }
                                }
                            });
                        }
                        // Marks the provider inited, then posts onSuccess to the UI thread, so
                        // success reaches callers there.
                        setInited(appId);
                        ThreadHelper.postUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (initCallback != null) {
                                    initCallback.onSuccess();
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                LogUtil.e(() -> {
                    return "AdmobProvider init";
                }, e);

                // An exception while configuring or starting the SDK cancels the timeout and
                // records status 4 with the stack trace as the failure message. Unlike the timeout
                // path, setInited is not called here, and onFail runs on the worker thread.
                if (runnable != null) {
                    ThreadHelper.removeWorkHandleThread(runnable);
                }
                //回调
                mInitStatus = 4;
                mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
                if (initCallback != null) {
                    initCallback.onFail();
                }
            }
        });
    }

    /**
     * 其他隐私权相关逻辑接入等配置
     */
    protected void otherPrivacyConfig(Context context) {

    }

    /**
     * Chooses the helper by parameter type and hybrid type. A Splash parameter gets a helper only
     * for HYBRID_TYPE_NATIVE, and Native always maps to AdmobNativeHelper. For example, a
     * RewardVideo with HYBRID_TYPE_NATIVE_REWARD_INTERSTITIAL yields
     * AdmobRewardInterstitialHelper, while any other non-native reward type yields
     * AdmobRewardVideoHelper.
     */
    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        if (adParam instanceof AdParam.Splash) {
            if (adParam.getHybridType() == AdParam.Base.HYBRID_TYPE_NATIVE) {
                return AdmobSplashHybridNativeHelper.class;
            }
        } else if (adParam instanceof AdParam.Banner) {
            if (adParam.getHybridType() == AdParam.Base.HYBRID_TYPE_NATIVE) {
                return AdmobBannerHybridNativeHelper.class;
            } else {
                return AdmobBannerHelper.class;
            }
        } else if (adParam instanceof AdParam.RewardVideo) {
            if (adParam.getHybridType() == AdParam.Base.HYBRID_TYPE_NATIVE) {
                return AdmobRewardVideoHybridNativeHelper.class;
            } else if (adParam.getHybridType() == AdParam.Base.HYBRID_TYPE_NATIVE_REWARD_INTERSTITIAL) {
                return AdmobRewardInterstitialHelper.class;
            } else {
                return AdmobRewardVideoHelper.class;
            }
        } else if (adParam instanceof AdParam.Native) {
            return AdmobNativeHelper.class;
        } else if (adParam instanceof AdParam.Interstitial) {
            if (adParam.getHybridType() == AdParam.Base.HYBRID_TYPE_NATIVE) {
                return AdmobInterstitialHybridNativeHelper.class;
            } else {
                return AdmobInterstitialHelper.class;
            }
        }
        // Reached for an unmatched parameter type or a non-native splash, so callers must handle
        // null.
        return null;
    }

    /**
     * Returns a fixed string kept in this class, whereas getSDKVersionDesc asks the linked SDK at
     * run time.
     */
    @Override
    public String getVersion() {
        return "25.2.0";
    }

    @Override
    public String getSDKVersionDesc() {
        return MobileAds.getVersion().toString();
    }

    @Override
    public void updatePersonalData(boolean allow) {
    }

    @Override
    public void registerWebView(WebView webView) {
        // Exceptions from WebView registration are printed and swallowed so the caller carries on.
        try {
            MobileAds.registerWebView(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the callback to AdmobUtil, the same utility that the banner and interstitial helpers
     * feed with paid-event revenue through setShowRevenue.
     */
    public void registerShowRevenueCallback(IShowRevenueCallback callback) {
        AdmobUtil.registerShowRevenueCallback(callback);
    }
}
