/*
 * Loads one AdMob interstitial per load call and shows it full screen. Request, load, show, click,
 * close and failure events are reported through BaseInterstitialHelper callbacks. The loaded ad
 * stays in mInterstitialAd until it is shown, fails to load or is destroyed, and readiness needs
 * both isLoaded and a non-null ad. show attaches the full-screen callback before calling
 * InterstitialAd.show, so the events of that display pass through it.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;

public class AdmobInterstitialHelper extends BaseInterstitialHelper {
    private InterstitialAd mInterstitialAd;

    /**
     * 是否已加载
     */
    private boolean isLoaded;

    public AdmobInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public boolean isLoaded() {
        // Both checks are needed because a shown ad nulls mInterstitialAd in its callback, while a
        // blocked show clears only the flag.
        return isLoaded && mInterstitialAd != null;
    }

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        String adUnitId = param.getAdUnitId();
        if (TextUtils.isEmpty(adUnitId)) {
            callbackRequestFail(param, listener, CoreErrorCode.adIdIsNull);
            return;
        }

        // Reset before the request so an earlier ad is not reported ready while a new one loads.
        isLoaded = false;
        callbackRequest(param, listener);

        // The load is asynchronous. The callback stores the ad and sets the flag before signalling
        // load, so isLoaded is already true when listeners react.
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                isLoaded = true;
                callbackInterstitialLoad(param, listener);
                if (mInterstitialAd != null) {
                    // Each paid event forwards its value in micros and its currency code to
                    // AdmobUtil under this helper's ad unit.
                    mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(@NonNull AdValue adValue) {
                            if (adValue == null) {
                                return;
                            }
                            long value = adValue.getValueMicros();
                            String currencyCode = adValue.getCurrencyCode();
                            AdmobUtil.setShowRevenue(getAdUnit(), value, currencyCode);
                        }
                    });
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // A failure drops any ad held from before. A null error becomes code
                // Integer.MIN_VALUE with an empty message.
                isLoaded = false;
                mInterstitialAd = null;
                callbackRequestFail(mParam, mListener, adError != null ? adError.getCode() : Integer.MIN_VALUE, adError != null ? AdmobUtil.handleErrorMessage(adError.getCode(), adError.getMessage()) : "");
            }
        });
    }

    @Override
    public boolean show(Activity activity, AdNativeBean nativeBean) {
        // A blocked show clears the flag and returns false without touching the ad.
        boolean isLimit = checkShowLimit(activity, mParam, mListener, null);
        if (isLimit) {
            isLoaded = false;
            return false;
        }

        // This check also catches an ad already used by an earlier show, which set mInterstitialAd
        // to null.
        if (mInterstitialAd == null) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, CoreErrorCode.adObjectIsNull, "");
            return false;
        }

        // The callback is set before show so the showed, failed, dismissed and click events of
        // this display are delivered.
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                callbackInterstitialShow(mParam, mListener);
                // Dropping the reference once shown makes the ad single-use: a second show reaches
                // the null check and reports adObjectIsNull.
                mInterstitialAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // A null error maps to renderViewIsNull; otherwise the SDK code and the processed
                // message are passed on.
                if (adError == null) {
                    callbackRenderFail(mParam, mListener, CoreErrorCode.renderViewIsNull);
                } else {
                    callbackRenderFail(mParam, mListener, adError.getCode(), AdmobUtil.handleErrorMessage(adError.getCode(), adError.getMessage()));
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                callbackInterstitialClose(mParam, mListener);
            }

            @Override
            public void onAdClicked() {
                callbackInterstitialClick(mParam, mListener);
            }
        });
        // Returning true only means show was called; whether the ad actually appeared is reported
        // later through the callback above.
        mInterstitialAd.show(activity);
        isLoaded = false;
        return true;
    }

    @Override
    protected void destroyAd() {
        // Only the reference and the flag are cleared; no SDK destroy call is made for the
        // interstitial here.
        mInterstitialAd = null;
        isLoaded = false;
    }
}
