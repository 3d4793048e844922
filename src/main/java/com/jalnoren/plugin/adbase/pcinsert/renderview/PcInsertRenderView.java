/*
 * Parent-center insert ad view on the regular interstitial layout. It reports its position under
 * the same log tag as PcInsertAd.INSTANCE and uses view type 16, the number that instance is built
 * with.
 */
package com.jalnoren.plugin.adbase.pcinsert.renderview;

import com.jalnoren.plugin.adbase.base.NormalTypeInterstitialAdView;
import com.jalnoren.plugin.adbase.pcinsert.PcInsertAd;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 家长中心插屏广告样式view
 */
public final class PcInsertRenderView extends NormalTypeInterstitialAdView {
    private @Nullable IBaseAd ad;

    
    public PcInsertRenderView(@Nullable IBaseAd iBaseAd) {
        super(iBaseAd);
        this.ad = iBaseAd;
    }

    @Override
    public @NotNull String getAdPosition() {
        return PcInsertAd.INSTANCE.getLogTag();
    }

    @Override
    public int getViewType() {
        return 16;
    }
}
