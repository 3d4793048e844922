/*
 * Floating banner callbacks: load, show, click and close with the ad's info, and failure through
 * the inherited onFail.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.BAdInfo;

public interface BFloatingBannerListener extends BBaseListener {
    void onLoad(BAdInfo adInfo);

    void onShow(BAdInfo adInfo);

    void onClick(BAdInfo adInfo);

    void onClose(BAdInfo adInfo);
}
