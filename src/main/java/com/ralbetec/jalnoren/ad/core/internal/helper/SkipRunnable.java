/*
 * Delivers one skip event for a splash ad. run logs it. If the splash listener exists, it calls
 * onSkip with a BAdInfo built from the helper and parameters. No other receivers are notified, so
 * a null listener leaves only the log line.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/*package*/ class SkipRunnable implements Runnable {
    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.SplashListener listener;

    /*package*/ SkipRunnable(BaseHelper helper,
                             AdProviderType providerType,
                             String adUnitId,
                             AdParam.Base param,
                             IAdListener.SplashListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.iP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName()
                        + ": 跳过了, param:" + param
                        + ",listener:" + (listener != null ? listener.toString() : ""));
        if (listener != null) {
            // Uses fetchBAdInfo rather than fetchBAdInfoWithBean, since this event carries no
            // native bean.
            BAdInfo bAdInfo = BaseHelper.fetchBAdInfo(helper, param);
            listener.onSkip(providerType, bAdInfo);
        }
    }
}
