/*
 * Loads and shows interstitial ads for one placement and relays every outcome to a caller-set
 * BInterstitialListener. realLoad checks its prerequisites and hands a LoadListener to the load
 * manager, whose load or fail callbacks are reposted to the UI thread. show moves to the main
 * thread, applies two show gates, then gives the manager an InterstitialAdEventListener that
 * forwards show, click, close and render-fail events and records tracking data. A close can
 * trigger a delayed preload through realLoad(true), and mShowing tracks whether a show is in
 * progress.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.BusinessValidViewClickUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.common.Const;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.type.OperatingProcessTimeRecorder;
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class BInterstitial extends BBaseAd<InterstitialAdLoadLoadManager, AdParam.Interstitial> implements IBaseAd {

    /**
     * Set only through setListener. While it is null, realLoad fails with adPlacementError and
     * show skips all caller callbacks.
     */
    private BInterstitialListener mListener;//只在调用时赋值，初始化不赋值
    /**
     * The manager comes from InterstitialAdLoadLoadManager.getInstance for the given context,
     * placement id and scene.
     */
    @Override
    protected InterstitialAdLoadLoadManager getAdLoadManager(Context context, String placementId, String adScene) {
        return InterstitialAdLoadLoadManager.getInstance(context, placementId, adScene);
    }
    @Override
    public void realLoad(boolean isPreLoad) {
        // Clears the previous failure reason, so stats carry only this request's failure set later
        // by failToAppStatReason.
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement),
                "request", "start", isPreLoad, this);
        // Any missing prerequisite ends the request with adPlacementError. The posted runnable
        // reads the listener again when it runs, so it is skipped if no listener is set by then.
        if (mContextSoftReference == null || mContextSoftReference.get() == null ||
                mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> {
                StringBuilder sb = new StringBuilder();
                sb.append("context:").append(mContextSoftReference);
                sb.append(",adPlacement:").append(mAdPlacement);
                sb.append(",param:").append(mParam);
                sb.append(",mListener:").append(mListener).append(",");
                sb.append(BInterstitial.this);
                return sb.toString();
            });
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getListener(BInterstitial.this) != null) {
                        getListener(BInterstitial.this).onFail(ErrorCode.getErrorCode(ErrorCode.adPlacementError));
                    }
                }
            });
            return;
        }
        // Both callbacks repost to the UI thread and fetch the listener at run time, so a listener
        // replaced after loadAd still gets the result.
        LoadListener loadListener = new LoadListener() {
            @Override
            public void onAutoRefreshLoad() {

            }

            @Override
            public void onFail(AdError adError) {
                // The failure is stored in the manager and in the app-stat reason before the
                // caller hears of it.
                if (mAdLoadManager != null) {
                    mAdLoadManager.setLoadFail(adError);
                }
                failToAppStatReason(adError);
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getListener(BInterstitial.this) != null) {
                            getListener(BInterstitial.this).onFail(adError);
                        }
                    }
                });
            }

            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> list) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getListener(BInterstitial.this) != null) {
                            // Copies into a fresh list, so a null list from the manager becomes an
                            // empty list in BAdInfo.
                            List<AdNativeBean> nativeBeans = new ArrayList<>();
                            if (list != null) {
                                nativeBeans.addAll(list);
                            }
                            BAdInfo adInfo = new BAdInfo(adUnit, nativeBeans);
                            // Lets the caller tell a normal load from a preload, such as the one
                            // issued after onClose.
                            adInfo.setPreLoad(isPreLoad);
                            getListener(BInterstitial.this).onLoad(adInfo);
                        }
                    }
                });
            }
        };
        // This check returns without calling the listener, unlike the prerequisite check above.
        if (mAdLoadManager == null || mContextSoftReference == null) {
            LogUtil.e(() -> "BInterstitial loadAd mAdLoadManager:" + mAdLoadManager +
                    ",mContextSoftReference:" + mContextSoftReference);
            return;
        }
        LogUtil.iP_debug(mPlacementId, () -> "BInterstitial loadAd mAdLoadManager:" + System.identityHashCode(mAdLoadManager));
        // Resets the base-class show-callback flag before every load, including preloads.
        setShowHasCallback(false);
        mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener, isPreLoad, isGroMoreAdRequest());
    }

    /**
     * Used by the anonymous callbacks so they read whichever listener is current when they fire,
     * rather than one captured at creation.
     */
    static BInterstitialListener getListener(BInterstitial interstitial) {
        return interstitial.mListener;
    }

    /**
     * A null listener is accepted and logged as an empty string.
     */
    public void setListener(BInterstitialListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () ->
                "setListener " + (listener != null ? listener.toString() : "") + "," + BInterstitial.this);
        this.mListener = listener;

    }
    /**
     * Returns whatever showInMainThread returns once run on the main thread.
     */
    public boolean show(Activity activity) {
        return swichToMainThread(() -> showInMainThread(activity));
    }

    private boolean showInMainThread(Activity activity) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement),
                "impression", "start", this);
        boolean result = false;
        // First gate. It gets mListener, and a refusal returns false after logging the failure.
        boolean allowShow = checkMeetShowLimit(activity, mListener);
        if (!allowShow) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement),
                    "impression", "fail", this);
            return allowShow;
        }
        // Second gate, based on the time since a rewarded video. A refusal reports
        // interstitialShowLimitTimeAfterRewarded as a render error and returns false.
        boolean isAllowShowBySdk = AdShowIntervalManager.getInstance().isInterstitialAdAfterRewardVideoShowInterval(
                activity, mAdPlacement, mPlacementId, mScene);
        if (!isAllowShowBySdk) {
            if (mListener != null) {
                AdError error = ErrorCode.getErrorCode(ErrorCode.interstitialShowLimitTimeAfterRewarded);
                error.setRenderError(true);
                mListener.onFail(error);
            }
            return result;
        }
        InterstitialAdEventListener adEventListener = new InterstitialAdEventListener() {
            // Per-show tracking info, filled lazily in onShow or onRenderFail. Click and close
            // events use whatever it holds, which is null if neither has run yet.
            AdTrackInfo mAdTrackingInfo = null;
            @Override
            public void onClick(BAdInfo bAdInfo) {
                // Registers the valid click before forwarding it to the caller.
                BusinessValidViewClickUtil.INSTANCE.validViewClick(mPlacementId);
                if (getListener(BInterstitial.this) != null) {
                    getListener(BInterstitial.this).onClick(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success","");
            }

            @Override
            public void onClickAnalysis(BAdInfo bAdInfo) {
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click_analysis", "success","");
                // Adds click details to the tracking info before recording it as AD_CLICK_TYPE.
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, bAdInfo);
                //统计用户点击
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                        .addAdTrackInfo(Const.TrackType.AD_CLICK_TYPE, mAdTrackingInfo);
            }


            @Override
            public void onClose(BAdInfo bAdInfo) {
                // Clears mShowing before notifying the caller, so a new show started from onClose
                // sees no ad on screen.
                mShowing = false;
                if (getListener(BInterstitial.this) != null) {
                    getListener(BInterstitial.this).onClose(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "close",
                        "success", "");
                // A manual close records two track types: the plain manual close and the waterfall
                // manual close.
                if (bAdInfo.isManualClose()) {
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).
                            addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                            .addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                }
                // With preload-next enabled, loads again 500 ms after close, reusing the same
                // placement, param and listener, and onLoad then reports isPreLoad true.
                if (mParam != null && mParam.isPreLoadNext()) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            realLoad(true);
                        }
                    },500);
                }
            }

            @Override
            public void onRenderFail(BAdInfo bAdInfo, AdError adError) {
                // Every failure on the show path is flagged with setRenderError(true), while load
                // failures are passed on unchanged.
                mShowing = false;
                if (adError != null) {
                    adError.setRenderError(true);
                }
                if (getListener(BInterstitial.this) != null) {
                    getListener(BInterstitial.this).onFail(adError);
                }

                AdPlacement.AdUnit adUnit = null;
                if (bAdInfo != null) {
                    adUnit = bAdInfo.getAdUnit();
                }
                // Tracking info is fetched again when none exists, or when the unit's provider
                // name differs from the cached one. For example, info cached for one provider is
                // refreshed when a unit from another provider fails.
                if (mAdTrackingInfo == null
                        || ( (adUnit != null && adUnit.getAdProviderType() != null  && !adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType())))
                        || ((adUnit != null && adUnit.isDeviceAdSourceEcpm() && adUnit.getAdProviderType() == AdProviderType.ADMOB))) {
                    //这里获取到的透传信息可以通用，就没必要重新获取了
                    //但是针对admob设备竞价的，这里需要重新获取
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression",
                        "fail", adError != null? adError.toString() : "");
                // handleAfterShowFail runs only when tracking info could be obtained.
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(adError);
                    handleAfterShowFail(mAdTrackingInfo, bAdInfo);
                }



            }

            @Override
            public void recordOperatingProcessTime(int paramId, String processReported, String outcomeType) {
                // Passes this listener as the first argument, together with the process id, stage
                // and outcome.
                OperatingProcessTimeRecorder.recordProcessTime(this, paramId, processReported, outcomeType);
            }

            @Override
            public void onShow(BAdInfo adInfo) {

                // The caller is notified before tracking info is resolved and the impression is
                // logged.
                if (getListener(BInterstitial.this) != null) {
                    getListener(BInterstitial.this).onShow(adInfo);
                }
                AdPlacement.AdUnit adUnit = null;
                if (adInfo != null) {
                    adUnit = adInfo.getAdUnit();
                }
                if (mAdTrackingInfo == null
                        || ( (adUnit != null && adUnit.getAdProviderType() != null  && !adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType())))
                        || ((adUnit != null && adUnit.isDeviceAdSourceEcpm() && adUnit.getAdProviderType() == AdProviderType.ADMOB))) {
                    //这里获取到的透传信息可以通用，就没必要重新获取了
                    //但是针对admob设备竞价的，这里需要重新获取
                    mAdTrackingInfo = getAdTrackInfo(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression",
                        "success", "");

                // Copied to a final local so the anonymous Runnable below can capture it.
                AdPlacement.AdUnit finalAdUnit = adUnit;
                // handleAfterShow is gated by the base-class show-callback flag that realLoad
                // resets.
                BInterstitial.this.runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, finalAdUnit, adInfo, MaterialHelper.getMaterialInfoBean(adInfo));

                    }
                });

            }
        };
        if (mAdLoadManager != null) {
            LogUtil.iP_debug(mPlacementId, () -> "BInterstitial show adEventListener:" +
                    System.identityHashCode(adEventListener) + " mAdLoadManager:" + System.identityHashCode(mAdLoadManager));
            // A false result from the manager becomes showReturnFalseError. Only a true result
            // sets mShowing.
            result = mAdLoadManager.show(activity, adEventListener);
            if (!result) {
                if (mListener != null) {
                    AdError error = ErrorCode.getErrorCode(ErrorCode.showReturnFalseError);
                    if(error != null){
                        error.setRenderError(true);
                    }
                    mListener.onFail(error);
                }
            } else {
                mShowing = true;
            }
        } else {
            // Without a load manager, the show fails with adManagerIsNull flagged as a render
            // error.
            if (mListener != null) {
                AdError error = ErrorCode.getErrorCode(ErrorCode.adManagerIsNull);
                if(error != null){
                    error.setRenderError(true);
                }
                mListener.onFail(error);
            }
        }
        // One failure log covers both the manager-returned-false path and the missing-manager
        // path. Earlier returns from the gates do their own handling.
        if (!result) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement),
                    "impression", "fail", this);
        }
        return result;
    }

    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + BInterstitial.this);
        // The base close always runs first. With no manager, the method logs and returns after it.
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context);
    }

}
