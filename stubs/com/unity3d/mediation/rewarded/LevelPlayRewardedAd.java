// Stand-in for Unity LevelPlay mediation (com.unity3d.mediation), which is not rebuilt here: only the members the
// app calls; it loads nothing and reports no fill.
package com.unity3d.mediation.rewarded;

import android.app.Activity;

import com.unity3d.mediation.LevelPlayAdError;

public class LevelPlayRewardedAd {
    private final String adUnitId;
    private LevelPlayRewardedAdListener listener;

    public LevelPlayRewardedAd(String adUnitId) { this.adUnitId = adUnitId; }

    public void setListener(LevelPlayRewardedAdListener listener) { this.listener = listener; }

    public void loadAd() {
        final LevelPlayRewardedAdListener l = listener;
        if (l != null) LevelPlayAdError.noFill(adUnitId, l::onAdLoadFailed);
    }

    public boolean isAdReady() { return false; }

    public void showAd(Activity activity) {}
}
