// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads), which is not rebuilt here: only the members
// the app calls; it loads nothing and reports no fill.
package com.google.android.gms.ads;

public class AdRequest {
    public static final class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
