// Stand-in for Unity LevelPlay mediation (com.unity3d.mediation), which is not rebuilt here: only the members the
// app calls; it loads nothing and reports no fill.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdSize;

public class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;
    private LevelPlayBannerAdViewListener listener;

    public LevelPlayBannerAdView(Context context, String adUnitId, Config config) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) { this.listener = listener; }

    public void pauseAutoRefresh() {}

    public void loadAd() {
        final LevelPlayBannerAdViewListener l = listener;
        if (l != null) LevelPlayAdError.noFill(adUnitId, l::onAdLoadFailed);
    }

    public void destroy() {}

    public static class Config {
        public static class Builder {
            public Builder setAdSize(LevelPlayAdSize size) { return this; }

            public Builder setPlacementName(String name) { return this; }

            public Config build() { return new Config(); }
        }
    }
}
