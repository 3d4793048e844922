/*
 * Runs a video patch ad placement on top of the shared base ad class. realLoad checks the context,
 * placement, params and listener, then asks the load manager for this app and slot to fetch ads,
 * and it passes results and failures to the caller's listener on the UI thread. show moves to the
 * main thread, checks show limits, puts the container into the params, and hands the manager an
 * event listener. That event listener forwards click, close, skip, show and render-fail events to
 * the caller and writes tracking records along the way. mShowing becomes true only when the
 * manager's show returns true, and close or render failure clears it.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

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
import com.ralbetec.jalnoren.ad.strategy.type.videopatch.VideoPatchAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.videopatch.VideoPatchAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 景中景
 */
public class BVideoPatch extends BBaseAd<VideoPatchAdLoadLoadManager, AdParam.VideoPatch> implements IBaseAd{

    /**
     * Caller's callback, set through setListener. Posted runnables read it only when they run, so
     * each one checks it for null at that moment rather than when the runnable was posted.
     */
    private BVideoPatchListener mListener;

    /**
     * Returns the manager that getInstance gives for this context, app id and slot id, so
     * placements with the same ids get the same manager from that call.
     */
    @Override
    protected VideoPatchAdLoadLoadManager getAdLoadManager(Context context, String appId, String slotId) {
        return VideoPatchAdLoadLoadManager.getInstance(context, appId, slotId);
    }

    /**
     * 关闭
     */
    @Override
    public void close(Context context) {
        // The base close always runs first. The manager's close runs only when a manager exists;
        // otherwise the missing manager is only logged.
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + BVideoPatch.this);
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context);
    }

    /**
     * 加载广告
     *
     * @param isPreLoad 是否是预加载
     */
    @Override
    public void realLoad(boolean isPreLoad) {
        // Clears the previous app-stat fail reason before anything else, so a failure reported for
        // this request is not mixed with one from an earlier request.
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement),
                "request", "start", isPreLoad, this);
        // If any required piece is missing, an adPlacementError failure is posted to the UI
        // thread. When the missing piece is the listener itself, nothing is reported and the
        // request just ends.
        if (mContextSoftReference == null || mContextSoftReference.get() == null
                || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement +
                    ",param:" + mParam + ",mListener:" + mListener + "," + BVideoPatch.this);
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
        // Bridges the manager's load callbacks to the caller. Every result reaches mListener
        // through a post to the UI thread, whatever thread the manager calls back on.
        LoadListener listener = new LoadListener() {

            // Auto-refresh loads need no action for this ad type.
            @Override
            public void onAutoRefreshLoad() {
            }

            @Override
            public void onLoad(AdParam.Base param,
                               AdPlacement.AdUnit adUnit,
                               List<AdNativeBean> adList) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            // Copies the ads into a new list, so a null adList becomes an empty
                            // list instead of a null inside BAdInfo.
                            List<AdNativeBean> adNativeList = new ArrayList<>();
                            if (adList != null) {
                                adNativeList.addAll(adList);
                            }
                            BAdInfo bAdInfo = new BAdInfo(adUnit, adNativeList);
                            // Carries the isPreLoad value of this request, which lets the listener
                            // tell a preload (such as the one scheduled after close) from an
                            // explicit load.
                            bAdInfo.setPreLoad(isPreLoad);
                            mListener.onLoad(bAdInfo);
                        }
                    }
                });
            }

            @Override
            public void onFail(AdError adError) {
                // The manager's fail state and the app-stat reason are recorded right away on the
                // calling thread; only the listener callback is posted.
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

        };
        // With no manager, the request is logged and dropped without calling the listener.
        if (mAdLoadManager == null) {
            LogUtil.e(() -> "BVideoPatch loadAd mAdLoadManager:" + mAdLoadManager +
                    ",mContextSoftReference:" + mContextSoftReference);
            return;
        }
        setShowHasCallback(false);
        // The context is read from the soft reference again here; it was non-null during the check
        // above.
        mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, listener, isPreLoad, isGroMoreAdRequest());
    }

    /**
     * Replaces any earlier listener. A null is accepted and logged as an empty string, and it
     * makes later loads stop at the check in realLoad.
     */
    public void setListener(BVideoPatchListener listener) {
        LogUtil.iP(mPlacementId, "SDK",
                () -> "setListener " + (listener != null ? listener.toString() : "") + "," + BVideoPatch.this);
        mListener = listener;
    }

    /**
     * Returns the boolean that swichToMainThread passes back from showInMainThread for the same
     * activity and container.
     */
    public boolean show(Activity activity, ViewGroup adContainer) {
        return swichToMainThread(() -> showInMainThread(activity, adContainer));
    }

    private boolean showInMainThread(Activity activity, ViewGroup container) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement),
                "impression", "start", this);
        boolean result = false;
        // When the show limit check fails, an impression failure is logged and false is returned
        // at once; mListener is handed to the check along with the activity and container.
        if (!checkMeetShowLimit(activity, container, mListener)) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement),
                    "impression", "fail", this);
            return false;
        }
        mParam.setContainer(container);
        VideoPatchAdEventListener listener = new VideoPatchAdEventListener() {
            // Tracking record for this one show call, shared by all callbacks of this listener. It
            // stays null until onShow or onRenderFail builds it, so click logs that arrive before
            // those see null.
            AdTrackInfo mAdTrackingInfo = null;
            @Override
            public void onClick(BAdInfo bAdInfo) {
                BusinessValidViewClickUtil.INSTANCE.validViewClick(mPlacementId);
                if (mListener != null) {
                    mListener.onClick(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
            }

            @Override
            public void onClose(BAdInfo bAdInfo) {
                // Closing clears mShowing. If the params ask for the next ad to be preloaded,
                // realLoad(true) is posted to the UI thread with a 500 ms delay.
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo,"close", "success", "");
                if(mParam!=null && mParam.isPreLoadNext()){
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            realLoad(true);
                        }
                    }, 500);
                }
            }

            @Override
            public void onSkip(BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onSkip(bAdInfo);
                }
                // A skip produces two track records from the same tracking info: a manual close
                // and a waterfall manual close.
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
            }

            @Override
            public void recordOperatingProcessTime(int type, String placementID, String adUnitId) {
                // Passes the timing record to OperatingProcessTimeRecorder, with this event
                // listener given as the first argument.
                OperatingProcessTimeRecorder.recordProcessTime(this, type, placementID, adUnitId);
            }

            @Override
            public void onClickAnalysis(BAdInfo bAdInfo) {
                // Fills the click fields into the tracking info first, then queues it as an
                // AD_CLICK_TYPE record, so the queued record already carries the click data.
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click_analysis", "success", "");
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, bAdInfo);
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                        .addAdTrackInfo(Const.TrackType.AD_CLICK_TYPE, mAdTrackingInfo);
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
                // Rebuilds the record when none exists or when the unit's provider name differs
                // from the cached one. For example, a first onShow builds it; a later onShow from
                // a unit with the same provider reuses it; one from a different provider replaces
                // it.
                if (mAdTrackingInfo == null
                        || (adUnit != null && adUnit.getAdProviderType() != null && !adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType()))) {
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");
                // adUnit is assigned more than once, so it is not effectively final; this final
                // copy lets the anonymous Runnable capture it.
                AdPlacement.AdUnit finalAdUnit = adUnit;
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, finalAdUnit, bAdInfo, MaterialHelper.getMaterialInfoBean(bAdInfo));
                    }
                });
            }

            @Override
            public void onRenderFail(BAdInfo bAdInfo, AdError adError) {
                // Clears mShowing and marks the error as a render error before forwarding it to
                // the caller as a failure.
                mShowing = false;
                if (adError != null) {
                    adError.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(adError);
                }
                AdPlacement.AdUnit adUnit = null;
                if (bAdInfo != null) {
                    adUnit = bAdInfo.getAdUnit();
                }
                // Uses the same rebuild rule as onShow, so the failure is logged against the
                // provider that actually failed.
                if (mAdTrackingInfo == null
                        || (adUnit != null && adUnit.getAdProviderType() != null &&
                        !adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType()))) {
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo,"impression", "fail", adError != null ? adError.toString() : "");
                // The error is attached and handleAfterShowFail runs only when a record could be
                // obtained.
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(adError);
                    handleAfterShowFail(mAdTrackingInfo, bAdInfo);
                }
            }
        };
        // A false return from the manager's show becomes a showReturnFalseError marked as a render
        // error. Only a true return sets mShowing.
        if (mAdLoadManager != null) {
            result = mAdLoadManager.show(activity, container, listener);
            if (!result) {
                if (mListener != null) {
                    AdError adError = ErrorCode.getErrorCode(ErrorCode.showReturnFalseError);
                    if (adError != null) {
                        adError.setRenderError(true);
                    }
                    mListener.onFail(adError);
                }
            } else {
                mShowing = true;
            }
        } else {
            // With no manager, the caller receives adManagerIsNull, marked as a render error, and
            // the result stays false.
            if (mListener != null) {
                AdError adError = ErrorCode.getErrorCode(ErrorCode.adManagerIsNull);
                if (adError != null) {
                    adError.setRenderError(true);
                }
                mListener.onFail(adError);
            }
        }
        // Logs an impression failure for both false outcomes above; the limit-check path already
        // logged its own failure and returned earlier.
        if (!result) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement),
                    "impression", "fail", this);
        }
        return result;
    }
}
