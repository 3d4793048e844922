/*
 * Manages loading and showing of banner ads for one placement and ad-unit pair. getInstance reuses
 * a banner manager already registered in AdPlacementManager, or creates and registers a new one. A
 * mediation manager made by createFormatMediationManager carries the load. show delegates to that
 * mediation manager. After a successful show, it passes the mediation manager to
 * setMediaionManagerAfterShow.
 */
package com.ralbetec.jalnoren.ad.strategy.type.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

/**
 * 管理 Banner 的加载
 */
public class BannerAdLoadLoadManager extends BaseAdLoadManager<AdParam.Banner> {

    /**
     * The constructor is private, so instances come only from getInstance and are always
     * registered.
     */
    private BannerAdLoadLoadManager(Context context, String placementId, String mAdUnitId) {
        super(context, placementId, mAdUnitId);
    }

    /**
     * Returns the banner manager stored for this placement and ad-unit pair. If nothing is stored,
     * or if the stored manager is of another format, a new banner manager is created and
     * registered in its place.
     */
    public static BannerAdLoadLoadManager getInstance(Context context, String placementId, String mAdUnitId) {
        BaseAdLoadManager adLoadManager = AdPlacementManager.getInstance().getAdManager(placementId, mAdUnitId);
        if (adLoadManager == null || !(adLoadManager instanceof BannerAdLoadLoadManager)) {
            adLoadManager = new BannerAdLoadLoadManager(context, placementId, mAdUnitId);
            AdPlacementManager.getInstance().addAdManager(placementId, mAdUnitId, adLoadManager);
        }
        return (BannerAdLoadLoadManager) adLoadManager;
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams params) {
        // A fresh banner mediation manager is built for each call. The caller's listener is set on
        // it to receive load callbacks.
        BaseMediationManager<AdParam.Banner> mediaionManager = new BannerMediationManager(params.getContext());
        mediaionManager.setCallbackListener(params.getListener());
        return mediaionManager;
    }

    @Override
    public void destroy(Context context) {
        super.destroy(context);
    }

    public boolean show(Activity activity, ViewGroup viewGroup, BannerAdEventListener listener) {
        // No mediation manager exists yet, so nothing can be shown and the method returns false.
        if (mMediaionManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mMediaionGroupManager is null");
            return false;
        }
        // The cast holds because createFormatMediationManager only ever builds a
        // BannerMediationManager.
        final boolean result = ((BannerMediationManager) mMediaionManager).show(activity, viewGroup, listener);
        if (result) {
            // This step runs only after a real display. A failed show leaves the state untouched.
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return result;
    }
}
