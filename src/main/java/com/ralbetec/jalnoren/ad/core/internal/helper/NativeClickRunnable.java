/*
 * Reports a click on a native express ad. run logs the click and, when a listener exists, passes
 * it the provider type, the raw ad object and the AdNativeBean through onClick. It then calls
 * BaseHelper.dispatchClickToAll for the same param in every case.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class NativeClickRunnable implements Runnable {

    private final BaseHelper helper;
    private final AdProviderType providerType;
    private final String adUnitId;
    private final AdParam.Base param;
    private final IAdListener.NativeExpressListener listener;
    /**
     * Untyped ad object handed unchanged to onClick; nothing in this class reads it.
     */
    private final Object adObject;
    private final AdNativeBean adNativeBean;

    NativeClickRunnable(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.NativeExpressListener listener, Object adObject, AdNativeBean adNativeBean) {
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
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 点击了, param:" + param + ",listener:" + (listener == null ? "" : listener.toString()));
        if (listener != null) {
            listener.onClick(providerType, adObject, adNativeBean);
        }
        // Runs even when the listener is null. Because it comes after onClick, an exception thrown
        // from onClick would stop it from running.
        BaseHelper.dispatchClickToAll(helper, param);
    }
}
