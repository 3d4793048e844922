/*
 * Text-and-image welcome-page insert view. It shares WelcomeInsertAdManager's log tag as its
 * position and view type 4 with the other welcome views, so the three differ only in base class.
 */
package com.jalnoren.plugin.adbase.welcomeinsert.renderview;

import com.jalnoren.plugin.adbase.base.TextImageInterstitialAdView;
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertAdManager;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 引导页简洁view
 */
public final class WelcomeInsertSimpleRenderView extends TextImageInterstitialAdView {
    public WelcomeInsertSimpleRenderView(@Nullable IBaseAd iBaseAd) {
        super(iBaseAd);
        this.ad = iBaseAd;
    }

    private @Nullable IBaseAd ad;


    @Override
    public @NotNull String getAdPosition() {
        return WelcomeInsertAdManager.INSTANCE.getLogTag();
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
