/*
 * Reports that playback of a rewarded video finished. run logs the event and, when a
 * RewardVideoListener is set, fetches the BAdInfo for this helper and param and passes it to
 * onVideoComplete. Nothing is stored in or dispatched through BaseHelper here.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class VideoCompleteRunnable implements Runnable {

    private final BaseHelper helper;
    private final AdProviderType providerType;
    private final String adUnitId;
    private final AdParam.Base param;
    private final IAdListener.RewardVideoListener listener;

    VideoCompleteRunnable(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.iP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 播放完成, param:" + param + ",listener:" + (listener == null ? "" : listener.toString()));
        // With a null listener only the log line is written and the BAdInfo lookup is skipped.
        if (listener != null) {
            BAdInfo adInfo = BaseHelper.fetchBAdInfo(helper, param);
            listener.onVideoComplete(providerType, adInfo);
        }
    }
}
