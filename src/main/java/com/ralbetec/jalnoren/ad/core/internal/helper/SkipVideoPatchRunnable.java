/*
 * Delivers a skip of a VideoPatch ad. run logs the event with the placement id of the helper and,
 * if a listener exists, fetches the BAdInfo for this helper and param and calls onSkip with it. No
 * other receivers are notified here.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * VideoPatch 跳过回调
 */
class SkipVideoPatchRunnable implements Runnable {

    private final BaseHelper helper;
    private final AdProviderType providerType;
    private final String adUnitId;
    private final AdParam.Base param;
    private final IAdListener.VideoPatchListener listener;

    SkipVideoPatchRunnable(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.VideoPatchListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.iP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 跳过了, param:" + param + ",listener:" + (listener == null ? "" : listener.toString()));
        // When the listener is null the BAdInfo lookup is skipped and only the log line is
        // written.
        if (listener != null) {
            BAdInfo adInfo = BaseHelper.fetchBAdInfo(helper, param);
            listener.onSkip(providerType, adInfo);
        }
    }
}
