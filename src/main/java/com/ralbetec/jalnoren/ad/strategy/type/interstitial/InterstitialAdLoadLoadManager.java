/*
 * Keeps one interstitial load manager per instance id and screen id pair in the AdPlacementManager
 * registry. It builds a fresh InterstitialMediationManager for each load, and shows through
 * whichever mediation manager the base class currently holds. The constructor is private, so
 * instances come only from getInstance, which reuses a registered manager or creates and registers
 * one. After a successful show, the base class is told which mediation manager was used.
 */
package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

/**
 * 插屏广告加载管理器
 */
public class InterstitialAdLoadLoadManager extends BaseAdLoadManager<AdParam.Interstitial> {
    private InterstitialAdLoadLoadManager(Context context, String instanceId, String screenId) {
        super(context, instanceId, screenId);
    }

    public static InterstitialAdLoadLoadManager getInstance(Context context, String instanceId, String screenId) {
        // If the registry holds a manager of another type under these ids, it is not reused; a new
        // interstitial manager is created and added under the same ids.
        BaseAdLoadManager fetchAdManager = AdPlacementManager.getInstance().getAdManager(instanceId, screenId);
        if (fetchAdManager != null && fetchAdManager instanceof InterstitialAdLoadLoadManager) {
            return (InterstitialAdLoadLoadManager) fetchAdManager;
        } else {
            InterstitialAdLoadLoadManager interstitialAdManager = new InterstitialAdLoadLoadManager(context, instanceId, screenId);
            AdPlacementManager.getInstance().addAdManager(instanceId, screenId, interstitialAdManager);
            return interstitialAdManager;
        }
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams loadParams) {
        // Each load gets its own mediation manager, built from the load parameters' context and
        // carrying the caller's callback listener.
        InterstitialMediationManager interstitialMediationManager = new InterstitialMediationManager(loadParams.getContext());
        interstitialMediationManager.setCallbackListener(loadParams.getListener());
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialAdLoadManager new interstitialMediationManager:" + System.identityHashCode(interstitialMediationManager));
        return interstitialMediationManager;
    }

    /**
     * 展示插屏广告
     */
    public boolean show(Activity activity, InterstitialAdEventListener adEventListener) {
        // With no mediation manager there is nothing to show through, so false is returned without
        // touching the activity.
        if (mMediaionManager == null) {
            LogUtil.eP(mPlacementId,"SDK", () -> "show mMediaionGroupManager is null");
            return false;
        }
        boolean show = ((InterstitialMediationManager) mMediaionManager).show(activity, adEventListener);
        if (show) {
            // Only a successful show is recorded with the base class; on false, this method
            // changes nothing.
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return show;
    }
}
