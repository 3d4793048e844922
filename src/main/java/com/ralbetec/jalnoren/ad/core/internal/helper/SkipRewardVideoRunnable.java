/*
 * Reports that playback of a rewarded video was skipped. run logs the event and, only when a
 * listener is set, gets the BAdInfo for this helper and param and passes it to the listener's
 * onSkip. It has the same shape as CloseFullVideoRunnable but targets a RewardVideoListener.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class SkipRewardVideoRunnable implements Runnable {

    private final BaseHelper helper;
    private final AdProviderType providerType;
    private final String adUnitId;
    private final AdParam.Base param;
    private final IAdListener.RewardVideoListener listener;

    SkipRewardVideoRunnable(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.iP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 播放跳过, param:" + param + ",listener:" + (listener == null ? "" : listener.toString()));
        // A null listener leaves only the log line; fetchBAdInfo is not called.
        if (listener != null) {
            BAdInfo adInfo = BaseHelper.fetchBAdInfo(helper, param);
            listener.onSkip(providerType, adInfo);
        }
    }
}
