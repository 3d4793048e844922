// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads), which is not rebuilt here: only the members
// the app calls; it loads nothing and reports no fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final AdListener listener;

    private AdLoader(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) { loadAds(request, 1); }

    public void loadAds(AdRequest request, int count) {
        if (listener != null) NoFill.post(() -> listener.onAdFailedToLoad(NoFill.error()));
    }

    public boolean isLoading() { return false; }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener l) { return this; }

        public Builder withAdListener(AdListener l) { listener = l; return this; }

        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }

        public AdLoader build() { return new AdLoader(listener); }
    }
}
