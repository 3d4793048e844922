/*
 * Delivers one ad-close event to a common listener. run logs the close. When a listener is
 * present, it builds a BAdInfo, marks on it whether the close was manual, passes it to onClose,
 * and records an operating-process time tagged 4 for the placement and ad unit. Nothing is
 * dispatched to other receivers here, so with a null listener the only effect is the log line.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/*package*/ class CloseRunnable implements Runnable {
    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.CommonAdListener listener;
    final AdNativeBean adNativeBean;
    /**
     * Copied onto the BAdInfo through setManualClose, so the listener reads it from the info it
     * receives rather than from this object.
     */
    final boolean manualClose;

    /*package*/ CloseRunnable(BaseHelper helper,
                              AdProviderType providerType,
                              String adUnitId,
                              AdParam.Base param,
                              IAdListener.CommonAdListener listener,
                              AdNativeBean adNativeBean,
                              boolean manualClose) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
        this.adNativeBean = adNativeBean;
        this.manualClose = manualClose;
    }

    @Override
    public void run() {
        LogUtil.iP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName()
                        + ": 关闭了, param:" + param
                        + ",listener:" + (listener != null ? listener.toString() : ""));
        if (listener != null) {
            BAdInfo bAdInfo = BaseHelper.fetchBAdInfoWithBean(helper, param, adNativeBean);
            // The flag is set before onClose so the listener already sees it. The result of
            // fetchBAdInfoWithBean is dereferenced here without a null check.
            bAdInfo.setManualClose(manualClose);
            listener.onClose(providerType, bAdInfo);
            listener.onRecordOperatingProcessTime(
                    4,
                    BaseHelper.getPlacementIdOf(helper),
                    adUnitId
            );
        }
    }
}
