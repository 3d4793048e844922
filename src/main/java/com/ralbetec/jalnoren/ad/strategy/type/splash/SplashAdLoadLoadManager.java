/*
 * Keeps one splash load manager per placement id and mediation string in the shared
 * AdPlacementManager registry. It builds a fresh SplashMediationManager for each load and shows
 * the ad through the mediation manager it currently holds. Only a successful show is passed on to
 * setMediaionManagerAfterShow.
 */
package com.ralbetec.jalnoren.ad.strategy.type.splash;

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
 * description ： 开屏广告
 */

public class SplashAdLoadLoadManager extends BaseAdLoadManager<AdParam.Splash> {

    private SplashAdLoadLoadManager(Context context, String placementId, String mediaionStr) {
        super(context, placementId, mediaionStr);
    }

    /**
     * Reuses the registered manager when it is a splash manager. Otherwise it builds a new one and
     * registers it under the same key pair, so the context argument only matters when a new
     * instance is created.
     */
    public static SplashAdLoadLoadManager getInstance(Context context, String placementId, String mediaionStr) {
        BaseAdLoadManager manager = AdPlacementManager.getInstance().getAdManager(placementId, mediaionStr);
        if (manager == null || !(manager instanceof SplashAdLoadLoadManager)) {
            manager = new SplashAdLoadLoadManager(context, placementId, mediaionStr);
            AdPlacementManager.getInstance().addAdManager(placementId, mediaionStr, manager);
        }
        return (SplashAdLoadLoadManager) manager;
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams loadParams) {
        // The listener from loadParams is attached before returning so the new mediation manager
        // can report load results to it.
        SplashMediationManager splashMediationManager = new SplashMediationManager(loadParams.getContext());
        splashMediationManager.setCallbackListener(loadParams.getListener());
        return splashMediationManager;
    }

    /**
     * 展示开屏广告
     */
    public boolean show(Activity activity, ViewGroup container, SplashAdEventListener adEventListener) {
        // With no mediation manager held there is nothing to show, so this logs and returns false.
        if (mMediaionManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mMediaionGroupManager is null");
            return false;
        }
        boolean isShow = ((SplashMediationManager) mMediaionManager).show(activity, container, adEventListener);
        if (isShow) {
            // A failed show skips this step, leaving the held state as it was.
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return isShow;
    }
}
