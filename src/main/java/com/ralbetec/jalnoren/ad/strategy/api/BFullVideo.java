/*
 * Wraps one full-screen video ad placement in a load-then-show lifecycle. realLoad checks that the
 * context, placement, parameters and listener are all present, then asks the load manager from
 * getAdLoadManager to fetch ads. It relays each success or failure to the registered
 * BFullVideoListener on the UI thread. show moves to the main thread, checks the base class's show
 * limit, and gives the manager an event listener that forwards show, click, skip, cache and close
 * events while recording tracking data. mShowing becomes true when the manager accepts a show and
 * false on close or render failure.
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
import com.ralbetec.jalnoren.ad.strategy.type.fullvideo.FullVideoAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.fullvideo.FullVideoAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class BFullVideo extends BBaseAd<FullVideoAdLoadLoadManager, AdParam.FullVideo> implements IBaseAd {

    /**
     * Read again each time an event fires, so replacing it with setListener redirects later
     * callbacks. When it is null, realLoad stops early and reports nothing.
     */
    private BFullVideoListener mListener;

    @Override
    protected FullVideoAdLoadLoadManager getAdLoadManager(Context context, String platformId, String option) {
        // Supplies the base class with its loader, built from the context, platform id and option
        // through the manager's static getInstance.
        return FullVideoAdLoadLoadManager.getInstance(context, platformId, option);
    }

    @Override
    public void realLoad(boolean preLoad) {
        // Clears any failure reason left by an earlier attempt, so failToAppStatReason in onFail
        // records only this attempt's error.
        cleanAppStatFailReason();
        CommonSDKUtil.
                apiLog(
                        mPlacementId
                        , AdFormat.getFormatName(mAdPlacement)
                        , "request"
                        , "start"
                        , preLoad
                        , BFullVideo.this);
        // A missing prerequisite stops the request. The error is still posted to the UI thread, so
        // the caller receives it later, as it would from the asynchronous path.
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener + "," + BFullVideo.this);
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
        // Adapts the manager's results to listener calls. Each callback may arrive on the
        // manager's thread, and each one posts its listener call to the UI thread.
        LoadListener iLoadListener = new LoadListener() {
            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adList) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            // Copies the ads into a new list, so the BAdInfo does not hold the
                            // manager's list and a null list becomes an empty one.
                            List<AdNativeBean> list = new ArrayList<>();
                            if (adList != null) {
                                list.addAll(adList);
                            }
                            BAdInfo BAdInfo = new BAdInfo(adUnit, list);
                            // Carries the preload flag, so a reload started from onClose
                            // (realLoad(true)) reaches the listener with preLoad true.
                            BAdInfo.setPreLoad(preLoad);
                            mListener.onLoad(BAdInfo);
                        }
                    }
                });
            }

            @Override
            public void onFail(AdError errorCode) {
                // The failure is stored on the manager and in the app stats before the post, on
                // the calling thread, even when no listener is set.
                if (mAdLoadManager != null) {
                    mAdLoadManager.setLoadFail(errorCode);
                }
                failToAppStatReason(errorCode);
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onFail(errorCode);
                        }
                    }
                });
            }

            @Override
            public void onAutoRefreshLoad() {

            }
        };
        if (mAdLoadManager != null && mContextSoftReference != null) {
            // Resets the base class's show-callback flag before each request. onShow sends its
            // post-show handling through runShowWhenHasNotCallback, which reads that flag.
            setShowHasCallback(false);
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, iLoadListener, preLoad, isGroMoreAdRequest());
        } else {
            LogUtil.e(() -> "BFullVideo loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
        }
    }

    public void setListener(BFullVideoListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (listener != null ? listener.toString() : "") + "," + BFullVideo.this);
        mListener = listener;
    }

    public boolean show(Activity activity) {
        // Runs showInMainThread through the base class's swichToMainThread and returns its result.
        return swichToMainThread(() -> showInMainThread(activity));
    }

    private boolean showInMainThread(Activity activity) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        boolean result = false;
        // When the show limit is not met, no event listener is built, the manager is never called
        // and false is returned.
        if (!checkMeetShowLimit(activity, mListener)) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }
        FullVideoAdEventListener fullVideoAdEventListener = new FullVideoAdEventListener() {
            // Tracking info belongs to one show attempt. It is built on the first onShow or
            // onRenderFail, so a click or close that arrives before either of them logs with null
            // tracking info.
            AdTrackInfo mAdTrackingInfo = null;

            @Override
            public void onShow(BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onShow(bAdInfo);
                }
                AdPlacement.AdUnit adUnit = null;
                if (bAdInfo != null) {
                    adUnit = bAdInfo.getAdUnit();
                }
                //如果没有addShow到TrackingInfo里或者TrackingInfo的AdProviderType和当前平台的AdProviderType不一样，重新加载一个新的TrackingInfo
                if (mAdTrackingInfo == null || adUnit != null && adUnit.getAdProviderType() != null && !adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType())) {
                    // Rebuilt when the provider changes. If the first onShow built info for
                    // provider A and a later onShow reports an ad unit from provider B, the names
                    // differ and getAdTrackInfo runs again.
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");
                // adUnit is assigned twice and so is not effectively final. These copies let the
                // anonymous Runnable capture the values.
                BAdInfo BAdInfo = bAdInfo;
                AdPlacement.AdUnit adUnit1 = adUnit;
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, adUnit1, BAdInfo, MaterialHelper.getMaterialInfoBean(BAdInfo));
                    }
                });
            }

            @Override
            public void onRenderFail(BAdInfo bAdInfo, AdError errorCode) {
                // A render failure ends the showing state and marks the error as a render error
                // before the listener sees it, the same marking used when the manager's show
                // returns false.
                mShowing = false;
                if (errorCode != null) {
                    errorCode.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(errorCode);
                }
                AdPlacement.AdUnit adUnit = bAdInfo != null ? bAdInfo.getAdUnit() : null;
                //如果没有addShow到TrackingInfo里或者TrackingInfo的AdProviderType和当前平台的AdProviderType不一样，重新加载一个新的TrackingInfo
                if (mAdTrackingInfo == null || adUnit != null && adUnit.getAdProviderType() != null && !adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType())) {
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail", errorCode != null ? errorCode.toString() : "");
                // Post-failure handling runs only when tracking info could be built. Otherwise the
                // failure is only logged.
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(errorCode);
                    handleAfterShowFail(mAdTrackingInfo, bAdInfo);
                }
            }


            @Override
            public void recordOperatingProcessTime(int process, String processName, String flag) {
                // Uses this event listener instance as the recorder's first argument, so timings
                // are recorded per show attempt.
                OperatingProcessTimeRecorder.recordProcessTime(this, process, processName, flag);
            }

            @Override
            public void onVideoCached(BAdInfo bAdInfo) {
                if (mListener != null) {
                    // A cached video is reported to the caller through onVideoComplete.
                    mListener.onVideoComplete(bAdInfo);
                }
            }

            @Override
            public void onClick(BAdInfo bAdInfo) {
                //校验点击模块是否合规
                BusinessValidViewClickUtil.INSTANCE.validViewClick(mPlacementId);
                if (mListener != null) {
                    mListener.onClick(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
            }

            @Override
            public void onSkip(BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onSkip(bAdInfo);
                }

            }

            @Override
            public void onClickAnalysis(BAdInfo bAdInfo) {
                // Click analysis fills the tracking info with click data and queues an
                // AD_CLICK_TYPE record. onClick itself only notifies the listener and logs.
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click_analysis", "success", "");
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, bAdInfo);
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_CLICK_TYPE, mAdTrackingInfo);
            }

            @Override
            public void onClose(BAdInfo bAdInfo) {
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");
                // A manual close queues two records from the same tracking info, a general
                // manual-close record and a waterfall manual-close record.
                if (bAdInfo.isManualClose()) {
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                }
                // With preLoadNext set, a background reload is scheduled 500 ms after close on the
                // UI thread. Its onLoad reaches the listener with preLoad true.
                if (mParam != null && mParam.isPreLoadNext()) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            realLoad(true);
                        }
                    }, 500);
                }
            }
        };
        // The manager's boolean decides the outcome. True sets mShowing. False, or a missing
        // manager, reports a render-flagged error to the listener at once, on the main thread.
        if (mAdLoadManager != null) {
            result = mAdLoadManager.show(activity, fullVideoAdEventListener);
            if (!result) {
                if (mListener != null) {
                    AdError errorCode = ErrorCode.getErrorCode(ErrorCode.showReturnFalseError);
                    if (errorCode != null) {
                        errorCode.setRenderError(true);
                    }
                    mListener.onFail(errorCode);
                }
            } else {
                mShowing = true;
            }
        } else {
            if (mListener != null) {
                AdError errorCode = ErrorCode.getErrorCode(ErrorCode.adManagerIsNull);
                if (errorCode != null) {
                    errorCode.setRenderError(true);
                }
                mListener.onFail(errorCode);
            }

        }
        // One failure log covers both the false-return case and the missing-manager case. The
        // show-limit case returned earlier with its own log.
        if (!result) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }
        return result;
    }
}
