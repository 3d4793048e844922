/*
 * Records a successful load of a native express ad. run wraps the single AdNativeBean in a list
 * and builds a BAdInfo from that list and the helper's ad unit. It stores the BAdInfo under param
 * in the helper's map and dispatches it through BaseHelper.dispatchLoadToAll. Finally it gives the
 * listener the raw ad object and the list.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生外部加载回调
 */
class NativeLoadRunnable implements Runnable {

    private final BaseHelper helper;
    private final AdProviderType providerType;
    private final String adUnitId;
    private final AdParam.Base param;
    private final IAdListener.NativeExpressListener listener;
    private final AdNativeBean adNativeBean;
    private final Object adObject;

    NativeLoadRunnable(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.NativeExpressListener listener, AdNativeBean adNativeBean, Object adObject) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
        this.adNativeBean = adNativeBean;
        this.adObject = adObject;
    }

    @Override
    public void run() {
        LogUtil.iP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 请求成功了, param:" + param + ",listener:" + (listener == null ? "" : listener.toString()));
        // A null adNativeBean gives an empty list rather than a list holding null, so the list has
        // zero or one element.
        List<AdNativeBean> adNativeBeanList = new ArrayList<>();
        if (adNativeBean != null) {
            adNativeBeanList.add(adNativeBean);
        }
        // 广告数据
        BAdInfo adInfo = new BAdInfo(helper.getAdUnit(), adNativeBeanList);
        // An earlier entry for an equal param is replaced. Storing comes before the dispatch and
        // the listener call, so both run with the entry already in place.
        BaseHelper.getBAdInfoMap(helper).put(param, adInfo);
        BaseHelper.dispatchLoadToAll(helper, param, adInfo);
        if (listener != null) {
            // The listener gets the list built above, not the BAdInfo. Unlike LoadAdListRunnable,
            // no onRecordOperatingProcessTime call follows.
            listener.onLoad(providerType, adObject, adNativeBeanList);
        }
    }
}
