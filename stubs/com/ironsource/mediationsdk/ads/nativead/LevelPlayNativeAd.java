// Stand-in for the ironSource SDK (com.ironsource), which is not rebuilt here: only the members the app calls;
// it loads nothing and reports no fill.
package com.ironsource.mediationsdk.ads.nativead;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdDataInterface;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class LevelPlayNativeAd implements NativeAdDataInterface {
    private LevelPlayNativeAdListener listener;

    public void loadAd() {
        final LevelPlayNativeAdListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onAdLoadFailed(this, new IronSourceError(509, "No Fill")));
    }

    public void destroyAd() {}

    @Override public String getTitle() { return null; }
    @Override public String getBody() { return null; }
    @Override public String getAdvertiser() { return null; }
    @Override public String getCallToAction() { return null; }
    @Override public Image getIcon() { return null; }

    public static class Builder {
        private final LevelPlayNativeAd ad = new LevelPlayNativeAd();

        /**
         * This stub ignores the name, while the real builder sets the placement the ad loads for.
         */
        public Builder withPlacementName(String name) { return this; }

        public Builder withListener(LevelPlayNativeAdListener listener) { ad.listener = listener; return this; }

        public LevelPlayNativeAd build() { return ad; }
    }
}
