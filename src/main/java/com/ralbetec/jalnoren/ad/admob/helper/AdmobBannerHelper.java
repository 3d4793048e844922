/*
 * Loads one AdMob banner view per load call and places it in a caller's container on show.
 * Request, load, impression, click and render-failure events are reported through BaseBannerHelper
 * callbacks. load builds, sizes and wires mAdView; show checks show limits and then adds the view;
 * pause, resume and destroyAd act on the same view. isLoaded becomes true on load and false on
 * impression, on a blocked or failed show, or on destroy.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

public class AdmobBannerHelper extends BaseBannerHelper {
    /**
     * admob横幅广告视图
     */
    private AdView mAdView;

    /**
     * 是否已加载
     */
    private boolean isLoaded;

    public AdmobBannerHelper(Context context) {
        super(context);
    }

    @Override
    public boolean isLoaded() {
        return isLoaded && mAdView != null;
    }

    @Override
    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        // An empty ad unit id is reported as a request failure with adIdIsNull, and no AdView is
        // built.
        super.load(context, param, listener);
        final String adUnitId = param.getAdUnitId();
        if (TextUtils.isEmpty(adUnitId)) {
            callbackRequestFail(param, listener, CoreErrorCode.adIdIsNull);
            return;
        }

        // Reset so a banner from an earlier load is not reported ready while this request is
        // pending.
        isLoaded = false;
        callbackRequest(param, listener);

        // A fresh AdView is built on each load and replaces mAdView.
        mAdView = new AdView(context);

        AdSize adSize;
        // A width of exactly 320 uses the fixed standard banner size. Any other width, such as
        // 360, gets an anchored adaptive size for 360 dp in the current orientation.
        if (mParam.getSpecialWidth() == 320) {
            adSize = AdSize.BANNER;
        } else {
            int widthDp = mParam.getSpecialWidth();
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp);
        }
        LogUtil.iP(param.getPlacementId(), "Core", () -> {
            return "AdmobBannerHelper load widthDp:" + mParam.getSpecialWidth() + "/" + adSize.toString();
        });
        mAdView.setAdSize(adSize);

        mAdView.setAdUnitId(adUnitId);

        // 阻止子 View 获取焦点
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Callbacks report through mParam and mListener, except onAdLoaded, which uses the
        // captured param and listener.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isLoaded = true;
                callbackBannerLoad(param, listener);
                // The paid-event listener is attached only after a successful load. Each event
                // forwards the value in micros and its currency code to AdmobUtil under this
                // helper's ad unit.
                if (mAdView != null) {
                    mAdView.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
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
            public void onAdFailedToLoad(LoadAdError adError) {
                // A null error is reported with code Integer.MIN_VALUE and an empty message.
                callbackRequestFail(mParam, mListener, adError != null ? adError.getCode() : Integer.MIN_VALUE, adError != null ? AdmobUtil.handleErrorMessage(adError.getCode(), adError.getMessage()) : "");
            }

            @Override
            public void onAdImpression() {
                callbackBannerShow(mParam, mListener);
                // Clearing the flag after the first impression keeps a banner that has already
                // been shown from counting as ready again.
                isLoaded = false;
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
                callbackBannerClick(mParam, mListener);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean nativeBean) {
        // A true result means the show is blocked: the flag is cleared and the view is not added.
        boolean isLimit = checkShowLimitWithContainer(activity, mParam, mListener, container, nativeBean);
        if (isLimit) {
            isLoaded = false;
            return false;
        }
        return addBannerView(mAdView, container);
    }

    @Override
    public void pause() {
        // pause and resume are null-safe, so calling them before load or after destroyAd does
        // nothing.
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void resume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * 添加bannerView到容器
     */
    private boolean addBannerView(View bannerView, ViewGroup container) {
        try {
            if (bannerView == null || container == null) {
                isLoaded = false;
                callbackRenderFail(mParam, mListener, CoreErrorCode.adObjectIsNull, "");
                return false;
            }
            // Removing the existing children first leaves this banner as the container's only
            // child.
            container.removeAllViews();
            container.addView(bannerView);
            return true;
        } catch (Exception e) {
            // Any exception while adding the view is reported as a render failure instead of
            // propagating. An example is Android's IllegalStateException when the view still has
            // another parent.
            e.printStackTrace();
            isLoaded = false;
            callbackRenderFail(mParam, mListener, CoreErrorCode.adObjectIsNull, "");
            return false;
        }
    }

    @Override
    protected void destroyAd() {
        if (mAdView != null) {
            // The listener is detached before destroy so no further callbacks reach this helper.
            mAdView.setAdListener(null);
            mAdView.destroy();
        }
        mAdView = null;
        isLoaded = false;
    }
}
