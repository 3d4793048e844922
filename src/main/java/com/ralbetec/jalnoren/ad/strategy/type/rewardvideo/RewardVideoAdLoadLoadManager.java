/*
 * Gives each placement and scene a single reward-video loader: getInstance reuses the one
 * AdPlacementManager already holds for the pair, or creates one and registers it there. For a
 * load, createFormatMediationManager returns a RewardVideoMediationManager built from the load's
 * context, with the load's listener attached. show passes the activity and event listener to the
 * current mediation manager and, only if it reports success, hands that manager to
 * setMediaionManagerAfterShow.
 */
package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

/**
 * 激励视频广告加载管理器: one per placement and scene, registered with AdPlacementManager.
 */
public class RewardVideoAdLoadLoadManager extends BaseAdLoadManager<AdParam.RewardVideo> {
    private RewardVideoAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static RewardVideoAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        BaseAdLoadManager manager = AdPlacementManager.getInstance().getAdManager(placementId, scene);
        // An empty slot, or a loader of a different format under the same pair, falls through to
        // building a new reward-video loader that is registered through addAdManager.
        if (manager instanceof RewardVideoAdLoadLoadManager) {
            return (RewardVideoAdLoadLoadManager) manager;
        }
        RewardVideoAdLoadLoadManager loadManager = new RewardVideoAdLoadLoadManager(context, placementId, scene);
        AdPlacementManager.getInstance().addAdManager(placementId, scene, loadManager);
        return loadManager;
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams loadParams) {
        RewardVideoMediationManager mediationManager = new RewardVideoMediationManager(loadParams.getContext());
        mediationManager.setCallbackListener(loadParams.getListener());
        return mediationManager;
    }

    public boolean show(Activity activity, RewardVideoAdEventListener adEventListener) {
        // A show requested before any mediation manager is set is logged under the placement id
        // and returns false.
        if (mMediaionManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mMediaionManager is null");
            return false;
        }
        // This cast expects a RewardVideoMediationManager in mMediaionManager, the only type
        // created here; a different type would throw ClassCastException.
        boolean show = ((RewardVideoMediationManager) mMediaionManager).show(activity, adEventListener);
        if (show) {
            // A false result from the mediation manager skips this hand-off.
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return show;
    }
}
