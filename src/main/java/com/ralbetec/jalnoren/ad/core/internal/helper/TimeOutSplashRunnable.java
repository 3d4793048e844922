/*
 * Reports that a splash ad timed out. run logs the event and, when a SplashListener is present,
 * gets the BAdInfo for this helper and param and passes it to onTimeOver. Nothing is stored or
 * dispatched to other receivers.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class TimeOutSplashRunnable implements Runnable {

    private final BaseHelper helper;
    private final AdProviderType providerType;
    private final String adUnitId;
    private final AdParam.Base param;
    private final IAdListener.SplashListener listener;

    TimeOutSplashRunnable(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.SplashListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.iP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 超时了, param:" + param + ",listener:" + (listener == null ? "" : listener.toString()));
        // With no listener only the log entry remains; fetchBAdInfo is not called.
        if (listener != null) {
            BAdInfo adInfo = BaseHelper.fetchBAdInfo(helper, param);
            listener.onTimeOver(providerType, adInfo);
        }
    }
}
