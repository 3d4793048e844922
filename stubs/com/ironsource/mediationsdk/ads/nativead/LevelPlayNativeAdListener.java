// Stand-in for the ironSource SDK (com.ironsource), which is not rebuilt here: only the members the app calls;
// it loads nothing and reports no fill.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

public interface LevelPlayNativeAdListener {
    void onAdLoaded(LevelPlayNativeAd ad, AdInfo adInfo);
    void onAdLoadFailed(LevelPlayNativeAd ad, IronSourceError error);
    void onAdImpression(LevelPlayNativeAd ad, AdInfo adInfo);
    void onAdClicked(LevelPlayNativeAd ad, AdInfo adInfo);
}
