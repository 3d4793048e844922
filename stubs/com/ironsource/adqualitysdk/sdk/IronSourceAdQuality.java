// Stand-in for the ironSource SDK (com.ironsource), which is not rebuilt here: only the members the app calls;
// it loads nothing and reports no fill.
package com.ironsource.adqualitysdk.sdk;

public class IronSourceAdQuality {
    private static final IronSourceAdQuality INSTANCE = new IronSourceAdQuality();

    public static IronSourceAdQuality getInstance() { return INSTANCE; }

    public void sendCustomMediationRevenue(ISAdQualityCustomMediationRevenue revenue) {}
}
