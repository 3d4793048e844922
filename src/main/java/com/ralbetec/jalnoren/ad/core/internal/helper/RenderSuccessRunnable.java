/*
 * Reports one successful render of a native express ad. run logs it under the helper's placement.
 * If a listener exists, it calls onRenderSuccess with the provider and the rendered ad object. It
 * builds no BAdInfo and dispatches nothing to other receivers, unlike the render-failure path.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class RenderSuccessRunnable implements Runnable {
    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.NativeExpressListener listener;
    /**
     * Passed to onRenderSuccess unchanged as a plain Object.
     */
    final Object adObject;

    RenderSuccessRunnable(BaseHelper helper,
                          AdProviderType providerType,
                          String adUnitId,
                          AdParam.Base param,
                          IAdListener.NativeExpressListener listener,
                          Object adObject) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
        this.adObject = adObject;
    }

    @Override
    public void run() {
        LogUtil.iP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 渲染成功, param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));
        // When the listener is null, the success is only logged.
        if (listener != null) {
            listener.onRenderSuccess(providerType, adObject);
        }
    }
}
