/*
 * Wraps a splash ad placement: loads ads through a shared SplashAdLoadLoadManager, shows them in a
 * caller-supplied ViewGroup on the main thread, and relays lifecycle events to a BSplashListener
 * while logging and recording tracking data. setListener must come before loading, because
 * realLoad reports adPlacementError when no listener is set. realLoad hands the manager a
 * LoadListener that moves load results to the UI thread; show hands it a SplashAdEventListener
 * that keeps tracking info for that one show. The inherited mShowing flag is set when the manager
 * accepts a show and cleared on close or render failure.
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
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏
 */
public class BSplash extends BBaseAd<SplashAdLoadLoadManager, AdParam.Splash> implements IBaseAd {
    /**
     * Every callback reads this field when it fires, not when it was registered, so a later
     * setListener redirects events already in flight, and null drops them.
     */
    private BSplashListener mListener;

    public void setListener(BSplashListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (listener == null ? "" : listener.toString()) + "," + this);
        mListener = listener;
    }


    /**
     * 切换到主线程后展示开屏广告
     */
    public boolean show(Activity activity, ViewGroup parentViewGroup) {
        return swichToMainThread(() -> showInMainThread(activity, parentViewGroup));
    }

    private boolean showInMainThread(Activity activity, ViewGroup parentViewGroup) {
        CommonSDKUtil.apiLog(mPlacementId,
                AdFormat.getFormatName(mAdPlacement),
                "impression",
                "start", this);
        // When the show limit check rejects, the method logs an impression failure and returns
        // false without touching the manager.
        if (!checkMeetShowLimit(activity, parentViewGroup, mListener)) {
            CommonSDKUtil.apiLog(mPlacementId,
                    AdFormat.getFormatName(mAdPlacement),
                    "impression",
                    "fail", this);
            return false;
        }
        // The manager shows into the Activity given here, so the stored context is replaced when
        // it differs or when the soft reference has already been cleared (get() returns null and
        // equals is false).
        if (!activity.equals(mContextSoftReference.get())) {
            setContext(activity);
        }
        SplashAdEventListener listener = new SplashAdEventListener() {
            // Tracking info for this show, filled on the first onShow or onRenderFail; until then
            // click, close and skip events log and record with null.
            AdTrackInfo mAdTrackingInfo = null;

            @Override
            public void onClick(BAdInfo bAdInfo) {
                // The click is recorded as a valid view click before the app callback, so it is
                // counted even if the app listener throws.
                BusinessValidViewClickUtil.INSTANCE.validViewClick(mPlacementId);
                if (mListener != null) {
                    mListener.onClick(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo,
                        "click",
                        "success", "");
            }

            @Override
            public void onClickAnalysis(BAdInfo bAdInfo) {
                CommonSDKUtil.apiLog(mAdTrackingInfo,
                        "click_analysis",
                        "success", "");
                // Click details from bAdInfo are copied into the shared tracking object before it
                // is queued as an AD_CLICK_TYPE record.
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, bAdInfo);
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_CLICK_TYPE, mAdTrackingInfo);
            }

            @Override
            public void onClose(BAdInfo bAdInfo) {
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo,
                        "close",
                        "success", "");
                // With preloading on, the next load starts 500 ms after close on the UI thread;
                // realLoad(true) marks the resulting BAdInfo as preloaded.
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
            public void onRenderFail(BAdInfo bAdInfo, AdError adError) {
                mShowing = false;
                // Flagging the error as a render error lets the listener tell a show failure from
                // a load failure, which reaches the same onFail.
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
                // 没有埋点信息，或单元的平台与埋点信息不一致时，重新获取一下
                if (mAdTrackingInfo == null || !(adUnit == null || adUnit.getAdProviderType() == null || adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType()))) {
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo,
                        "impression",
                        "fail", adError != null ? adError.toString() : "");
                // Failure post-processing needs tracking info, so it is skipped when
                // getAdTrackInfo also yields null.
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(adError);
                    handleAfterShowFail(mAdTrackingInfo, bAdInfo);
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
                // 需要重新获取的条件：1.mAdTrackingInfo为空 2.adUnit!= null && adUnit.getAdProviderType() != null && !adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType()
                if (mAdTrackingInfo == null || !(adUnit == null || adUnit.getAdProviderType() == null || adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType()))) {
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo,
                        "impression",
                        "success", "");

                // adUnit is reassigned above, so it is not effectively final and needs a final
                // copy for use in the anonymous Runnable.
                AdPlacement.AdUnit finalAdUnit = adUnit;
                BAdInfo finalBAdInfo = bAdInfo;
                // realLoad sets the show-callback flag to false before every load; post-show
                // handling is routed through this wrapper with material info taken from the same
                // BAdInfo.
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, finalAdUnit, finalBAdInfo, MaterialHelper.getMaterialInfoBean(finalBAdInfo));
                    }
                });
            }

            @Override
            public void onSkip(BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onSkip(bAdInfo);
                }
                // A skip is stored under two track types with the same tracking object, which is
                // null if skip arrives before onShow or onRenderFail.
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
            }

            @Override
            public void onTimeOver(BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onTimeOver(bAdInfo);
                }
            }

            @Override
            public void recordOperatingProcessTime(int methodCaseType, String methodCaseParams, String time) {
                OperatingProcessTimeRecorder.recordProcessTime(this, methodCaseType, methodCaseParams, time);
            }
        };
        LogUtil.iP_debug(mPlacementId, () -> "BSplash show SplashAdEventListener " + System.identityHashCode(listener));
        boolean result = false;
        // Both failure paths report through onFail with an error marked as a render error:
        // showReturnFalseError when the manager declines, adManagerIsNull when there is no
        // manager.
        if (mAdLoadManager != null) {
            result = mAdLoadManager.show(activity, parentViewGroup, listener);
            if (!result) {
                if (mListener != null) {
                    AdError error = ErrorCode.getErrorCode(ErrorCode.showReturnFalseError);
                    if (error != null) {
                        error.setRenderError(true);
                    }
                    mListener.onFail(error);
                }
            } else {
                // mShowing becomes true only when the manager accepted the show; onClose and
                // onRenderFail set it back to false.
                mShowing = true;
            }
        } else {
            if (mListener != null) {
                AdError error = ErrorCode.getErrorCode(ErrorCode.adManagerIsNull);
                if (error != null) {
                    error.setRenderError(true);
                }
                mListener.onFail(error);
            }
        }

        // The impression failure log is written once here for both failure paths.
        if (!result) {
            CommonSDKUtil.apiLog(mPlacementId,
                    AdFormat.getFormatName(mAdPlacement),
                    "impression",
                    "fail", this);
        }
        return result;
    }


    /**
     * 开屏广告关闭
     */
    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + this);
        // The base close runs first, so even with no manager the base state is closed before the
        // error is logged.
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context);
    }

    @Override
    protected SplashAdLoadLoadManager getAdLoadManager(Context context, String adUnitId, String placementId) {
        // The manager comes from getInstance with context, unit id and placement id, so instances
        // with the same keys may share one manager.
        return SplashAdLoadLoadManager.getInstance(context, adUnitId, placementId);
    }

    @Override
    public void realLoad(boolean preLoad) {
        // The previous failure reason is cleared before each request; onFail below sets a new one
        // through failToAppStatReason.
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId,
                AdFormat.getFormatName(mAdPlacement),
                "request",
                "start", preLoad, this);
        // Any missing precondition ends the load; the failure is posted to the UI thread, and when
        // the listener itself is the missing part nothing is delivered.
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference
                    + ",adPlacement:" + mAdPlacement + ",param:"
                    + mParam + ",mListener:" + mListener + "," + this);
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
            public void onAutoRefreshLoad() {

            }

            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adList) {
                //加载成功在主线程做回调方法
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            // The list is copied so BAdInfo does not share the loader's list; a
                            // null adList gives a BAdInfo with an empty list.
                            List<AdNativeBean> oppoList = new ArrayList<>();
                            if (adList != null) {
                                oppoList.addAll(adList);
                            }
                            BAdInfo BAdInfo = new BAdInfo(adUnit, oppoList);
                            BAdInfo.setPreLoad(preLoad);
                            mListener.onLoad(BAdInfo);
                        }
                    }
                });
            }

            @Override
            public void onFail(AdError adError) {
                // The failure is stored on the manager right away, before the app callback is
                // posted to the UI thread.
                if (mAdLoadManager != null) {
                    ((SplashAdLoadLoadManager) mAdLoadManager).setLoadFail(adError);
                }
                //加载失败在主线程做回调方法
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
        if (mAdLoadManager != null) {
            // The show-callback flag is reset before the request so the show after this load gets
            // post-show handling; isGroMoreAdRequest is passed through unchanged.
            setShowHasCallback(false);
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener, preLoad, isGroMoreAdRequest());
        } else {
            // This branch only logs; no listener callback is made, so the caller receives neither
            // onLoad nor onFail.
            LogUtil.e(() -> "BSplash loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
        }
    }
}
