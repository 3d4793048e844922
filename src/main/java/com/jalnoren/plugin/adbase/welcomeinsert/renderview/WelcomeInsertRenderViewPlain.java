/*
 * Welcome-page insert view on the regular interstitial layout. Apart from its base class it
 * matches WelcomeInsertRenderView, taking its position from WelcomeInsertAdManager's log tag and
 * returning view type 4.
 */
package com.jalnoren.plugin.adbase.welcomeinsert.renderview;

import com.jalnoren.plugin.adbase.base.NormalTypeInterstitialAdView;
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertAdManager;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 引导页规则view
 */
public final class WelcomeInsertRenderViewPlain extends NormalTypeInterstitialAdView {

    public WelcomeInsertRenderViewPlain(@Nullable IBaseAd iBaseAd) {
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
