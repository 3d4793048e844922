// Stand-in for the ironSource SDK (com.ironsource), which is not rebuilt here: only the members the app calls;
// it loads nothing and reports no fill.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityMediationNetwork { UNKNOWN, SELF_MEDIATED, LEVEL_PLAY }
