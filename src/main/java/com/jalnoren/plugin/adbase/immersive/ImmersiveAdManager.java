/*
 * Singleton ad controller for the immersive placement. It wraps an InterstitialAd2 and reads
 * placement data from the shared AdManager by a fixed placement id. getPlacementAndConfig combines
 * the AdManager show check with the placement and its config, and yields a bean only when all
 * three succeed.
 */
package com.jalnoren.plugin.adbase.immersive;

import com.jalnoren.plugin.adbase.AdManager;
import com.jalnoren.plugin.adbase.base.AdController;
import com.jalnoren.plugin.adbase.interstitial.InterstitialAd2;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImmersiveAdManager extends AdController<BInterstitial, InterstitialAd2> {

    private static final int placementId = 80;
    @NotNull public static final ImmersiveAdManager INSTANCE = new ImmersiveAdManager();

    private ImmersiveAdManager() {
        super(new InterstitialAd2());
    }

    @Nullable
    public final AdPlacement getPlacement() {
        return AdManager.INSTANCE.getAdPlacement(placementId);
    }

    @Nullable
    public final BPlacementConfig getPlacementConfig() {
        return AdManager.INSTANCE.getPlacementConfig(placementId);
    }

    @Nullable
    public final ImmersiveAdDataBean getPlacementAndConfig() {
        // The show check runs first, so a placement that may not be shown returns null without
        // reading placement or config. A null from either lookup afterwards also gives null.
        if (!AdManager.INSTANCE.canShowAd(placementId, false)) {
            return null;
        }
        AdPlacement placement = getPlacement();
        if (placement == null) {
            return null;
        }
        BPlacementConfig placementConfig = getPlacementConfig();
        if (placementConfig == null) {
            return null;
        }
        return new ImmersiveAdDataBean(placement, placementConfig);
    }

    @Override
    @NotNull
    public String getLogTag() {
        return "immersive";
    }
}
