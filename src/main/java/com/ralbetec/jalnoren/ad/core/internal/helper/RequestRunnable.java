/*
 * Announces that an ad request has started. run logs the provider, ad unit, the helper's class and
 * the given class name, and the parameters. A present listener is told through onRequest. The
 * start is then fanned out through BaseHelper.dispatchRequestToAll.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/*package*/ class RequestRunnable implements Runnable {
    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    /**
     * Supplied by the caller and used only in the log message, next to the helper's own simple
     * name.
     */
    final String className;
    final AdParam.Base param;
    final IAdListener.BaseListener listener;

    /*package*/ RequestRunnable(BaseHelper helper,
                                AdProviderType providerType, String adUnitId, String className, AdParam.Base param,
                                IAdListener.BaseListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.className = className;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.iP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName()
                        + ": 开始请求了, Helper:" + className
                        + ", param:" + param
                        + ",listener:" + (listener != null ? listener.toString() : ""));
        if (listener != null) {
            listener.onRequest(providerType);
        }
        // This sits outside the null check, so the fan-out happens even when no listener was
        // given.
        BaseHelper.dispatchRequestToAll(helper, param);
    }
}
