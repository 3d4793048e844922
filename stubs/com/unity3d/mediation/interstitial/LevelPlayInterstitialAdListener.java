// Stand-in for Unity LevelPlay mediation (com.unity3d.mediation), which is not rebuilt here: only the members the
// app calls; it loads nothing and reports no fill.
package com.unity3d.mediation.interstitial;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public interface LevelPlayInterstitialAdListener {
    void onAdLoaded(LevelPlayAdInfo adInfo);
    void onAdLoadFailed(LevelPlayAdError error);
    default void onAdDisplayed(LevelPlayAdInfo adInfo) {}
    default void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {}
    default void onAdClicked(LevelPlayAdInfo adInfo) {}
    default void onAdClosed(LevelPlayAdInfo adInfo) {}
    default void onAdInfoChanged(LevelPlayAdInfo adInfo) {}
}
