package com.jalnoren.plugin.adbase.pcinsert.renderview;

import com.jalnoren.plugin.adbase.base.NormalTypeInterstitialAdView;
import com.jalnoren.plugin.adbase.pcinsert.PcInsertAd;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;

import org.jetbrains.annotations.l;
import org.jetbrains.annotations.m;

/**
 * 家长中心插屏广告样式view
 */
public final class PcInsertRenderView extends NormalTypeInterstitialAdView {
    private @m IBaseAd ad;

    
    public PcInsertRenderView(@m IBaseAd iBaseAd) {
        super(iBaseAd);
        this.ad = iBaseAd;
    }

    @Override
    public @l String getAdPosition() {
        // Uses the controller's log tag, so this view reports the same position, "PcInsert", as
        // PcInsertAd.
        return PcInsertAd.INSTANCE.getLogTag();
    }

    @Override
    public int getViewType() {
        // View type 16 is shared with PcInsertSimpleRenderView.
        return 16;
    }
}
