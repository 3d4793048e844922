/*
 * Loads and shows LevelPlay banners for the shared ad framework. load checks the ad unit id,
 * container and Activity context, builds an adaptive-size banner view with auto refresh paused,
 * and starts the request. The SDK listener then reports load, display, click and failures through
 * the base helper callbacks. After a load the helper registers its revenue callback with
 * UnityLevelPlayProvider so impression revenue reaches the ad unit, and destroyAd removes it
 * again. show places the loaded view into the caller's container and clears isLoaded on every
 * attempt.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;
import com.ralbetec.jalnoren.ad.unitylevelplay.ifs.IShowRevenue;
import com.ralbetec.jalnoren.ad.unitylevelplay.util.UnityLevelPlayUtil;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

/**
 * description：UnityLevelPlay Banner广告能力包装类
 */
public class UnityLevelPlayBannerHelper extends BaseBannerHelper {
    /**
     * The SDK view created by the latest load. show adds this same view to the container, and
     * destroyAd destroys it and sets it to null.
     */
    private LevelPlayBannerAdView levelPlayBanner;
    /**
     * Becomes true only in onAdLoaded, and is cleared by a new load, by every show attempt and by
     * destroyAd.
     */
    private boolean isLoaded;
    private String adId;
    private IShowRevenue mShowRevenue;

    /**
     * UnityLevelPlay Banner广告能力包装类
     *
     * @param context 上下文
     */
    public UnityLevelPlayBannerHelper(Context context) {
        super(context);
    }

    @Override
    public void destroyAd() {
        // Removing the revenue entry stops impression revenue from reaching this helper's ad unit
        // once the banner is gone.
        isLoaded = false;
        UnityLevelPlayProvider.removeShowRevenueCallback(adId, mShowRevenue);
        if (levelPlayBanner != null) {
            levelPlayBanner.destroy();
            levelPlayBanner = null;
        }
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
    public void load(Context context, final AdParam.Banner adParam, IAdListener.BannerListener adListener) {
        super.load(context, adParam, adListener);
        adId = adParam.getAdUnitId();
        ViewGroup bannerView = adParam.getContainer();
        // When the ad is shown right after loading, a container is required up front. Otherwise
        // only the ad unit id is checked, and the container is supplied later to show.
        if (adParam.isShowAfterLoaded()) {
            if (TextUtils.isEmpty(adId) || bannerView == null) {
                callbackRequestFail(adParam, adListener, CoreErrorCode.adIdOrContainerIsNull);
                return;
            }
        } else {
            if (TextUtils.isEmpty(adId)) {
                callbackRequestFail(adParam, adListener, CoreErrorCode.adIdIsNull);
                return;
            }
        }

        // The banner view is built with this context, and a non-Activity context is rejected
        // before any request callback is sent.
        if (!(context instanceof Activity)) {
            callbackRequestFail(adParam, adListener, CoreErrorCode.contextIsNotActivity);
            return;
        }
        isLoaded = false;
        //回调请求广告
        callbackRequest(adParam, adListener);

        // The default width is 320, and a positive special width replaces it. For example, 0 or
        // 320 keeps 320, while 360 gives an adaptive size for 360.
        int bannerWidth = 320;
        //传递指定大小
        if (adParam.getSpecialWidth() > 0 && adParam.getSpecialWidth() != bannerWidth) {
            bannerWidth = adParam.getSpecialWidth();
            int bannerHeight = adParam.getSpecialHeight();
        }

        // Stores impression revenue on the ad unit as a float, and drops the value if there is no
        // ad unit. It is registered only once the ad has loaded.
        mShowRevenue = (showRevenue) -> {
            if (getAdUnit() != null) {
                getAdUnit().setShowRevenue((float) showRevenue);
            }
        };

        // If the SDK cannot build an adaptive size for this width, the fixed standard banner size
        // is used.
        LevelPlayAdSize adSize = LevelPlayAdSize.createAdaptiveAdSize(context, bannerWidth);
        if (adSize == null) {
            adSize = LevelPlayAdSize.BANNER;
        }
        // 初始化 BannerAd
        LevelPlayBannerAdView.Config config = new LevelPlayBannerAdView.Config.Builder().setAdSize(adSize)
                .setPlacementName("banner_" + adId)
                .build();
        // Each load creates a new view whose placement name is "banner_" plus the ad unit id. Auto
        // refresh is paused so the view keeps the ad that was loaded.
        levelPlayBanner = new LevelPlayBannerAdView(context, adId, config);
        // Disable auto refresh
        levelPlayBanner.pauseAutoRefresh();

        // A copy of adSize that the listener can capture, because adSize itself is reassigned
        // above.
        LevelPlayAdSize finalAdSize = adSize;
        levelPlayBanner.setBannerListener(new LevelPlayBannerAdViewListener() {

            @Override
            public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
                // The price is taken from adInfo before the load callback, and the revenue
                // callback is registered under adId so later impressions can reach this ad unit.
                isLoaded = true;
                LogUtil.i(()-> "levelPlayBanner = " + finalAdSize.getWidth() + "___" + finalAdSize.getHeight());
                UnityLevelPlayUtil.setPrice(getAdUnit(), adInfo);
                //添加收益回调
                UnityLevelPlayProvider.addShowRevenueCallback(adId, mShowRevenue);
                callbackBannerLoad(adParam, adListener);
            }

            @Override
            public void onAdLoadFailed(@NonNull LevelPlayAdError error) {
                // Load failures pass on the SDK error code and the message built by
                // UnityLevelPlayUtil.
                callbackRequestFail(mParam, mListener, error.getErrorCode(), UnityLevelPlayUtil.handleErrorMessage(error));
            }

            @Override
            public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
                callbackBannerShow(mParam, mListener);
            }

            @Override
            public void onAdExpanded(@NonNull LevelPlayAdInfo adInfo) {

            }

            @Override
            public void onAdCollapsed(@NonNull LevelPlayAdInfo adInfo) {

            }

            @Override
            public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
                callbackBannerClick(adParam, adListener);
            }

            @Override
            public void onAdDisplayFailed(@NonNull LevelPlayAdInfo adInfo, @NonNull LevelPlayAdError error) {
                callbackRenderFail(mParam, mListener, error.getErrorCode(), UnityLevelPlayUtil.handleErrorMessage(error));
            }

            @Override
            public void onAdLeftApplication(@NonNull LevelPlayAdInfo adInfo) {
                LogUtil.iP(adParam.getPlacementId(), ()-> "UnityLevelPlayBanner: onAdLeftApplication with " + adInfo.getInstanceId());
            }

        });
        // Load ad
        levelPlayBanner.loadAd();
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
    public boolean show(Activity activity, ViewGroup viewContainer, AdNativeBean ad) {
        // If the base helper's show limit or container check refuses the show, isLoaded is cleared
        // and false is returned without a render callback from here.
        if (checkShowLimitWithContainer(activity, mParam, mListener, viewContainer, ad)) {
            isLoaded = false;
            return false;
        }

        if (levelPlayBanner == null) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, CoreErrorCode.adObjectIsNull, "");
            return false;
        }

        try {
            addBannerView(levelPlayBanner, viewContainer);
        } catch (RuntimeException e) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, CoreErrorCode.adObjectIsNull, "");
            return false;
        }
        // A shown banner counts as used, so isLoaded is cleared on success too, and a new load is
        // needed before it becomes true again.
        isLoaded = false;
        return true;
    }

    /**
     * 填充banner View
     *
     * @param bannerView    广告View
     * @param bannerRootView 广告的父容器
     */
    private void addBannerView(View bannerView, ViewGroup bannerRootView) {
        // A null container is ignored without an exception, so show still returns true in that
        // case.
        if (bannerView == null || bannerRootView == null) {
            return;
        }
        // Clears the container first so it holds only this banner. Exceptions, such as addView
        // failing while the view still has another parent, are printed and passed on to show,
        // which then reports a render failure and returns false.
        try {
            bannerRootView.removeAllViews();
            bannerRootView.addView(bannerView);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
