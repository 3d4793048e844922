/*
 * Adapts the text-and-image interstitial view to this module's interstitial flow. onRenderStart
 * marks the view rendered, onActivityClose finishes the host activity only while that mark is set,
 * and getAdPosition reports InterstitialAdManager's current position.
 */
package com.jalnoren.plugin.adbase.interstitial.render;

import android.app.Activity;

import com.jalnoren.plugin.adbase.base.TextImageInterstitialAdView;
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

public final class InterstitialAdRenderC extends TextImageInterstitialAdView {
    @Nullable
    private IBaseAd ad;

    public InterstitialAdRenderC(@Nullable IBaseAd ad) {
        super(ad);
        this.ad = ad;
    }

    @Override
    public void onActivityCreate(@Nullable Activity activity) {

    }

    @Override
    public void onActivityClose(@Nullable Activity activity) {
        // The flag is cleared first, so repeated close calls finish the activity at most once per
        // render, and a close before rendering does nothing.
        if (isRendered()) {
            setRendered(false);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onRenderStart() {
        setRendered(true);
    }

    @NotNull
    @Override
    public String getAdPosition() {
        return InterstitialAdManager.INSTANCE.getPosition();
    }

    @Override
    public int getViewType() {
        return 21;
    }

}
