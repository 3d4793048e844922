/*
 * Carries one close event for a native express ad. run logs the close. If a listener was supplied,
 * it calls onClose with the provider, the raw ad object and the native bean. Unlike CloseRunnable,
 * it builds no BAdInfo, records no process time and dispatches nothing to other receivers. So the
 * listener gets exactly what was captured at construction.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/*package*/ class CloseNativeRunnable implements Runnable {
    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.NativeExpressListener listener;
    /**
     * Held as a plain Object and handed to onClose unchanged.
     */
    final Object adObject;
    final AdNativeBean adNativeBean;

    /*package*/ CloseNativeRunnable(BaseHelper helper,
                                    AdProviderType providerType,
                                    String adUnitId,
                                    AdParam.Base param,
                                    IAdListener.NativeExpressListener listener,
                                    Object adObject,
                                    AdNativeBean adNativeBean) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
        this.adObject = adObject;
        this.adNativeBean = adNativeBean;
    }

    @Override
    public void run() {
        LogUtil.iP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName()
                        + ": 关闭了, param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));
        // With a null listener, the close is only logged.
        if (listener != null) {
            listener.onClose(providerType, adObject, adNativeBean);
        }
    }
}
