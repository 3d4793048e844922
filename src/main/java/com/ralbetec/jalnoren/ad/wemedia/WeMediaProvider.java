/*
 * Connects the ad platform to the recommendation core held by WMRCoreManager. The init path builds
 * a WMRConfig from the platform-wide AdConfig and attaches adapters that route analytics, UI,
 * dialog and compliance queries back to hooks registered on AdConfig. It then starts the core.
 * After that, most methods forward directly to the core singleton: request lists, background,
 * exit, exposure, clicks and block recommendations. The adConfig field is filled during init and
 * read lazily by every adapter, so those callbacks, lifecycleCallback and the block-recommend
 * result depend on init having run first.
 */
package com.ralbetec.jalnoren.ad.wemedia;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.apibase.BaseConfig;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.IWeMediaProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.internal.util.BusinessValidViewClickUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestObjectManager;
import com.ralbetec.jalnoren.ad.wemedia.helper.WeMediaNativeHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.hybrid.WeMediaBannerHybridNativeHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.hybrid.WeMediaInterstitialHybridNativeHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.hybrid.WeMediaSplashHybridNativeHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.hybrid.WeMediaVideoPatchHybridNativeHelper;
import com.ralbetec.jalnoren.ad.wemedia.util.WeMediaUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.blockrecommend.BlockRecommendRequestResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IAnalyticsInterface;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestBlockRecommendCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRDialogCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.BlockRecommendRequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.List;
import java.util.Map;

/**
 * 自媒体提供商
 *
 */
public class WeMediaProvider extends BaseAdProvider implements IWeMediaProvider {
    /**
     * 支持安装应用列表
     */
    private static final String SUPPORT_INSTALL_LIST_PERMISSION_VERSION = "1.5.0";
    /**
     * 提供禁用个人数据接口
     */
    private static final String SUPPORT_PERSONAL_DATA_DISABLING_VERSION = "1.8.0";
    /**
     * Taken from the BBAdPlatform singleton inside init, not from a method argument; the anonymous
     * adapters read this field each time they fire rather than capturing a copy.
     */
    private AdConfig adConfig;
    /**
     * Set to true by setLastRequestList whatever list it receives, and by setRequestList only for
     * a non-empty list; isHasRequest exposes it.
     */
    private boolean hasRequest;


    /**
     * Returns early when isInited reports true for the empty key; otherwise delegates to the
     * three-argument init with empty strings. The config argument is not read here.
     */
    @Override
    public void init(@NonNull Context context, @NonNull AdConfig config) {
        //判断是否已经初始化
        if (isInited("")) {
            return;
        }
        init(context, "", "");
    }

    /**
     * Calls setIniting first, then builds and installs the core config, and only then calls
     * setInited and callback.onSuccess. Any Exception thrown along the way records a failure
     * status and message and calls callback.onFail instead, so exactly one of the two callbacks
     * runs when callback is non-null. The WMRConfig business id comes from adConfig, while
     * setInited uses the businessId argument.
     */
    @Override
    public final void init(@NonNull Context context, Activity activity, @NonNull String businessId, String country, final IInitCallback callback) {
        try {
            setIniting();
            BaseConfig.init(context);
            //初始化配置项
            adConfig = BBAdPlatform.getInstance().getAdConfig();
            WMRConfig wmrConfig = new WMRConfig();
            wmrConfig.setBusinessId(adConfig.getBusinessId());
            wmrConfig.setContext(context);
            wmrConfig.setChannel(adConfig.getChannel());
            wmrConfig.setScreenVertical(adConfig.isScreenVertical());
            wmrConfig.setDebug(adConfig.isDebug());
            wmrConfig.setAiolosProductId(adConfig.getProductId());
            wmrConfig.setDomainInfo("kidsplay.example");
            // The demo header is copied only in demo mode; otherwise WMRConfig keeps its own
            // default.
            if (adConfig.isDemoMode()) {
                wmrConfig.setHeadInDemoMode(adConfig.getHeadInDemoMode());
            }
            //是否允许获取手机中安装应用列表信息
            if (compareVersionString(WeMediaProvider.SUPPORT_INSTALL_LIST_PERMISSION_VERSION) >= 0) {
                wmrConfig.setAllowToUseInstalledAppList(GlobalParam.isCollectInstalledAppsEnabled);
            }

            //是否禁用个人数据采集
            if (compareVersionString(WeMediaProvider.SUPPORT_PERSONAL_DATA_DISABLING_VERSION) >= 0) {
                wmrConfig.setDisablePersonalData(adConfig.isDisableWeMediaPersonalData());
            }

            //监听统计事件回调
            wmrConfig.setIAnalyticsInterface(new IAnalyticsInterface() {
                @Override
                public void calculateEvent(String eventName) {
                    adConfig.getAnalyticsEventRecorder().calculateEvent(eventName);
                }

                @Override
                public void calculateEvent(String eventName, String eventValue) {
                    adConfig.getAnalyticsEventRecorder().calculateEvent(eventName, eventValue);
                }

                @Override
                public void calculateEvent(String eventName, String paramName, String eventValue) {
                    adConfig.getAnalyticsEventRecorder().calculateEvent(eventName, paramName, eventValue);
                }

                @Override
                public String getSessionId() {
                    // Without a registered WeMedia callback, the session id falls back to an empty
                    // string.
                    if (adConfig.getWeMediaCallBack() != null) {
                        return adConfig.getWeMediaCallBack().getAiolosSessionId();
                    }
                    return "";
                }

                @Override
                public void recordEvent(String eventName) {
                    adConfig.getAnalyticsEventRecorder().recordEvent(eventName);
                }

                @Override
                public void recordEvent(String eventName, String eventValue) {
                    adConfig.getAnalyticsEventRecorder().recordEvent(eventName, eventValue);
                }

                @Override
                public void recordEvent(String eventName, String paramName, String eventValue) {
                    adConfig.getAnalyticsEventRecorder().recordEvent(eventName, paramName, eventValue);
                }

                @Override
                public void startTrack(String key, Map<String, String> map) {
                    adConfig.getAnalyticsEventRecorder().startTrack(key, map);
                }
            });

            //回调监听
            wmrConfig.setCallback(new IWMRCallback() {
                @Override
                public String getAdAge() {
                    if (adConfig.getWeMediaCallBack() != null) {
                        return adConfig.getWeMediaCallBack().getAdAge();
                    }
                    return "";
                }

                @Override
                public Activity getCurActivity() {
                    if (adConfig.getWeMediaCallBack() != null) {
                        return adConfig.getWeMediaCallBack().getCurActivity();
                    }
                    return null;
                }

                @Override
                public boolean isOpenMarketComplianceSwitch() {
                    if (adConfig.getApiClickCallBack() != null) {
                        return adConfig.getApiClickCallBack().isOpenMarketComplianceSwitch();
                    }
                    // With no ApiClickCallBack, this switch and the two below report true.
                    return true;
                }

                @Override
                public boolean isOpenOtherAppComplianceSwitch() {
                    if (adConfig.getApiClickCallBack() != null) {
                        return adConfig.getApiClickCallBack().isOpenOtherAppComplianceSwitch();
                    }
                    return true;
                }

                @Override
                public boolean isComplianceSwitch() {
                    if (adConfig.getApiClickCallBack() != null) {
                        return adConfig.getApiClickCallBack().isComplianceSwitch();
                    }
                    return true;
                }

                @Override
                public boolean isDirectedRecommend(int placeId, String contentResKey, String contentJson) {
                    if (adConfig.getApiClickCallBack() != null) {
                        // Looks up the host's media bean for the placement, then lets WeMediaUtil
                        // match it against the content key and JSON.
                        return WeMediaUtil.isDirectedRecommend(adConfig.getApiClickCallBack().getAdMediaBean(placeId), contentResKey, contentJson);
                    }
                    return false;
                }

                @Override
                public boolean isShowAppLaunchDialogImpl() {
                    return adConfig.isShowAppLaunchDialogImpl();
                }

                // With a host click callback, the host's own prompt decides, and its outcome is
                // mapped onto the core's dialog callback. onConfirm maps to confirm with the
                // isCache flag dropped, onCancel to cancel, and onDismiss to dismiss plus a
                // valid-click record. Without a host callback, the core is confirmed at once and
                // the click is recorded immediately.
                @Override
                public void showAppLaunchDialogImpl(int placeId, int appLaunchButtonStatus, String packageName, int clickType, IWMRDialogCallback wmrDialogCallback) {

                    if (adConfig.getApiClickCallBack() != null) {
                        adConfig.getApiClickCallBack().showOwnOpenDownloadPrompt(placeId, appLaunchButtonStatus, clickType, packageName, new AdConfig.IDialogCallBack() {
                            @Override
                            public void onConfirm(boolean isCache) {
                                wmrDialogCallback.confirm();
                            }

                            @Override
                            public void onCancel() {
                                wmrDialogCallback.cancel();
                            }

                            @Override
                            public void onDismiss() {
                                wmrDialogCallback.dismiss();
                                // The valid click is keyed by the placement id as text, for
                                // example placeId 12 becomes "12". Cancel alone does not record a
                                // valid click; only dismiss does.
                                BusinessValidViewClickUtil.INSTANCE.validViewClick(String.valueOf(placeId));
                            }
                        });
                    } else {
                        wmrDialogCallback.confirm();
                        BusinessValidViewClickUtil.INSTANCE.validViewClick(String.valueOf(placeId));
                    }
                }

                @Override
                public void updateUiData(Map<String, String> uiMap) {
                    // The map is forwarded and stored globally only when a WeMedia callback
                    // exists; otherwise the update is dropped.
                    if (adConfig.getWeMediaCallBack() != null) {
                        adConfig.getWeMediaCallBack().updateUiData(uiMap);
                        WeMediaConstants.UI.Companion.setGlobalUiMap(uiMap);
                    }
                }
            });


            // Placement list, default data paths and run environment are set only when a WeMedia
            // config is registered; otherwise WMRConfig keeps its defaults.
            AdConfig.WeMediaConfig weMediaConfig = adConfig.getWeMediaConfig();
            if (weMediaConfig != null) {
                wmrConfig.setPlaceConfigList(WeMediaUtil.convertConfigList(weMediaConfig.getPlaceConfigList()));
                wmrConfig.setDefaultDataJsonFilePath(weMediaConfig.getDefaultDataJsonFilePath());
                wmrConfig.setDefaultDataResourcePath(weMediaConfig.getDefaultDataResourcePath());
                wmrConfig.setRunEnvironment(weMediaConfig.getRunEnvironment());
            }
            // Starts the core only after every field and callback is attached, so the core sees a
            // complete config from its first call.
            WMRCoreManager.getInstance().init(wmrConfig);

            setInited(businessId);

            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            LogUtil.e(() -> "WeMediaProvider init", e);
            // Records the failure state and a message carrying the stack trace text, so the cause
            // can be read later after the callback returns.
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    @Override
    public boolean isHasRequest() {
        return hasRequest;
    }

    /**
     * @param requestIdList 位置ID列表
     */
    public void setLastRequestList(List<Integer> requestIdList) {
        // Marks a request as made even for a null or empty list, then asks the core to prepare
        // cached data for those placements.
        this.hasRequest = true;
        WMRCoreManager.getInstance().prepareCacheData(requestIdList);
    }

    @Override
    public void setRequestList(List<Integer> requestIdList) {
        // A null or empty list clears the flag, but the list is still forwarded to the core as
        // given.
        this.hasRequest = requestIdList != null && !requestIdList.isEmpty();
        WMRCoreManager.getInstance().setRequestPlacesInfo(requestIdList);
    }

    @Override
    public void updatePersonalData(boolean disable) {
    }

    /**
     * 进入后台
     */
    @Override
    public void intoBackground() {
        WMRCoreManager.getInstance().intoBackground();
    }

    @Override
    public void setAllowToCheckInstallMarketInfo(boolean allowToCheckInstallMarketInfo) {
        WMRCoreManager.getInstance().setAllowToCheckInstallMarketInfo(allowToCheckInstallMarketInfo);
    }

    @Override
    public void forceUploadAnalysis() {
        WMRCoreManager.getInstance().forceUploadAnalysis();
    }

    @Override
    public void exit(Runnable exitCallback) {
        // The core signals completion through the listener, and a null exitCallback is tolerated.
        WMRCoreManager.getInstance().exit(new IWMRExitListener() {
            @Override
            public void onExit() {
                if (exitCallback != null) {
                    exitCallback.run();
                }
            }
        });
    }

    @Override
    public void clickApp(String jsonData, final boolean onlyReportData, final AdNativeContentBean.IWeMediaClickCallback clickCallback) {
        // A null or empty payload is ignored, so nothing is parsed, recorded or sent to the core.
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        // The RecommendsCallbackImpl attached to the data object is what actionState later uses to
        // continue or stop the core's click flow.
        final RecommendsCallbackImpl recommendsCallback = new RecommendsCallbackImpl();
        final RecommendsData ad = new RecommendsData();
        //只上报数据
        ad.setOnlyReportData(onlyReportData);
        ad.setIRecommendsAppCallback(recommendsCallback);
        // The anonymous TypeToken subclass keeps the generic type so the JSON can be parsed into a
        // RecommendsBean.
        TypeToken<RecommendsBean> type = new TypeToken<RecommendsBean>() {
        };
        RecommendsBean bean = JsonUtil.fromJson(jsonData, type.getType());
        ad.setRecommendsBean(bean);
        // Records a valid click keyed by the bean's places value, or by an empty string when
        // parsing gives no bean.
        BusinessValidViewClickUtil.INSTANCE.validViewClick(bean != null ? String.valueOf(bean.getPlaces()) : "");
        WMRCoreManager.getInstance().clickApp(ad, new IClickActionCallback() {
            @Override
            public boolean filterCallback() {
                // With no client callback, filtering defaults to true.
                if (clickCallback != null) {
                    return clickCallback.filterCallback();
                }
                return true;
            }

            @Override
            public void actionState(final int actionState, Map<String, String> explorerReportMap) {
                if (clickCallback != null) {
                    // The client decides how the click proceeds: running the first Runnable
                    // continues the core flow through next, and running the second stops it
                    // through cancel. The method returns here so that the default continuation
                    // below does not also run.
                    clickCallback.actionState(actionState, explorerReportMap, new Runnable() {
                        @Override
                        public void run() {
                            //继续原有逻辑
                            if (ad != null && ad.getIRecommendsAppCallback() != null) {
                                ad.getIRecommendsAppCallback().next();
                            }
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            //停止原有逻辑
                            if (ad != null && ad.getIRecommendsAppCallback() != null) {
                                ad.getIRecommendsAppCallback().cancel();
                            }
                        }
                    });
                    return;
                }

                // Without a client callback, the flow always continues.
                if (ad != null && ad.getIRecommendsAppCallback() != null) {
                    ad.getIRecommendsAppCallback().next();
                }
            }
        });
    }

    @Override
    public void exposureApp(String jsonData) {
        WMRCoreManager.getInstance().exposureApp(jsonData);
    }

    @Override
    public String getVersion() {
        return WMRCoreManager.getInstance().getSDKVersion();
    }

    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        // Native parameters always map to WeMediaNativeHelper. Banner, splash, interstitial and
        // video patch parameters get a hybrid helper only when their hybrid type is
        // HYBRID_TYPE_NATIVE. Every other case returns null; for example, a Splash with any other
        // hybrid type falls through to null.
        if (adParam instanceof AdParam.Banner) {
            if (adParam.getHybridType() == AdParam.Base.HYBRID_TYPE_NATIVE) {
                //支持自媒体混投
                return WeMediaBannerHybridNativeHelper.class;
            }
        } else if (adParam instanceof AdParam.Splash) {
            if (adParam.getHybridType() == AdParam.Base.HYBRID_TYPE_NATIVE) {
                //支持自媒体混投
                return WeMediaSplashHybridNativeHelper.class;
            }
        } else if (adParam instanceof AdParam.Interstitial) {
            if (adParam.getHybridType() == AdParam.Base.HYBRID_TYPE_NATIVE) {
                //支持自媒体混投
                return WeMediaInterstitialHybridNativeHelper.class;
            }
        } else if (adParam instanceof AdParam.Native) {
            return WeMediaNativeHelper.class;
        } else if (adParam instanceof AdParam.VideoPatch) {
            if (adParam.getHybridType() == AdParam.Base.HYBRID_TYPE_NATIVE) {
                //支持自媒体混投
                return WeMediaVideoPatchHybridNativeHelper.class;
            }
        }
        return null;
    }


    /**
     * Ignores zero or negative ids, then finds the placement's ad object by its id as text. It
     * pauses or resumes that object with the host's current activity, or with null when no WeMedia
     * callback is registered. It reads adConfig, so init must have run first.
     */
    private void lifecycleCallback(int posId, boolean isPause) {
        if (posId <= 0) {
            return;
        }

        BBaseAd adObject = AdPlacementRequestObjectManager.getInstance().getAdPlacementObject(String.valueOf(posId));
        if (adObject != null) {
            Activity activity = null;
            if (adConfig.getWeMediaCallBack() != null) {
                activity = adConfig.getWeMediaCallBack().getCurActivity();
            }

            if (isPause) {
                adObject.pause(activity);
            } else {
                adObject.resume(activity);
            }
        }
    }

    @Override
    public void requestBlockRecommend(int blockId, String channelNo, int placeId) {
        // The channel number becomes the block type and the placement id becomes the recommend id
        // of the request.
        BlockRecommendRequestBean blockRecommend = new BlockRecommendRequestBean();
        blockRecommend.setBlockId(blockId);
        blockRecommend.setBlockType(channelNo);
        blockRecommend.setRecommendId(placeId);
        WMRCoreManager.getInstance().requestBlockRecommend(blockRecommend, new IRequestBlockRecommendCallback() {
            @Override
            public void success(BlockRecommendRequestResultBean blockRecommendRequestResultBean) {
                LogUtil.e(() -> "requestBlockRecommend success");
                // On success, the result goes to the host only when adConfig and its click
                // callback are present; otherwise it is only logged.
                if (adConfig != null && adConfig.getApiClickCallBack() != null) {
                    adConfig.getApiClickCallBack().blockRecommendCallback(blockRecommendRequestResultBean);
                }
            }

            @Override
            public void fail(String message) {
                // A failure is only logged and nothing is reported back to the caller.
                LogUtil.e(() -> "requestBlockRecommend fail message:" + message);
            }
        });
    }

    @Override
    public void adTipMarginBottom(float adTipMarginBottom) {
        // Stores the splash tip's bottom margin in a shared constant holder, so later splash
        // layouts read it from there instead of from this provider.
        WeMediaConstants.UI.Companion.setSPLASH_AD_TIP_MARGIN_BOTTOM(adTipMarginBottom);
    }
}
