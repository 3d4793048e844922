/*
 * Wraps a floating banner ad placement: realLoad asks the FloatingBannerAdLoadLoadManager for an
 * ad and passes the result to the BFloatingBanner listener on the UI thread. show gives the
 * manager an event listener that forwards show, click, close and render-fail events back to that
 * same listener while recording tracking data. The listener must be set before realLoad, which
 * otherwise reports an adPlacementError. mShowing becomes true when the manager accepts a show and
 * false on close or render failure. When the parameters ask for it, a close starts a new
 * background load half a second later.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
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
import com.ralbetec.jalnoren.ad.strategy.type.OperatingProcessTimeRecorder;
import com.ralbetec.jalnoren.ad.strategy.type.floatingbanner.FloatingBannerAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.floatingbanner.FloatingBannerAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮动banner
 */
public class BFloatingBanner extends BBaseAd<FloatingBannerAdLoadLoadManager, AdParam.FloatingBanner> implements IBaseAd {
    /**
     * Receives load, show, click, close and failure events; every callback reads this field when
     * it fires, so replacing it redirects events that are still pending.
     */
    private BFloatingBannerListener mListener;

    /**
     * Call this before realLoad, since a null listener makes the load fail at once.
     */
    public void setListener(BFloatingBannerListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (null != listener ? listener.toString() : "") + "," + BFloatingBanner.this);
        mListener = listener;
    }

    /**
     * Delegates to showInMainThread through the base class's swichToMainThread and returns the
     * boolean it yields.
     */
    public boolean show(Activity activity) {
        return swichToMainThread(() -> showInMainThread(activity));
    }

    /**
     * 必须是主线程
     * @param activity
     * @return true：即将展示，false:展示失败
     */
    private boolean showInMainThread(final Activity activity) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        // The base class's show limit check runs before any event listener is built; a failed
        // check ends the call with false.
        if (!checkMeetShowLimit(activity, mListener)) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }
        boolean result = false;
        // A new event listener is built for each show call. Its tracking info lasts across that
        // show's callbacks, so click and close events reuse what was captured at impression or
        // render failure.
        FloatingBannerAdEventListener eventListener = new FloatingBannerAdEventListener() {
            // Stays null until onShow or onRenderFail sets it; the click and close handlers use
            // whatever value it holds at that moment.
            AdTrackInfo mAdTrackingInfo = null;
            @Override
            public void onClick(BAdInfo bAdInfo) {
                // The valid view click is recorded before the caller's listener is notified.
                BusinessValidViewClickUtil.INSTANCE.validViewClick(mPlacementId);
                if (mListener != null) {
                    mListener.onClick(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
            }

            @Override
            public void onClickAnalysis(BAdInfo bAdInfo) {
                // Kept apart from onClick: it logs, fills click details into the tracking info and
                // queues an AD_CLICK_TYPE track entry.
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click_analysis", "success", "");
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, bAdInfo);
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_CLICK_TYPE, mAdTrackingInfo);
            }


            @Override
            public void onClose(BAdInfo bAdInfo) {
                // The showing flag is cleared before the listener is notified, so the listener
                // already sees the banner as gone.
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");
                // Only user-initiated closes are tracked, under both the manual close and
                // waterfall manual close types.
                if (bAdInfo.isManualClose()) {
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                }
                // When preLoadNext is set, realLoad(true) is scheduled on the UI thread 500 ms
                // later, and that load is reported as a preload.
                if (mParam != null && mParam.isPreLoadNext()) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            realLoad(true);
                        }
                    }, 500);
                }
            }

            @Override
            public void onShow(BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onShow(bAdInfo);
                }
                AdPlacement.AdUnit adUnit = null;
                if (bAdInfo != null) {
                    adUnit = bAdInfo.getAdUnit();
                }
                // Tracking info is rebuilt when it is missing or when the ad unit's provider name
                // differs from the stored one. For example, a first show from one provider and a
                // later show from another replaces the info. A null unit or provider type keeps
                // the existing info.
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                } else if (adUnit != null
                        && adUnit.getAdProviderType() != null
                        && !adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType())) {
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");
                AdPlacement.AdUnit finalAdUnit = adUnit;
                // Post-show handling goes through the base class's runShowWhenHasNotCallback,
                // paired with the setShowHasCallback(false) reset made before each show.
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, finalAdUnit, bAdInfo, MaterialHelper.getMaterialInfoBean(bAdInfo));
                    }
                });
            }

            @Override
            public void onRenderFail(BAdInfo bAdInfo, AdError adError) {
                mShowing = false;
                // The error is flagged as a render error before the listener receives it, as in
                // the show failure branches below.
                if (adError != null){
                    adError.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(adError);
                }
                AdPlacement.AdUnit adUnit = null;
                if (bAdInfo != null) {
                    adUnit = bAdInfo.getAdUnit();
                }
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                } else if (adUnit != null && adUnit.getAdProviderType() != null
                        && !adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType())) {
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail", adError != null ? adError.toString() : "");
                // handleAfterShowFail runs only once tracking info exists, and the error is stored
                // on that info first.
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(adError);
                    handleAfterShowFail(mAdTrackingInfo, bAdInfo);
                }
            }

            @Override
            public void recordOperatingProcessTime(int operatingType, String className, String info) {
                // The anonymous listener itself is passed as the recording target.
                OperatingProcessTimeRecorder.recordProcessTime(this, operatingType, className, info);
            }

        };
        // With no manager, or when the manager's show returns false, the listener gets a
        // render-flagged error (adManagerIsNull or showReturnFalseError) and the method returns
        // false. mShowing is set only when the show succeeds.
        if (mAdLoadManager != null) {
            setShowHasCallback(false);
            result = mAdLoadManager.show(activity, eventListener);
            if (!result) {
                if (mListener != null) {
                    AdError adError = ErrorCode.getErrorCode(ErrorCode.showReturnFalseError);
                    if (adError != null){
                        adError.setRenderError(true);
                    }
                    mListener.onFail(adError);
                }
            } else {
                mShowing = true;
            }
        } else {
            if (mListener != null) {
                AdError adError = ErrorCode.getErrorCode(ErrorCode.adManagerIsNull);
                if (adError != null){
                    adError.setRenderError(true);
                }
                mListener.onFail(adError);
            }
        }
        // Covers both failure branches above; a failed limit check has already logged and
        // returned.
        if (!result) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }
        return result;
    }

    @Override
    protected FloatingBannerAdLoadLoadManager getAdLoadManager(Context context, String placementId, String platformId) {
        // Manager instance keyed by context, placement id and platform id.
        return FloatingBannerAdLoadLoadManager.getInstance(context, placementId, platformId);
    }

    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + BFloatingBanner.this);

        // The base close always runs first. When the manager is missing, the method then only logs
        // an error.
        super.close(context);
        FloatingBannerAdLoadLoadManager loadManager =  (FloatingBannerAdLoadLoadManager)mAdLoadManager;
        if (loadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close mAdLoadManager is null");
            return;
        }
        loadManager.close(context);
    }


    @Override
    public void realLoad(final boolean preLoad) {
        // Clears any earlier failure reason so it does not carry over into this request.
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", preLoad, this);
        // A cleared context reference, or a missing placement, param or listener, stops the load.
        // The failure is posted to the UI thread, which checks the listener again before calling
        // it.
        if (mContextSoftReference == null || mContextSoftReference.get() == null
                || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement
                    + ",param:" + mParam + ",mListener:" + mListener + "," + BFloatingBanner.this);
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onFail(ErrorCode.getErrorCode(ErrorCode.adPlacementError));
                    }
                }
            });
            return;
        }

        LoadListener loadListener = new LoadListener() {

            @Override
            public void onFail(final AdError adError) {
                // The failure is stored on the manager and in the app stat reason before the
                // listener is notified on the UI thread.
                if (mAdLoadManager != null) {
                    mAdLoadManager.setLoadFail(adError);
                }
                failToAppStatReason(adError);
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onFail(adError);
                        }
                    }
                });
            }

            @Override
            public void onLoad(AdParam.Base adParam, final AdPlacement.AdUnit adUnit, final List<AdNativeBean> extras) {
                // Extras are copied into a new list, and a null becomes empty. The BAdInfo carries
                // the preLoad flag, so the listener can tell a preload, such as the one scheduled
                // after a close, from a load the caller asked for.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            List adExtras = new ArrayList<>();
                            if (extras != null) {
                                adExtras.addAll(extras);
                            }
                            BAdInfo bAdInfo = new BAdInfo(adUnit, adExtras);
                            bAdInfo.setPreLoad(preLoad);
                            mListener.onLoad(bAdInfo);
                        }
                    }
                });
            }

            // Auto-refresh loads are ignored for this format.
            @Override
            public void onAutoRefreshLoad() {

            }
        };
        // With a null manager the load ends with only an error log, and the listener is never
        // called.
        if (mAdLoadManager != null) {
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener, preLoad, isGroMoreAdRequest());
        } else {
            LogUtil.e(() -> "BRewardVideo loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
        }
    }
}
