/*
 * Keeps one video patch load manager per placement id and mediation string in the shared
 * AdPlacementManager registry. It creates a new VideoPatchMediationManager for every load and
 * shows through the mediation manager it currently holds. setMediaionManagerAfterShow receives
 * that manager only after a show succeeds.
 */
package com.ralbetec.jalnoren.ad.strategy.type.videopatch;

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
 * description ： 视频贴片广告管理类
 */

public class VideoPatchAdLoadLoadManager extends BaseAdLoadManager<AdParam.VideoPatch> {

    private VideoPatchAdLoadLoadManager(Context context, String placementId, String mediaionStr) {
        super(context, placementId, mediaionStr);
    }

    /**
     * A registered manager is reused only if it is a video patch manager. Otherwise a new one is
     * built and registered under the same placement id and mediation string. When an instance is
     * reused, the context argument is ignored.
     */
    public static VideoPatchAdLoadLoadManager getInstance(Context context, String placementId, String mediaionStr) {
        BaseAdLoadManager manager = AdPlacementManager.getInstance().getAdManager(placementId, mediaionStr);
        if (manager == null || !(manager instanceof VideoPatchAdLoadLoadManager)) {
            manager = new VideoPatchAdLoadLoadManager(context, placementId, mediaionStr);
            AdPlacementManager.getInstance().addAdManager(placementId, mediaionStr, manager);
        }
        return (VideoPatchAdLoadLoadManager) manager;
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams loadParams) {
        // Each load gets its own mediation manager, bound to the load's context. The load's
        // listener is set before return so results can reach it.
        VideoPatchMediationManager videoPatchMediationManager = new VideoPatchMediationManager(loadParams.getContext());
        videoPatchMediationManager.setCallbackListener(loadParams.getListener());
        return videoPatchMediationManager;
    }

    /**
     * 展示应用内视频广告
     */
    public boolean show(Activity activity, ViewGroup container, VideoPatchAdEventListener adEventListener) {
        // No held mediation manager means no show: this logs and returns false.
        if (mMediaionManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mMediaionGroupManager is null");
            return false;
        }
        // The container and listener go straight to the mediation manager, which checks the
        // container itself.
        boolean isShow = ((VideoPatchMediationManager) mMediaionManager).show(activity, container, adEventListener);
        if (isShow) {
            // Only a show that returned true is recorded; a failure returns false with nothing
            // passed on.
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return isShow;
    }
}
