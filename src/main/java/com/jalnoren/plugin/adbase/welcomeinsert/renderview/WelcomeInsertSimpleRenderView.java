package com.jalnoren.plugin.adbase.welcomeinsert.renderview;

import com.jalnoren.plugin.adbase.base.TextImageInterstitialAdView;
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertAdManager;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;

import org.jetbrains.annotations.l;
import org.jetbrains.annotations.m;

/**
 * 引导页简洁view
 */
public final class WelcomeInsertSimpleRenderView extends TextImageInterstitialAdView {
    public WelcomeInsertSimpleRenderView(@m IBaseAd iBaseAd) {
        super(iBaseAd);
        this.ad = iBaseAd;
    }

    private @m IBaseAd ad;


    @Override
    public @l String getAdPosition() {
        // This view uses the manager's log tag and view type 4, matching the other welcome insert
        // render views.
        return WelcomeInsertAdManager.INSTANCE.getLogTag();
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
