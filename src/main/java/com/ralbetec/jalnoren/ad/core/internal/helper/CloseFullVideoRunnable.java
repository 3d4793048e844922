/*
 * Reports that a full-screen video ad was closed. run logs the event for the helper's placement,
 * then hands a BAdInfo to the listener through onSkip. All fields are final and set once in the
 * constructor, so each instance carries the data of one event.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class CloseFullVideoRunnable implements Runnable {

    private final BaseHelper helper;
    private final AdProviderType providerType;
    private final String adUnitId;
    private final AdParam.Base param;
    private final IAdListener.FullVideoListener listener;

    CloseFullVideoRunnable(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.FullVideoListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The log text is built inside a lambda, so the concatenation runs only if LogUtil.iP
        // invokes it; the null check prints an empty string instead of "null" for a missing
        // listener.
        LogUtil.iP(BaseHelper.getPlacementIdOf(helper), "Core",
                () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 关闭了, param:" + param + ",listener:" + (listener == null ? "" : listener.toString()));
        // With no listener only the log line is written, and BaseHelper.fetchBAdInfo is not called
        // at all.
        if (listener != null) {
            BAdInfo adInfo = BaseHelper.fetchBAdInfo(helper, param);
            listener.onSkip(providerType, adInfo);
        }
    }
}
