/*
 * Reports that a native express ad was shown. run logs the event and calls the listener's onShow
 * with the raw ad object and the bean when a listener exists. It then calls
 * BaseHelper.dispatchShowToAll for param whether or not there is a listener.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class NativeShowRunnable implements Runnable {

    private final BaseHelper helper;
    private final AdProviderType providerType;
    private final String adUnitId;
    private final AdParam.Base param;
    private final IAdListener.NativeExpressListener listener;
    private final Object adObject;
    private final AdNativeBean adNativeBean;

    NativeShowRunnable(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.NativeExpressListener listener, Object adObject, AdNativeBean adNativeBean) {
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
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 展示了, param:" + param + ",listener:" + (listener == null ? "" : listener.toString()));
        // No BAdInfo is built or fetched here; the listener receives the constructor's objects
        // unchanged.
        if (listener != null) {
            listener.onShow(providerType, adObject, adNativeBean);
        }
        // Runs after onShow and also when the listener is null, so other receivers still hear
        // about the show.
        BaseHelper.dispatchShowToAll(helper, param);
    }
}
