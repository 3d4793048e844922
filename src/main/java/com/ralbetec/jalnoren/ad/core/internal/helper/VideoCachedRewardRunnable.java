/*
 * Reports that the video of a rewarded video ad has been cached. run logs the event and, when a
 * RewardVideoListener is set, fetches the BAdInfo for this helper and param and passes it to
 * onVideoCached. It matches VideoCachedFullRunnable except for the listener type.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class VideoCachedRewardRunnable implements Runnable {

    private final BaseHelper helper;
    private final AdProviderType providerType;
    private final String adUnitId;
    private final AdParam.Base param;
    private final IAdListener.RewardVideoListener listener;

    VideoCachedRewardRunnable(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.iP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 视频已缓存, param:" + param + ",listener:" + (listener == null ? "" : listener.toString()));
        // Only when a listener exists is fetchBAdInfo called; otherwise the run ends after
        // logging.
        if (listener != null) {
            BAdInfo adInfo = BaseHelper.fetchBAdInfo(helper, param);
            listener.onVideoCached(providerType, adInfo);
        }
    }
}
