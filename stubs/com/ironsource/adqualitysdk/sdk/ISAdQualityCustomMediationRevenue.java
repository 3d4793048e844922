// Stand-in for the ironSource SDK (com.ironsource), which is not rebuilt here: only the members the app calls;
// it loads nothing and reports no fill.
package com.ironsource.adqualitysdk.sdk;

public class ISAdQualityCustomMediationRevenue {
    public static class Builder {
        public Builder setMediationNetwork(ISAdQualityMediationNetwork network) { return this; }
        public Builder setAdType(ISAdQualityAdType type) { return this; }
        public Builder setPlacement(String placement) { return this; }
        public Builder setRevenue(double revenue) { return this; }
        public ISAdQualityCustomMediationRevenue build() { return new ISAdQualityCustomMediationRevenue(); }
    }
}
