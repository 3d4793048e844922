/*
 * Turns a successful load of a list of ads into a BAdInfo, records it and announces it. run logs
 * the caller's message, builds the BAdInfo from the helper's ad unit and the list, and stores it
 * in the helper's BAdInfo map under param. It then passes it to BaseHelper.dispatchLoadToAll and,
 * last, to the optional listener.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.List;

/**
 * 广告加载成功并且回调出去
 */
class LoadAdListRunnable implements Runnable {

    private final BaseHelper helper;
    private final AdProviderType providerType;
    private final String adUnitId;
    /**
     * Text placed in the log line after the helper's class name, so the caller chooses how this
     * load event is worded.
     */
    private final String message;
    private final AdParam.Base param;
    private final IAdListener.CommonAdListener listener;
    private final List list;

    LoadAdListRunnable(BaseHelper helper, AdProviderType providerType, String adUnitId, String message, AdParam.Base param, IAdListener.CommonAdListener listener, List list) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.message = message;
        this.param = param;
        this.listener = listener;
        this.list = list;
    }

    @Override
    public void run() {
        LogUtil.iP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": " + message + ", param:" + param + ",listener:" + (listener == null ? "" : listener.toString()));
        // 广告数据
        BAdInfo adInfo = new BAdInfo(helper.getAdUnit(), list);
        // Putting under param replaces any entry already held for an equal param. The store
        // happens before dispatch, so the entry is already present when the other receivers and
        // the listener run.
        BaseHelper.getBAdInfoMap(helper).put(param, adInfo);
        BaseHelper.dispatchLoadToAll(helper, param, adInfo);
        if (listener != null) {
            listener.onLoad(providerType, adInfo);
            // Called after onLoad with 1, the placement id and the ad unit id; ShowNativeRunnable
            // makes the same call with 2.
            listener.onRecordOperatingProcessTime(1, BaseHelper.getPlacementIdOf(helper), adUnitId);
        }
    }
}
