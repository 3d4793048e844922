/*
 * Wraps a Google Mobile Ads rewarded ad behind the shared reward-video helper. load() checks the
 * unit id, reports the request and calls RewardedAd.load, keeping the result in rewardedAd
 * together with the isLoaded flag. On a successful load it attaches a full-screen content
 * callback, which forwards show, dismiss, click and show-failure events, and a paid-event listener
 * that records revenue. show() needs a loaded ad: it checks the show limit, shows the stored ad
 * with a reward listener and clears isLoaded, so the same ad is not reported ready twice.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * Description : admob激励视频辅助类
 */
public class AdmobRewardVideoHelper extends BaseRewardVideoHelper {

    /**
     * 是否加载成功
     */
    private boolean isLoaded;
    /**
     * 广告数据源
     */
    private RewardedAd rewardedAd;

    public AdmobRewardVideoHelper(Context context) {
        super(context);
    }

    /**
     * Drops the stored ad and clears the flag, so isLoaded() returns false until a later load()
     * succeeds.
     */
    @Override protected void destroyAd() {
        isLoaded = false;
        rewardedAd = null;
    }

    /**
     * Both conditions are needed: show() clears the flag but leaves rewardedAd set, while
     * dismissal and load failure null rewardedAd.
     */
    @Override public boolean isLoaded() {
        return isLoaded && rewardedAd != null;
    }

    @Override public void load(Context context
            , final AdParam.RewardVideo param, final IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        String adUnitId = param.getAdUnitId();
        // A null or empty unit id fails the request at once with adIdIsNull, and the SDK is never
        // called.
        if (TextUtils.isEmpty(adUnitId)) {
            callbackRequestFail(param, listener, CoreErrorCode.adIdIsNull);
            return;
        }
        // Any earlier ad is discarded before the new request, so isLoaded() stays false while this
        // load is in flight.
        isLoaded = false;
        rewardedAd = null;
        callbackRequest(param, listener);
        // Built once per load() and attached in onAdLoaded, so the events it forwards belong to
        // the ad from this request.
        final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                //广告展示成功回调
                callbackRewardVideoShow(mParam, mListener);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError e) {
                // Called when fullscreen content failed to show.
                if (e == null) {
                    // A missing SDK error still produces a render failure, reported with
                    // renderViewIsNull as the code.
                    callbackRenderFail(param, listener, CoreErrorCode.renderViewIsNull);
                } else {
                    callbackRenderFail(param, listener, e.getCode()
                            , AdmobUtil.handleErrorMessage(e.getCode(), e.getMessage()));
                }
            }

            @Override public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                rewardedAd = null;
                // rewardedAd was cleared just above, so a dismissed ad cannot be shown again; the
                // close event is reported after that.
                callbackRewardVideoClose(mParam, mListener);
            }

            @Override public void onAdClicked() {
                //广告被点击回调
                callbackRewardVideoClick(param, listener);
            }

            // Impressions are not reported; display is reported from onAdShowedFullScreenContent
            // instead.
            @Override public void onAdImpression() {
                //广告展示回调
            }
        };
        //拉取广告
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(context, adUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override public void onAdLoaded(RewardedAd ad) {
                isLoaded = true;
                rewardedAd = ad;
                // The flag is set before this null check, but isLoaded() also requires rewardedAd,
                // so a null ad still reads as not loaded.
                if (rewardedAd != null) {
                    rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                }
                // Load success is reported after the content callback is attached, so a show()
                // started from the listener already forwards events.
                callbackRewardVideoLoad(param, listener);
                if (rewardedAd != null) {
                    final OnPaidEventListener paidEventListener = new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue value) {
                            if (value == null) {
                                return;
                            }
                            // 获取预估价值（以微为单位）
                            long valueMicros = value.getValueMicros();
                            // 获取货币单位
                            String currencyCode = value.getCurrencyCode();
                            // The value is passed on in micros together with the currency code,
                            // e.g. 1500 micros is 0.0015 in that currency.
                            AdmobUtil.setShowRevenue(getAdUnit(), valueMicros, currencyCode);
                        }
                    };
                    rewardedAd.setOnPaidEventListener(paidEventListener);
                }
            }

            @Override public void onAdFailedToLoad(@NonNull LoadAdError e) {
                isLoaded = false;
                rewardedAd = null;
                // A null error is reported as nativeNotFill; otherwise the SDK code is passed on,
                // with the message built by AdmobUtil.handleErrorMessage.
                if (e == null) {
                    callbackRequestFail(param, listener, CoreErrorCode.nativeNotFill);
                } else {
                    callbackRequestFail(param, listener, e.getCode()
                            , AdmobUtil.handleErrorMessage(e.getCode(), e.getMessage()));
                }
            }
        });
    }

    @Override public boolean show(Activity activity, final AdNativeBean adNativeBean) {
        //判断广告ID是否达到展示上限
        if (checkShowLimit(activity, mParam, mListener, null)) {
            // Reaching the show limit clears the flag and returns false without showing the ad.
            isLoaded = false;
            return false;
        }
        if (rewardedAd == null) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, CoreErrorCode.adObjectIsNull, "");
            return false;
        }
        //广告奖励回调
        final OnUserEarnedRewardListener rewardedAdCallback = new OnUserEarnedRewardListener() {
            @Override public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                LogUtil.i(() -> "onUserEarnedReward, getAmount: " + rewardItem.getAmount()
                        + " getType: " + rewardItem.getType());
                // Verification is reported before completion, and both are reported only when the
                // SDK grants the reward.
                callbackRewardVideoVerify(mParam, mListener);
                callbackRewardVideoComplete(mParam, mListener);
            }
        };
        rewardedAd.show(activity, rewardedAdCallback);
        // The ad counts as used once shown, so a new load() is needed before the next show().
        isLoaded = false;
        return true;
    }
}
