/*
 * Serves reward-video ads for one placement. realLoad checks its inputs, asks the load manager to
 * fetch ads, and posts the result or the error to the app listener on the UI thread. show runs on
 * the main thread and checks the show limit. It then passes the manager an internal event
 * listener, which forwards each ad event to the app listener and queues tracking records through
 * AdTrackManager. That listener keeps its own tracking info, show start time and reward flag, and
 * it shares mShowing with this object. A close can trigger a preload of the next ad, and close
 * releases the base state before the manager.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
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
import com.ralbetec.jalnoren.ad.strategy.type.rewardvideo.RewardVideoAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.rewardvideo.RewardVideoAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>激励视频广告入口</p>
 */
public class BRewardVideo extends BBaseAd<RewardVideoAdLoadLoadManager, AdParam.RewardVideo> implements IBaseAd {
    /**
     * App callback, read again through getListener each time an event fires, so setListener
     * redirects later events; while it is null, events are dropped and realLoad refuses to load.
     */
    private BRewardVideoListener mListener;

    /**
     * Runs the show through swichToMainThread and returns the boolean that call yields.
     */
    public boolean show(Activity activity) {
        return swichToMainThread(() -> showInMainThread(activity));
    }

    private boolean showInMainThread(Activity activity) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement),"impression", "start", this);
        boolean isSuccess = false;
        // The limit check comes before any listener is built; if it fails, the manager is never
        // asked to show and false is returned after a failed-impression log.
        boolean isMeetLimit = checkMeetShowLimit(activity, mListener);
        if (!isMeetLimit) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement),"impression", "fail", this);
            return isSuccess;
        }
        // A new listener is built for each show call, so its tracking info, start time and reward
        // flag start fresh every time.
        RewardVideoAdEventListener internalListener = new RewardVideoAdEventListener() {
            // Filled only by onShow, onReward or onRenderFail; the click, close, skip and
            // completion handlers use whatever it holds, which can still be null if none of those
            // fired first.
            AdTrackInfo mAdTrackingInfo = null;

            @Override
            public void onClick(BAdInfo bBaiduBaseAd) {
                // The click is recorded for this placement before the app listener hears of it.
                BusinessValidViewClickUtil.INSTANCE.validViewClick(mPlacementId);
                if (getListener(BRewardVideo.this) != null) {
                    getListener(BRewardVideo.this).onClick(bBaiduBaseAd);
                }

                CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
            }

            @Override
            public void onClickAnalysis(BAdInfo bBaiduBaseAd) {
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click_analysis", "success", "");
                // Click details are copied onto the tracking info before it is queued as the click
                // record.
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, bBaiduBaseAd);

                // 上报"SDK的点击上报"
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                        .addAdTrackInfo(Const.TrackType.AD_CLICK_TYPE, mAdTrackingInfo);
            }

            @Override
            public void onClose(BAdInfo bBaiduBaseAd) {
                // Cleared first so the delayed preload check below sees the ad as no longer
                // showing.
                mShowing = false;
                if (getListener(BRewardVideo.this) != null) {
                    getListener(BRewardVideo.this).onClose(bBaiduBaseAd);
                }

                // 限定广告源未获得奖励即关闭时，记录跳过关闭次数与时长
                if (isRewardExperienceLimited(BRewardVideo.this, bBaiduBaseAd) && !rewardCompleted) {
                    long showTimePeriod = System.currentTimeMillis() - showTimeMillis;
                    // Example: shown at 10000 ms and closed at 25500 ms gives 15500 ms, which
                    // becomes 15 s and is recorded. A gap under one second gives 0, and anything
                    // above 120 s is ignored. Math.abs makes a backward clock count by the size of
                    // the gap.
                    int showTimePeriodSecond = (int) (Math.abs(showTimePeriod) / 1000);
                    if (showTimePeriodSecond >= 1 && showTimePeriodSecond <= 120 && mAdTrackingInfo != null) {
                        mAdTrackingInfo.rewardVideoSkipCloseCount++;
                        mAdTrackingInfo.rewardVideoSkipCloseTime = showTimePeriodSecond;
                        AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                                .addAdTrackInfo(Const.TrackType.AD_REWARD_VIDEO_UN_COMPLETE_CLOSE_TYPE, mAdTrackingInfo);
                    }
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success","");
                // Only a close flagged as manual queues the two close records, the plain one and
                // the waterfall one; other closes queue neither.
                if (bBaiduBaseAd.isManualClose()) {
                    // 上报"SDK的关闭上报"
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                            .addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                    // 上报"SDK的kf_close上报"
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                            .addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                }

                // Preloading waits 33 ms on the UI thread and is skipped if another show has set
                // mShowing by then.
                if (mParam != null && mParam.isPreLoadNext()) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isShowing()) {
                                realLoad(true);
                            }
                        }
                    }, 33);
                }
            }

            @Override
            public void onRenderFail(BAdInfo bBaiduBaseAd, AdError error) {
                // A render failure ends the showing state, and the error is marked as a render
                // error before the app listener receives it.
                mShowing = false;
                if (error != null) {
                    error.setRenderError(true);
                }
                if (getListener(BRewardVideo.this) != null) {
                    getListener(BRewardVideo.this).onFail(error);
                }
                AdPlacement.AdUnit adUnit = bBaiduBaseAd != null ? bBaiduBaseAd.getAdUnit() : null;
                // Tracking info is rebuilt when there is none yet, when the unit's provider name
                // differs from the recorded one, or when the unit is a device ad-source eCPM unit
                // of the provider type compared here; otherwise the earlier record is reused.
                // onReward and onShow apply the same rule.
                if (mAdTrackingInfo == null
                        || (adUnit != null && adUnit.getAdProviderType() != null && !adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType()))
                        || (adUnit != null && adUnit.isDeviceAdSourceEcpm() && adUnit.getAdProviderType() == AdProviderType.ADMOB)) {
                    mAdTrackingInfo = getAdTrackInfo(bBaiduBaseAd);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail",error != null ? error.toString() : "");
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(error);
                    handleAfterShowFail(mAdTrackingInfo, bBaiduBaseAd);
                    // Stays 0 when the platform code is not numeric; the parse failure is printed
                    // and the code continues.
                    int platformCode = 0;
                    if (error!= null){
                        try{
                            platformCode = Integer.parseInt(error.getPlatformCode());
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }

                        // The render-error record is queued unless the code matches one of the
                        // five container, activity or availability codes; a code that failed to
                        // parse is compared as 0.
                        if (platformCode != CoreErrorCode.containerIsNull
                                && platformCode != CoreErrorCode.notAvailable
                                && platformCode != CoreErrorCode.activityIsNull
                                && platformCode != CoreErrorCode.activityIsDestroyed
                                && platformCode != CoreErrorCode.containerIsNotVisible) {

                            // 上报"激励视频渲染失败上报"
                            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                                    .addAdTrackInfo(Const.TrackType.AD_REWARD_VIDEO_REWARD_ERROR_TYPE, mAdTrackingInfo);
                        }
                    }
                }
            }

            @Override
            public void onReward(BAdInfo bBaiduBaseAd) {
                if (getListener(BRewardVideo.this) != null) {
                    getListener(BRewardVideo.this).onReward(bBaiduBaseAd);
                }
                // Set after the app is told, so a later close in this show is not counted as a
                // skip.
                rewardCompleted = true;
                AdPlacement.AdUnit adUnit = bBaiduBaseAd != null ? bBaiduBaseAd.getAdUnit() : null;
                if (mAdTrackingInfo == null
                        || (adUnit != null && adUnit.getAdProviderType() != null && !adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType()))
                        || (adUnit != null && adUnit.isDeviceAdSourceEcpm() && adUnit.getAdProviderType() == AdProviderType.ADMOB)) {
                    mAdTrackingInfo = getAdTrackInfo(bBaiduBaseAd);
                }
                // The reward record is queued on every reward callback, after the tracking info
                // has been refreshed by the rule above.
                CommonSDKUtil.apiLog(mAdTrackingInfo, "reward", "success","");
                // 上报获得奖励
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                        .addAdTrackInfo(Const.TrackType.AD_REWARD_VIDEO_REWARD_TYPE, mAdTrackingInfo);
            }


            // Set in onShow. If a close arrives without a show, it stays 0 and the gap far exceeds
            // 120 s, so no skip is recorded.
            long showTimeMillis;
            boolean rewardCompleted = false;
            @Override
            public void onShow(BAdInfo bBaiduBaseAd) {
                if (getListener(BRewardVideo.this) != null) {
                    getListener(BRewardVideo.this).onShow(bBaiduBaseAd);
                }

                // Reset at each show, so only a reward or completion after this start blocks the
                // skip-close count.
                rewardCompleted = false;
                AdPlacement.AdUnit adUnit = bBaiduBaseAd != null ? bBaiduBaseAd.getAdUnit() : null;
                if (mAdTrackingInfo == null
                        || (adUnit != null && adUnit.getAdProviderType() != null && !adUnit.getAdProviderType().getName().equals(mAdTrackingInfo.getAdProviderType()))
                        || (adUnit != null && adUnit.isDeviceAdSourceEcpm() && adUnit.getAdProviderType() == AdProviderType.ADMOB)) {
                    mAdTrackingInfo = getAdTrackInfo(bBaiduBaseAd);
                }
                showTimeMillis = System.currentTimeMillis();
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success","");
                // Post-show handling is routed through runShowWhenHasNotCallback. Its flag was
                // reset by setShowHasCallback(false) just before the manager's show call.
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, adUnit, bBaiduBaseAd, MaterialHelper.getMaterialInfoBean(bBaiduBaseAd));
                    }
                });
            }

            @Override
            public void onSkip(BAdInfo bBaiduBaseAd) {
                if (getListener(BRewardVideo.this) != null) {
                    getListener(BRewardVideo.this).onSkip(bBaiduBaseAd);
                }

                // A skip queues the same two close records as a manual close, but with no apiLog
                // line.
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                        .addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                // 上报"SDK的kf_close上报"
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                        .addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
            }

            @Override
            public void onVideoCached(BAdInfo bBaiduBaseAd) {
                if (getListener(BRewardVideo.this) != null) {
                    getListener(BRewardVideo.this).onVideoCached(bBaiduBaseAd);
                }
            }

            @Override
            public void onVideoComplete(BAdInfo bBaiduBaseAd) {
                if (getListener(BRewardVideo.this) != null) {
                    getListener(BRewardVideo.this).onVideoComplete(bBaiduBaseAd);
                }
                // Completion counts like a reward, so closing after it is not treated as a skip.
                rewardCompleted = true;
                CommonSDKUtil.apiLog(mAdTrackingInfo, "video_complete", "success","");
                // 上报"SDK的视频完成上报"
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                        .addAdTrackInfo(Const.TrackType.AD_REWARD_VIDEO_COMPLETE_TYPE, mAdTrackingInfo);
            }

            @Override
            public void recordOperatingProcessTime(int operatingProcessType, String msg, String tag) {
                // Passes this listener as the first argument, together with the type, message and
                // tag.
                OperatingProcessTimeRecorder.recordProcessTime(this, operatingProcessType, msg, tag);
            }
        };

        // With a manager, its show result decides mShowing. A false return or a missing manager
        // sends the app listener, if set, a render-marked error with the matching ErrorCode, and
        // both failures end in a failed-impression log.
        if (mAdLoadManager != null) {
            // Reset before the manager's show, so events from this show drive
            // runShowWhenHasNotCallback.
            setShowHasCallback(false);
            isSuccess = mAdLoadManager.show(activity, internalListener);
            if (!isSuccess) {
                if (mListener != null) {
                    AdError error = ErrorCode.getErrorCode(ErrorCode.showReturnFalseError);
                    if (error != null) {
                        error.setRenderError(true);
                    }
                    mListener.onFail(error);
                }
            } else {
                // Set only once the manager accepts the show; onClose and onRenderFail clear it
                // again.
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
        if (!isSuccess) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement),"impression", "fail", this);
        }
        return isSuccess;
    }


    /**
     * 是否命中激励视频体验约束的广告供应商
     */
    private boolean rewardExperienceAnalyseLimitAdProviderType(BAdInfo bBaiduBaseAd) {
        // True only for the five provider types below; a null ad info, a null unit or any other
        // type gives false.
        if (bBaiduBaseAd == null) {
            return false;
        }
        AdPlacement.AdUnit adUnit = bBaiduBaseAd.getAdUnit();
        if (adUnit == null) {
            return false;
        }
        AdProviderType adProviderType = adUnit.getAdProviderType();
        if (adProviderType == AdProviderType.CSJ
                || adProviderType == AdProviderType.BAIDU
                || adProviderType == AdProviderType.KS
                || adProviderType == AdProviderType.LRAD
                || adProviderType == AdProviderType.TANX) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void close(final Context context) {
        // The base close runs first, and a missing manager is only logged.
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + this);
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", ()-> "close mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context);
    }

    @Override
    protected RewardVideoAdLoadLoadManager getAdLoadManager(Context context, String placementId, String bidId) {
        // The manager is looked up by context, placement id and bid id.
        return RewardVideoAdLoadLoadManager.getInstance(context, placementId, bidId);
    }

    @Override
    public void realLoad(final boolean isPreLoad) {
        // Calls cleanAppStatFailReason at the start of each attempt; failToAppStatReason in onFail
        // below sets a reason again if this attempt fails.
        cleanAppStatFailReason();

        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement),"request", "start", isPreLoad, this);
        // If the context is gone from the soft reference, or the placement, params or listener is
        // missing, adPlacementError is posted and the manager is not called. When the listener
        // itself is missing, the posted check finds it null and nothing is delivered.
        if (mContextSoftReference == null || mContextSoftReference.get() == null
                || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() ->"context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement
                    + ",param:" + mParam + ",mListener:" + mListener + "," + this);
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getListener(BRewardVideo.this) != null) {
                        getListener(BRewardVideo.this).onFail(ErrorCode.getErrorCode(ErrorCode.adPlacementError));
                    }
                }
            });
            return;
        }
        LoadListener loadListener = new LoadListener() {
            @Override
            public void onLoad(AdParam.Base baseParam, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeBeanList) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getListener(BRewardVideo.this) != null) {
                            List listData = new ArrayList<>();
                            if (adNativeBeanList != null) {
                                listData.addAll(adNativeBeanList);
                            }
                            BAdInfo bBaiduBaseAd = new BAdInfo(adUnit, listData);
                            bBaiduBaseAd.setPreLoad(isPreLoad);
                            getListener(BRewardVideo.this).onLoad(bBaiduBaseAd);
                        }
                    }
                });
            }

            @Override
            public void onFail(final AdError error) {
                // The manager's fail state and the stat reason are set before the error is posted,
                // so both are already in place when the app sees it.
                if (mAdLoadManager != null) {
                    mAdLoadManager.setLoadFail(error);
                }
                failToAppStatReason(error);
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getListener(BRewardVideo.this) != null) {
                            getListener(BRewardVideo.this).onFail(error);
                        }
                    }
                });
            }

            @Override
            public void onAutoRefreshLoad() {
            }
        };

        // The context comes from the soft reference checked above; without a manager the load is
        // only logged and no callback fires.
        if (mAdLoadManager != null) {
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener, isPreLoad, isGroMoreAdRequest());
        } else {
            LogUtil.e(() -> "BRewardVideo loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
        }
    }

    public void setListener(BRewardVideoListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (listener != null ? listener.toString() : "") + "," + this);
        this.mListener = listener;
    }

    /**
     * Static accessors let the internal listener read the current listener and the provider check
     * through BRewardVideo.this at the moment each event fires.
     */
    static BRewardVideoListener getListener(BRewardVideo bRewardVideo) {
        return bRewardVideo.mListener;
    }

    static boolean isRewardExperienceLimited(BRewardVideo bRewardVideo, BAdInfo bBaiduBaseAd) {
        return bRewardVideo.rewardExperienceAnalyseLimitAdProviderType(bBaiduBaseAd);
    }

}
