/*
 * Delivers one ad-click event. run logs the click. When a listener exists, it receives a BAdInfo
 * built from the helper, parameters and native bean, and an operating-process time tagged 3 is
 * recorded for the helper's placement and this ad unit. The click is then forwarded through
 * BaseHelper.dispatchClickToAll.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class ClickRunnable implements Runnable {
    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.CommonAdListener listener;
    final AdNativeBean adNativeBean;

    ClickRunnable(BaseHelper helper,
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
                        + ": 点击了, param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));
        if (listener != null) {
            BAdInfo bAdInfo = BaseHelper.fetchBAdInfoWithBean(helper, param, adNativeBean);
            // onClick is called before the time record, so the listener has the click before the
            // timing entry is made.
            listener.onClick(providerType, bAdInfo);
            listener.onRecordOperatingProcessTime(
                    3,
                    BaseHelper.getPlacementIdOf(helper),
                    adUnitId
            );
        }
        // This sits outside the null check, so the fan-out through BaseHelper happens even when
        // listener is null.
        BaseHelper.dispatchClickToAll(helper, param);
    }
}
