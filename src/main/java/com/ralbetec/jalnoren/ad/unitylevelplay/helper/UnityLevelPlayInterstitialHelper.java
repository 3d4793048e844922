/*
 * Loads and shows LevelPlay interstitials for the shared ad framework. load checks the ad unit id
 * and Activity context, creates a new LevelPlayInterstitialAd and requests it. The SDK listener
 * reports load, display, click, close and failures through the base helper callbacks. On load the
 * helper stores the price and registers its revenue callback with UnityLevelPlayProvider, and
 * destroyAd removes it. show refuses unless the ad object exists and the SDK reports it ready, and
 * it clears isLoaded on every attempt.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;
import com.ralbetec.jalnoren.ad.unitylevelplay.ifs.IShowRevenue;
import com.ralbetec.jalnoren.ad.unitylevelplay.util.UnityLevelPlayUtil;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

/**
 * description：UnityLevelPlay Interstitial广告能力包装类
 */
public class UnityLevelPlayInterstitialHelper extends BaseInterstitialHelper {

    private String adId;
    private LevelPlayInterstitialAd mInterstitialAd;
    private boolean isLoaded;
    private IShowRevenue mShowRevenue;

    /**
     * UnityLevelPlay Interstitial广告能力包装类
     *
     * @param context 上下文
     */
    public UnityLevelPlayInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        // Only clears the flag and unregisters the revenue callback; the SDK ad object stays in
        // mInterstitialAd.
        isLoaded = false;
        UnityLevelPlayProvider.removeShowRevenueCallback(adId, mShowRevenue);
    }

    @Override
    public void destroyAdBeforeLoad() {
        destroyAd();
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void load(Context context, final AdParam.Interstitial adParam, IAdListener.InterstitialListener adListener) {
        super.load(context, adParam, adListener);
        adId = adParam.getAdUnitId();
        if (TextUtils.isEmpty(adId)) {
            callbackRequestFail(adParam, adListener, CoreErrorCode.adIdIsNull);
            return;
        }

        if (!(context instanceof Activity)) {
            callbackRequestFail(adParam, adListener, CoreErrorCode.contextIsNotActivity);
            return;
        }

        isLoaded = false;
        //回调请求广告
        callbackRequest(adParam, adListener);

        // Stores impression revenue on the ad unit as a float when an ad unit exists, and drops it
        // otherwise.
        mShowRevenue = (showRevenue) -> {
            if (getAdUnit() != null) {
                getAdUnit().setShowRevenue((float) showRevenue);
            }
        };

        // A fresh ad object for each load replaces any earlier one. Its listener is set before
        // loadAd, so it is in place for every callback of this request.
        mInterstitialAd = new LevelPlayInterstitialAd(adId);
        mInterstitialAd.setListener(new LevelPlayInterstitialAdListener() {
            @Override
            public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
                callbackInterstitialClick(mParam, mListener);
            }


            @Override
            public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
                callbackInterstitialShow(mParam, mListener);
            }

            @Override
            public void onAdDisplayFailed(@NonNull LevelPlayAdError error, @NonNull LevelPlayAdInfo adInfo) {
                // A null error is mapped to renderViewIsNull instead of being dereferenced.
                if (error == null) {
                    callbackRenderFail(mParam, mListener, CoreErrorCode.renderViewIsNull);
                } else {
                    callbackRenderFail(mParam, mListener, error.getErrorCode(), UnityLevelPlayUtil.handleErrorMessage(error));
                }

            }

            @Override
            public void onAdClosed(@NonNull LevelPlayAdInfo adInfo) {
                callbackInterstitialClose(mParam, mListener);
            }

            @Override
            public void onAdLoadFailed(@NonNull LevelPlayAdError error) {
                isLoaded = false;
                // With no error object, Integer.MIN_VALUE and an empty message are reported as the
                // failure code and message.
                callbackRequestFail(mParam, mListener, error != null ? error.getErrorCode() : Integer.MIN_VALUE, error != null ? UnityLevelPlayUtil.handleErrorMessage(error) : "");
            }

            @Override
            public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
                // The price and revenue registration happen before isLoaded is set and the load
                // callback fires, so a listener that checks the helper sees a loaded ad with its
                // price set.
                UnityLevelPlayUtil.setPrice(getAdUnit(), adInfo);
                //添加收益回调
                UnityLevelPlayProvider.addShowRevenueCallback(adId, mShowRevenue);
                isLoaded = true;
                callbackInterstitialLoad(mParam, mListener);
            }

            @Override
            public void onAdInfoChanged(LevelPlayAdInfo adInfo) {
                LevelPlayInterstitialAdListener.super.onAdInfoChanged(adInfo);
            }

        });
        mInterstitialAd.loadAd();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public boolean show(Activity activity, AdNativeBean ad) {
        // Any refusal by the base show limit clears isLoaded and returns false.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            isLoaded = false;
            return false;
        }

        if (mInterstitialAd == null) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, CoreErrorCode.adObjectIsNull, "");
            return false;
        }

        // An ad object that the SDK does not report as ready is reported as notAvailable instead
        // of calling showAd.
        if (mInterstitialAd != null && !mInterstitialAd.isAdReady()) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, CoreErrorCode.notAvailable, "", null);
            return false;
        }

        mInterstitialAd.showAd(activity);
        // showAd only starts the display; the result arrives later through onAdDisplayed or
        // onAdDisplayFailed, so true here means only that the call was made.
        isLoaded = false;
        return true;
    }
}
