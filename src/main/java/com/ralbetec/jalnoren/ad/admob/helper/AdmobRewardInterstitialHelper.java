/*
 * Loads and shows a single AdMob rewarded interstitial ad and reports each stage through
 * BaseRewardVideoHelper callbacks. load resets state and requests an ad. On success it stores the
 * ad, sets isLoaded, and attaches a full-screen callback for click, show, close and show failure,
 * plus a paid-event listener that forwards revenue. show needs a prior successful load: it checks
 * the show limit, shows the stored ad with a reward listener that reports verify and complete, and
 * clears isLoaded so another show needs a fresh load.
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
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

public class AdmobRewardInterstitialHelper extends BaseRewardVideoHelper {

    /** 广告 */
    private RewardedInterstitialAd rewardedAd;
    /**
     * True only between a successful onAdLoaded and the next show, destroy or load.
     */
    private boolean isLoaded;

    public AdmobRewardInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        isLoaded = false;
        rewardedAd = null;
    }

    @Override
    public boolean isLoaded() {
        // Both conditions are required. After dismissal rewardedAd is null, and after show
        // isLoaded is false.
        return isLoaded && rewardedAd != null;
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        String adUnitId = param.getAdUnitId();
        // A null or empty unit id fails with adIdIsNull before any request event is reported.
        if (TextUtils.isEmpty(adUnitId)) {
            callbackRequestFail(param, listener, CoreErrorCode.adIdIsNull);
            return;
        }
        // Cleared before requesting so isLoaded() reports false while the request is in flight.
        isLoaded = false;
        rewardedAd = null;
        callbackRequest(param, listener);
        // Built once per load and attached to the ad only when it arrives. It mixes the captured
        // param and listener with the mParam and mListener fields.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                callbackRewardVideoClick(param, listener);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Dropping the reference after dismissal prevents the same ad from being shown
                // again.
                rewardedAd = null;
                callbackRewardVideoClose(mParam, mListener);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // A null error is reported with the renderViewIsNull code instead of an AdMob
                // code.
                if(adError == null) {
                    callbackRenderFail(param, listener, CoreErrorCode.renderViewIsNull);
                } else {
                    callbackRenderFail(param, listener, adError.getCode(),
                            AdmobUtil.handleErrorMessage(adError.getCode(), adError.getMessage()));
                }
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdShowedFullScreenContent() {
                callbackRewardVideoShow(mParam, mListener);
            }
        };
        RewardedInterstitialAd.load(context, adUnitId,
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        isLoaded = false;
                        rewardedAd = null;
                        // A null load error is reported as nativeNotFill; otherwise the AdMob code
                        // and its processed message are passed on.
                        if(loadAdError == null) {
                            callbackRequestFail(param, listener, CoreErrorCode.nativeNotFill);
                        } else {
                            callbackRequestFail(param, listener, loadAdError.getCode(),
                                    AdmobUtil.handleErrorMessage(loadAdError.getCode(), loadAdError.getMessage()));
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                        isLoaded = true;
                        rewardedAd = ad;
                        if (rewardedAd != null) {
                            // The callback is attached before callbackRewardVideoLoad, so a show
                            // triggered from the load callback already reports its events.
                            rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                        }
                        callbackRewardVideoLoad(param, listener);

                        if(rewardedAd != null) {
                            rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(@NonNull AdValue adValue) {
                                    if(adValue == null) {
                                        return;
                                    }
                                    long valueMicros = adValue.getValueMicros();
                                    String currencyCode = adValue.getCurrencyCode();
                                    AdmobUtil.setShowRevenue(getAdUnit(), valueMicros, currencyCode);
                                }
                            });
                        }

                    }
                });
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adBean) {
        // When the show limit applies, isLoaded is cleared and false is returned without showing.
        if(checkShowLimit(activity, mParam, mListener, null)) {
            isLoaded = false;
            return false;
        }
        // With no stored ad, show reports a render failure with adObjectIsNull and returns false.
        if (rewardedAd == null) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, CoreErrorCode.adObjectIsNull, "");
            return false;
        }
        OnUserEarnedRewardListener onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                LogUtil.i(() -> "onUserEarnedReward, getAmount: " + rewardItem.getAmount() + " getType: " + rewardItem.getType());
                // Earning a reward reports verification and then completion, both from this single
                // event.
                callbackRewardVideoVerify(mParam, mListener);
                callbackRewardVideoComplete(mParam, mListener);
            }
        };
        rewardedAd.show(activity, onUserEarnedRewardListener);
        // isLoaded is cleared right after show, while rewardedAd stays set until
        // onAdDismissedFullScreenContent.
        isLoaded = false;
        return true;
    }
}
