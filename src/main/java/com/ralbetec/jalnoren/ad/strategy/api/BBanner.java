/*
 * Wraps a banner ad on top of BBaseAd and its BannerAdLoadLoadManager. The caller sets a
 * BBannerListener, calls realLoad, then calls show. Load results come back through a LoadListener
 * and are posted to the UI thread as BAdInfo objects. show switches to the main thread and passes
 * the container plus an event listener to the manager. That listener forwards show, click, close
 * and render-fail events to the caller, keeps mAdTrackingInfo current, queues tracking records,
 * and can preload the next ad after a close.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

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
import com.ralbetec.jalnoren.ad.strategy.type.OperatingProcessTimeRecorder;
import com.ralbetec.jalnoren.ad.strategy.type.banner.BannerAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.banner.BannerAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class BBanner extends BBaseAd<BannerAdLoadLoadManager, AdParam.Banner> implements IBaseAd {

    private BBannerListener mListener;
    /**
     * Set by onAutoRefreshLoad so that the next onShow runs handleAfterShow again even though
     * mShowHasCallback is already true. onShow clears it.
     */
    private boolean isLoadForRefresh;
    /**
     * Stays null until onShow or onRenderFail builds it, so clicks or closes before then log and
     * track with null.
     */
    private AdTrackInfo mAdTrackingInfo;

    public BBanner() {
        mAdTrackingInfo = null;
    }

    private boolean showInMainThread(Activity activity, ViewGroup rootView) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        // If the inherited limit check fails, impression fail is logged and false is returned
        // without asking the manager to show.
        if (!checkMeetShowLimit(activity, rootView, mListener)) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }
        // The container is stored on the param before the manager shows into it.
        mParam.setContainer(rootView);
        boolean showRet = false;
        BannerAdEventListener bannerAdEventListener = new BannerAdEventListener() {
            @Override
            public void onClick(BAdInfo bAdInfo) {
                BusinessValidViewClickUtil.INSTANCE.validViewClick(mPlacementId);
                if (mListener != null) {
                    mListener.onClick(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
            }

            @Override
            public void onClickAnalysis(BAdInfo bAdInfo) {
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click_analysis", "success", "");
                // Click details are merged into the current tracking info, which is then queued as
                // an AD_CLICK_TYPE record.
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, bAdInfo);
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_CLICK_TYPE, mAdTrackingInfo);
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
                // The tracking info is rebuilt when none exists yet, or when the showing unit's
                // provider name differs from the cached one, for example after a refresh served by
                // another provider. It is also rebuilt every time for an ADMOB unit flagged
                // isDeviceAdSourceEcpm.
                if (null == mAdTrackingInfo || (adUnit != null && adUnit.getAdProviderType() != null && !adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType()))
                        || (adUnit != null && adUnit.isDeviceAdSourceEcpm() && adUnit.getAdProviderType() == AdProviderType.ADMOB)) {
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");
                LogUtil.i(() -> "BBanner onShow");
                // Only the first onShow after a load runs handleAfterShow, because realLoad resets
                // the flag through setShowHasCallback(false). Later repeats return early unless an
                // auto refresh set isLoadForRefresh.
                if (mShowHasCallback && !isLoadForRefresh) {
                    return;
                }
                mShowHasCallback = true;
                isLoadForRefresh = false;
                handleAfterShow(mAdTrackingInfo, adUnit, bAdInfo, MaterialHelper.getMaterialInfoBean(bAdInfo));
            }

            @Override
            public void onClose(BAdInfo bAdInfo) {
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");
                // bAdInfo is dereferenced without a null check. Only manual closes queue the two
                // close-tracking records.
                if (bAdInfo.isManualClose()) {
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                }

                // With isPreLoadNext set, a preload realLoad(true) is posted to the UI thread 500
                // ms after the close.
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
            public void onRenderFail(BAdInfo bAdInfo, AdError error) {
                // The failure is marked as a render error before it reaches the caller's onFail.
                mShowing = false;
                if (error != null) {
                    error.setRenderError(true);
                }

                if (mListener != null) {
                    mListener.onFail(error);
                }

                AdPlacement.AdUnit adUnit = null;
                if (bAdInfo != null) {
                    adUnit = bAdInfo.getAdUnit();
                }

                if (null == mAdTrackingInfo || (adUnit != null && adUnit.getAdProviderType() != null && !adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType()))
                        || (adUnit != null && adUnit.isDeviceAdSourceEcpm() && adUnit.getAdProviderType() == AdProviderType.ADMOB)) {
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                }
                //渲染失败也上报show
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail", error != null ? error.toString() : "");
                // handleAfterShowFail runs only when tracking info exists, with the error attached
                // to it first.
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(error);
                    handleAfterShowFail(mAdTrackingInfo, bAdInfo);
                }
            }

            @Override
            public void recordOperatingProcessTime(int adNetwork, String adCodeId, String startTimeStr) {
                OperatingProcessTimeRecorder.recordProcessTime(this, adNetwork, adCodeId, startTimeStr);
            }
        };
        // A false result from the manager reports showReturnFalseError, and a true result sets
        // mShowing. A null manager reports adManagerIsNull instead. Both errors are marked as
        // render errors.
        if (mAdLoadManager != null) {
            showRet = mAdLoadManager.show(activity, rootView, bannerAdEventListener);
            if (!showRet) {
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
            if (mListener != null) {
                AdError adError = ErrorCode.getErrorCode(ErrorCode.adManagerIsNull);
                if (adError != null) {
                    adError.setRenderError(true);
                }
                mListener.onFail(adError);
            }
        }
        // Logs impression fail for a false or absent manager result. The limit-check failure above
        // already logged it and returned.
        if (!showRet) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }
        return showRet;
    }

    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + BBanner.this);
        // super.close runs first. When there is no manager, only an error is logged and the
        // manager close is skipped.
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close mAdLoadManager is null");
            return;
        }

        mAdLoadManager.close(context);
    }


    @Override
    protected BannerAdLoadLoadManager getAdLoadManager(Context context, String source, String requestSource) {
        // The manager comes from getInstance, keyed by context, source and requestSource.
        return BannerAdLoadLoadManager.getInstance(context, source, requestSource);
    }

    /**
     * A manual close queues both close-tracking records, then takes the ordinary close path.
     */
    public void close(Context context, boolean isManualClose) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + BBanner.this + ",isManualClose:" + isManualClose);
        if (isManualClose) {
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
        }
        close(context);
    }

    @Override
    public void realLoad(boolean isPreLoad) {
        // Clears the previous stat failure reason so that a new failure is not mixed with an old
        // one.
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", isPreLoad, this);
        // A cleared context, a missing placement, param or listener aborts the request with
        // adPlacementError posted to the UI thread. A null listener is one of these cases, so
        // setListener must come before loading or the failure goes unseen.
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener + "," + BBanner.this);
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
                isLoadForRefresh = true;
                LogUtil.i(() -> "BBanner onAutoRefreshLoad");
            }

            @Override
            public void onFail(AdError error) {
                // A failure is recorded on the manager and in the stat reason, then delivered to
                // the listener on the UI thread.
                if (mAdLoadManager != null) {
                    ((BannerAdLoadLoadManager) mAdLoadManager).setLoadFail(error);
                }
                failToAppStatReason(error);
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onFail(error);
                        }
                    }
                });
            }

            @Override
            public void onLoad(AdParam.Base base, AdPlacement.AdUnit adUnit, List<AdNativeBean> list) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            // The beans are copied into a new list, so a null list becomes an
                            // empty one and later changes to the manager's list do not reach
                            // BAdInfo.
                            List<AdNativeBean> newAdNativeBeans = new ArrayList<>();
                            if (list != null) {
                                newAdNativeBeans.addAll(list);
                            }
                            BAdInfo bAdInfo = new BAdInfo(adUnit, newAdNativeBeans);
                            bAdInfo.setPreLoad(isPreLoad);
                            mListener.onLoad(bAdInfo);
                        }
                    }
                });

            }
        };
        if (mAdLoadManager != null && mContextSoftReference != null) {
            // The show-callback flag is reset before each load so that the next onShow runs
            // post-show handling.
            setShowHasCallback(false);
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener, isPreLoad, isGroMoreAdRequest());
        } else {
            LogUtil.e(() -> "BBanner loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
        }
    }

    public void setListener(BBannerListener listener) {
        // Posted callbacks read mListener when they run, so replacing the listener also redirects
        // callbacks already queued.
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (listener == null ? "" : listener.toString()) + "," + BBanner.this);

        mListener = listener;
    }

    public boolean show(Activity activity, ViewGroup rootView) {
        // Returns whatever swichToMainThread yields from running showInMainThread.
        return swichToMainThread(() -> showInMainThread(activity, rootView));
    }
}
