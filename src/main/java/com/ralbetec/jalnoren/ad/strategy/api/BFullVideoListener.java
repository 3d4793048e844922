/*
 * Full-screen video callbacks: load, show, click, close, video completion and skip, each with the
 * ad's info, and failure through the inherited onFail.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.BAdInfo;

public interface BFullVideoListener extends BBaseListener {
    void onLoad(BAdInfo adInfo);

    void onShow(BAdInfo adInfo);

    void onClick(BAdInfo adInfo);

    void onClose(BAdInfo adInfo);

    void onVideoComplete(BAdInfo adInfo);

    void onSkip(BAdInfo adInfo);
}
