/*
 * Text-and-image variant of the parent-center insert view. It hard-codes the position string that
 * PcInsertAd returns as its log tag, and uses the same view type, 16, as PcInsertRenderView.
 */
package com.jalnoren.plugin.adbase.pcinsert.renderview;

import com.jalnoren.plugin.adbase.base.TextImageInterstitialAdView;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * pc插屏简洁渲染view
 */
public final class PcInsertSimpleRenderView extends TextImageInterstitialAdView {
    private @Nullable IBaseAd ad;


    public PcInsertSimpleRenderView(@Nullable IBaseAd ad) {
        super(ad);
        this.ad = ad;
    }

    @Override
    public @NotNull String getAdPosition() {
        return "PcInsert";
    }

    @Override
    public int getViewType() {
        return 16;
    }
}
