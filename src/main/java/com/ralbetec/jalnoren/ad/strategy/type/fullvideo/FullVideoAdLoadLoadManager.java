/*
 * Keeps one full-video loader per placement and scene by checking AdPlacementManager before
 * building a new one, so asking again for the same pair returns the same object.
 * createFormatMediationManager makes a FullVideoMediationManager from the load's context and
 * attaches the load's listener to it. show works only once such a manager is held in
 * mMediaionManager: it delegates the display and, if that reports success, passes the manager to
 * setMediaionManagerAfterShow.
 */
package com.ralbetec.jalnoren.ad.strategy.type.fullvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

/**
 * 全屏视频广告加载管理器: one per placement and scene, registered with AdPlacementManager.
 */
public class FullVideoAdLoadLoadManager extends BaseAdLoadManager<AdParam.FullVideo> {
    private FullVideoAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static FullVideoAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        BaseAdLoadManager manager = AdPlacementManager.getInstance().getAdManager(placementId, scene);
        // If the pair maps to nothing, or to a loader of another format, the cast is skipped and a
        // new full-video loader is created and given to addAdManager.
        if (manager instanceof FullVideoAdLoadLoadManager) {
            return (FullVideoAdLoadLoadManager) manager;
        }
        FullVideoAdLoadLoadManager loadManager = new FullVideoAdLoadLoadManager(context, placementId, scene);
        AdPlacementManager.getInstance().addAdManager(placementId, scene, loadManager);
        return loadManager;
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams loadParams) {
        FullVideoMediationManager mediationManager = new FullVideoMediationManager(loadParams.getContext());
        mediationManager.setCallbackListener(loadParams.getListener());
        return mediationManager;
    }

    public boolean show(Activity activity, FullVideoAdEventListener adEventListener) {
        // Without a mediation manager there is nothing to display, so the call logs and returns
        // false.
        if (mMediaionManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mMediaionManager is null");
            return false;
        }
        // The cast relies on mMediaionManager being a FullVideoMediationManager, the type this
        // class builds; another type would throw ClassCastException.
        boolean show = ((FullVideoMediationManager) mMediaionManager).show(activity, adEventListener);
        if (show) {
            // setMediaionManagerAfterShow runs only on a true result from the mediation manager.
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return show;
    }
}
