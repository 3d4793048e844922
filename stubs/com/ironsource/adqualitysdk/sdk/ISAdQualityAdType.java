// Stand-in for the ironSource SDK (com.ironsource), which is not rebuilt here: only the members the app calls;
// it loads nothing and reports no fill.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityAdType { UNKNOWN, REWARDED_VIDEO, INTERSTITIAL, BANNER, NATIVE_AD }
