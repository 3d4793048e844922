// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads), which is not rebuilt here: only the members
// the app calls; it loads nothing and reports no fill.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}
    public void onAdClosed() {}
    public void onAdFailedToLoad(LoadAdError error) {}
    public void onAdImpression() {}
    public void onAdLoaded() {}
    public void onAdOpened() {}
}
