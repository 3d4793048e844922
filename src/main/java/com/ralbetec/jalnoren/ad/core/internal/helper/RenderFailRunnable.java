/*
 * Reports one render failure. run logs the error code and message at error level. A present
 * listener then receives onRenderFail, with a BAdInfo built from the helper, parameters and native
 * bean, followed by onFail with the same code. After that, the failure is fanned out through
 * BaseHelper twice: first as a render failure, then as a request failure. Both dispatches run even
 * without a listener, so other receivers count a failed render as a failed request too.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class RenderFailRunnable implements Runnable {
    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final int errorCode;
    final String finalErrorMsg;
    final AdParam.Base param;
    final IAdListener.BaseListener listener;
    final AdNativeBean adNativeBean;

    RenderFailRunnable(BaseHelper helper,
                       AdProviderType providerType,
                       String adUnitId,
                       int errorCode,
                       String finalErrorMsg,
                       AdParam.Base param,
                       IAdListener.BaseListener listener,
                       AdNativeBean adNativeBean) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.errorCode = errorCode;
        this.finalErrorMsg = finalErrorMsg;
        this.param = param;
        this.listener = listener;
        this.adNativeBean = adNativeBean;
    }

    @Override
    public void run() {
        LogUtil.eP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName()
                        + ": 广告渲染失败了,错误码：" + errorCode + ",错误信息：" + finalErrorMsg
                        + ", param:" + param
                        + ",listener:" + (listener != null ? listener.toString() : ""));
        if (listener != null) {
            BAdInfo bAdInfo = BaseHelper.fetchBAdInfoWithBean(helper, param, adNativeBean);
            // A null message becomes an empty string for both listener calls; for example, code 5
            // with a null message arrives as (5, "").
            listener.onRenderFail(providerType, bAdInfo, errorCode, finalErrorMsg != null ? finalErrorMsg : "");
            listener.onFail(providerType, errorCode, finalErrorMsg != null ? finalErrorMsg : "");
        }
        // The dispatchers receive finalErrorMsg unchanged, possibly null, unlike the listener
        // calls above.
        BaseHelper.dispatchRenderFailToAll(helper, param, errorCode, finalErrorMsg);
        BaseHelper.dispatchRequestFailToAll(helper, param, errorCode, finalErrorMsg);
    }
}
