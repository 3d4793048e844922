/*
 * Packages one click-statistics event so it can run later. It captures the helper, provider, ad
 * unit, parameters, listener and native bean at construction. When run, it logs them. If a
 * listener was given, it builds a BAdInfo from the helper, parameters and native bean and reports
 * it through onClickAnalysis. Unlike ClickRunnable, it records no process time and dispatches
 * nothing to other receivers.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class ClickAnalysisRunnable implements Runnable {
    /**
     * The references are final, so run uses the objects captured at construction rather than
     * looking them up from the helper later.
     */
    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.CommonAdListener listener;
    final AdNativeBean adNativeBean;

    ClickAnalysisRunnable(BaseHelper helper,
                          AdProviderType providerType,
                          String adUnitId,
                          AdParam.Base param,
                          IAdListener.CommonAdListener listener,
                          AdNativeBean adNativeBean) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
        this.adNativeBean = adNativeBean;
    }

    @Override
    public void run() {
        LogUtil.iP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName()
                        + ": 触发点击统计, param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));
        // A null listener only suppresses the callback; the log line above is still written.
        if (listener != null) {
            BAdInfo bAdInfo = BaseHelper.fetchBAdInfoWithBean(helper, param, adNativeBean);
            listener.onClickAnalysis(providerType, bAdInfo);
        }
    }
}
