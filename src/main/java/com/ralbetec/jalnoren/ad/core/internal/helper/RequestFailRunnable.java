/*
 * Reports one failed ad request. run logs the code and message at error level. A present listener
 * is notified through onRequestFail and then onFail. The failure is always forwarded through
 * BaseHelper.dispatchRequestFailToAll. It carries no native bean and builds no BAdInfo.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class RequestFailRunnable implements Runnable {
    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final int errorCode;
    final String errorMsg;
    final AdParam.Base param;
    final IAdListener.BaseListener listener;

    RequestFailRunnable(BaseHelper helper,
                        AdProviderType providerType,
                        String adUnitId,
                        int errorCode,
                        String errorMsg,
                        AdParam.Base param,
                        IAdListener.BaseListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.eP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName()
                        + ": 请求广告失败了,错误码：" + errorCode
                        + ",错误信息：" + errorMsg
                        + ", param:" + param
                        + ",listener:" + (listener != null ? listener.toString() : ""));
        if (listener != null) {
            // A null message becomes an empty string for the listener; code 0 with a null message
            // arrives as (0, "").
            listener.onRequestFail(providerType, errorCode, errorMsg != null ? errorMsg : "");
            listener.onFail(providerType, errorCode, errorMsg != null ? errorMsg : "");
        }
        // This runs whether or not a listener exists, and it passes the original message, which
        // may be null.
        BaseHelper.dispatchRequestFailToAll(helper, param, errorCode, errorMsg);
    }
}
