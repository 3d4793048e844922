/*
 * Reports that a self-rendered ad was shown to a common ad listener. When a listener exists, run
 * gets a BAdInfo from BaseHelper.fetchBAdInfoWithBean, then calls onShow and
 * onRecordOperatingProcessTime in that order. It then calls BaseHelper.dispatchShowToAll whether
 * or not a listener exists.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * 自渲染广告回调
 */
class ShowNativeRunnable implements Runnable {

    private final BaseHelper helper;
    private final AdProviderType providerType;
    private final String adUnitId;
    private final AdParam.Base param;
    private final IAdListener.CommonAdListener listener;
    private final AdNativeBean adNativeBean;

    ShowNativeRunnable(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.CommonAdListener listener, AdNativeBean adNativeBean) {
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
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 展示了, param:" + param + ",listener:" + (listener == null ? "" : listener.toString()));
        if (listener != null) {
            // Uses fetchBAdInfoWithBean rather than fetchBAdInfo, so the AdNativeBean passed to
            // the constructor goes along with param.
            BAdInfo adInfo = BaseHelper.fetchBAdInfoWithBean(helper, param, adNativeBean);
            listener.onShow(providerType, adInfo);
            // Passes 2 where LoadAdListRunnable passes 1; the placement id and the ad unit id are
            // the same kind of arguments in both.
            listener.onRecordOperatingProcessTime(2, BaseHelper.getPlacementIdOf(helper), adUnitId);
        }
        BaseHelper.dispatchShowToAll(helper, param);
    }
}
