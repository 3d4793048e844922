// Stand-in for Unity LevelPlay mediation (com.unity3d.mediation), which is not rebuilt here: only the members the
// app calls; it loads nothing and reports no fill.
package com.unity3d.mediation.interstitial;

import android.app.Activity;

import com.unity3d.mediation.LevelPlayAdError;

public class LevelPlayInterstitialAd {
    private final String adUnitId;
    private LevelPlayInterstitialAdListener listener;

    public LevelPlayInterstitialAd(String adUnitId) { this.adUnitId = adUnitId; }

    public void setListener(LevelPlayInterstitialAdListener listener) { this.listener = listener; }

    public void loadAd() {
        final LevelPlayInterstitialAdListener l = listener;
        if (l != null) LevelPlayAdError.noFill(adUnitId, l::onAdLoadFailed);
    }

    public boolean isAdReady() { return false; }

    public void showAd(Activity activity) {}
}
