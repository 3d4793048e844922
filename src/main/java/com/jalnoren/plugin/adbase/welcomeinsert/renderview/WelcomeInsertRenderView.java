package com.jalnoren.plugin.adbase.welcomeinsert.renderview;

import com.jalnoren.plugin.adbase.base.IrregularInterstitial;
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertAdManager;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;

import org.jetbrains.annotations.l;
import org.jetbrains.annotations.m;

/**
 * 引导页不规则view
 */
public final class WelcomeInsertRenderView extends IrregularInterstitial {

    public WelcomeInsertRenderView(@m IBaseAd iBaseAd) {
        super(iBaseAd);
        // Keeps the same ad that was handed to the base class.
        this.ad = iBaseAd;
    }

    private @m IBaseAd ad;

    @Override
    public @l String getAdPosition() {
        // This view shares the manager's log tag and view type 4 with the other two welcome insert
        // views.
        return WelcomeInsertAdManager.INSTANCE.getLogTag();
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
