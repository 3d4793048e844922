/*
 * Reports that a reward was granted for a rewarded video. run logs the event and, when a listener
 * is set, obtains the BAdInfo for this helper and param and passes it to onReward. Unlike the
 * load, click and show runnables, it makes no dispatch call to other receivers.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class RewardRunnable implements Runnable {

    private final BaseHelper helper;
    private final AdProviderType providerType;
    private final String adUnitId;
    private final AdParam.Base param;
    private final IAdListener.RewardVideoListener listener;

    RewardRunnable(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.iP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 激励授予, param:" + param + ",listener:" + (listener == null ? "" : listener.toString()));
        // With a null listener only logging happens; the BAdInfo lookup is skipped.
        if (listener != null) {
            BAdInfo adInfo = BaseHelper.fetchBAdInfo(helper, param);
            listener.onReward(providerType, adInfo);
        }
    }
}
