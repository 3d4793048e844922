/*
 * Irregular-shaped view for the welcome-page insert ad. It reports WelcomeInsertAdManager's log
 * tag as its position and uses view type 4, the same type used by the plain and simple welcome
 * views.
 */
package com.jalnoren.plugin.adbase.welcomeinsert.renderview;

import com.jalnoren.plugin.adbase.base.IrregularInterstitial;
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertAdManager;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 引导页不规则view
 */
public final class WelcomeInsertRenderView extends IrregularInterstitial {

    public WelcomeInsertRenderView(@Nullable IBaseAd iBaseAd) {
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
