/*
 * Loads and shows native ads for one placement on top of BBaseAd, handing the actual work to a
 * NativeAdLoadLoadManager from getAdLoadManager. realLoad checks its prerequisites, asks the
 * manager to load, and relays results or failures to the BNativeListener on the UI thread. show
 * moves to the main thread, checks show limits, and gives the manager an event listener. That
 * event listener forwards render, show, click and close events to the BNativeListener and records
 * tracking data. mShowing and mAdTrackingInfo are shared across these paths: a successful show
 * sets mShowing, a render failure or close clears it, and realLoad refuses to run while it is set.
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
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 原生广告 API
 */
public class BNative extends BBaseAd<NativeAdLoadLoadManager, AdParam.Native> implements IBaseAd {

    /**
     * Receives every load, show, click, close and failure callback; realLoad will not load while
     * it is null.
     */
    private BNativeListener mListener;
    /**
     * Reused for close, click and manual-close reports; onShow and onRenderFail replace it only
     * when it is null or the ad unit's provider name differs from the stored one.
     */
    private AdTrackInfo mAdTrackingInfo = null;//上报的adTrackInfo数据

    public void setListener(final BNativeListener mListener) {
        // Logs before assigning; a null listener is logged as an empty string.
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (mListener != null ? mListener.toString() : "") + "," + this);
        this.mListener = mListener;
    }

    public BNativeListener getListener() {
        return mListener;
    }

    public AdParam.Native getParam() {
        return mParam;
    }

    @Override
    public void close(Context context) {
        // The base close always runs first; without a manager only the base close takes effect and
        // an error is logged.
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + this);
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context);
    }

    /**
     * 关闭原生接口
     *
     * @param context      上下文
     * @param adNativeBean adNativeBean
     */
    public void close(Context context, AdNativeBean adNativeBean) {
        // Same order as close(Context), but the given bean is passed to the manager's close.
        LogUtil.iP(mPlacementId, "SDK", () -> "close adNativeBean " + this);
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close adNativeBean mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context, adNativeBean);
    }

    /**
     * 关闭原生接口，主动关闭时额外上报
     *
     * @param context       上下文
     * @param isManualClose 是否为用户主动关闭
     */
    public void close(Context context, boolean isManualClose) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + this + ",isManualClose:" + isManualClose);
        // A manual close reports two track types, manual close and waterfall manual close, with
        // the current tracking record before the regular close path runs.
        if (isManualClose) {
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
        }
        close(context);
    }

    public boolean show(final Activity activity, final ViewGroup viewGroup, final AdNativeBean adNativeBean) {
        // showInMainThread is run through swichToMainThread, and its boolean result is returned to
        // the caller.
        return swichToMainThread(() -> showInMainThread(activity, viewGroup, adNativeBean));
    }

    /**
     * 显示原生广告
     *
     * @param activity      当前Activity
     * @param viewGroup     展示原生广告的ViewGroup
     * @param adNativeBean  需要展示广告的原生广告布局数据bean
     * @return 是否显示成功
     */
    private boolean showInMainThread(final Activity activity, final ViewGroup viewGroup, final AdNativeBean adNativeBean) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        // If the show limits fail, the method returns false before any event listener is built or
        // the manager is called.
        boolean pass = checkMeetShowLimit(activity, viewGroup, adNativeBean, mListener);
        if (!pass) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }
        boolean isShowSuccess = false;
        // These callbacks fire after show returns and read mListener at call time, so a listener
        // set later through setListener receives them.
        NativeAdEventListener nativeAdEventListener = new NativeAdEventListener() {
            @Override
            public void onRenderFail(BAdInfo info, AdError adError) {
                // Clearing mShowing lets realLoad proceed again after a render failure.
                mShowing = false;
                if (adError != null) {
                    adError.setRenderError(true);
                }

                if (mListener != null) {
                    mListener.onFail(adError);
                }
                AdPlacement.AdUnit adUnit = null;
                if (info != null) {
                    adUnit = info.getAdUnit();
                }
                //AdTrackInfo为空或广告平台变化时更新
                if (mAdTrackingInfo == null ||
                        (adUnit != null && adUnit.getAdProviderType() != null && !adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType()))) {
                    // Example: stored record from provider A and an ad unit from provider B means
                    // the names differ, so a new record is built from info; the same provider
                    // keeps the old record.
                    mAdTrackingInfo = getAdTrackInfo(info);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail", adError != null ? adError.toString() : "");
                // The error is attached and handleAfterShowFail runs only when a tracking record
                // exists.
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(adError);
                    handleAfterShowFail(mAdTrackingInfo, info);
                }
            }

            @Override
            public void onShow(BAdInfo info) {
                if (mListener != null) {
                    mListener.onShow(info);
                }
                AdPlacement.AdUnit adUnit = null;
                if (info != null) {
                    adUnit = info.getAdUnit();
                }
                //AdTrackInfo为空或广告平台变化时更新
                if (mAdTrackingInfo == null ||
                        (adUnit != null && adUnit.getAdProviderType() != null && !adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType()))) {
                    mAdTrackingInfo = getAdTrackInfo(info);
                }

                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");
                // handleAfterShow also receives material details that MaterialHelper extracts from
                // info.
                handleAfterShow(mAdTrackingInfo, adUnit, info, MaterialHelper.getMaterialInfoBean(info));
            }


            @Override
            public void onClick(BAdInfo info) {
                // The valid click is recorded for the placement before the app's onClick callback
                // runs.
                BusinessValidViewClickUtil.INSTANCE.validViewClick(mPlacementId);
                if (mListener != null) {
                    mListener.onClick(info);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
            }

            @Override
            public void onClickAnalysis(BAdInfo info) {
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click_analysis", "success", "");
                // Click details are filled into the tracking record before it is queued as a click
                // track; onClick itself queues no track.
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, info);
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_CLICK_TYPE, mAdTrackingInfo);
            }

            @Override
            public void onClose(BAdInfo info) {
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(info);
                }

                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");
                // Reports the same two track types as close(Context, true).
                if (info.isManualClose()) {//主动关闭时上报
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                }

                // With preload-next enabled, a preload is posted to the UI thread 500 ms after
                // close; mShowing was cleared above, so realLoad's guard lets it through.
                if (mParam != null && mParam.isPreLoadNext()) {
                    ThreadHelper.postUiThread(() -> {
                        realLoad(true);
                    }, 500L);
                }
            }

            @Override
            public void recordOperatingProcessTime(int errorCode, String adFormat, String scene) {
                // The anonymous listener itself is passed as the first argument to the recorder.
                OperatingProcessTimeRecorder.recordProcessTime(this, errorCode, adFormat, scene);
            }

        };
        if (mAdLoadManager != null) {
            isShowSuccess = mAdLoadManager.show(activity, nativeAdEventListener, viewGroup, adNativeBean);
            // False from the manager becomes showReturnFalseError marked as a render error; true
            // sets mShowing, which blocks realLoad until a close or render failure.
            if (!isShowSuccess) {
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
                // With no manager, the listener gets adManagerIsNull, also marked as a render
                // error.
                AdError adError = ErrorCode.getErrorCode(ErrorCode.adManagerIsNull);
                if (adError != null) {
                    adError.setRenderError(true);
                }
                mListener.onFail(adError);
            }
        }
        // A single failure log covers both the manager-false and manager-null cases; the
        // limit-check path already returned with its own log.
        if (!isShowSuccess) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }
        return isShowSuccess;
    }


    /**
     * 加载广告入口
     *
     * @param isPreload 是否预加载广告，true为预加载，false为非预加载
     */
    @Override
    public void realLoad(final boolean isPreload) {
        //清空上次请求的失败原因
        cleanAppStatFailReason();

        // The request-start log records whether this is a preload.
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", isPreload, this);

        // A missing context, placement, param or listener, or an ad currently showing, ends the
        // load with adPlacementError posted to the UI thread. The listener is checked again inside
        // the post because it may change before the post runs.
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null || mParam == null || mListener == null || mShowing) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener + ", mShowing:" + mShowing + ", " + toString());
            ThreadHelper.postUiThread(() -> {
                if (mListener != null) {
                    mListener.onFail(ErrorCode.getErrorCode(ErrorCode.adPlacementError));
                }

            });
            return;
        }

        LoadListener loadListener = new LoadListener() {
            @Override
            public void onFail(final AdError adError) {
                // The failure is stored on the manager and as the app stat reason, which the next
                // realLoad clears at its start.
                if (mAdLoadManager != null) {
                    mAdLoadManager.setLoadFail(adError);
                }
                failToAppStatReason(adError);
                ThreadHelper.postUiThread(() -> {
                    if (mListener != null) {
                        mListener.onFail(adError);
                    }
                });
            }

            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adList) {
                ThreadHelper.postUiThread(() -> {
                    if (mListener != null) {
                        // The ads are copied into a new list so the listener does not share the
                        // manager's list; a null adList becomes an empty list.
                        List<AdNativeBean> list = new ArrayList();
                        if (adList != null) {
                            list.addAll(adList);
                        }

                        BAdInfo info = new BAdInfo(adUnit, list);
                        // The preload flag lets the listener tell a preload, such as the one
                        // scheduled after close, apart from a direct request.
                        info.setPreLoad(isPreload);
                        mListener.onLoad(info);
                    }
                });

            }

            @Override
            public void onAutoRefreshLoad() {

            }
        };

        if (mAdLoadManager != null) {
            // The context comes from the soft reference that the guard above found non-null.
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener, isPreload, isGroMoreAdRequest());
        } else {
            LogUtil.e(() -> "BNative loadAd mAdLoadManager:" + mAdLoadManager
                    + ",mContextSoftReference:" + mContextSoftReference);
        }

    }

    @Override
    protected NativeAdLoadLoadManager getAdLoadManager(Context context, String placementId, String requestId) {
        // The base class gets its manager here, built from the context, placement id and request
        // id.
        return NativeAdLoadLoadManager.getInstance(context, placementId, requestId);
    }

}
