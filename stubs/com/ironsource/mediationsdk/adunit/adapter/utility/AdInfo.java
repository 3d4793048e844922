// Stand-in for the ironSource SDK (com.ironsource), which is not rebuilt here: only the members the app calls;
// it loads nothing and reports no fill.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/** Never handed out: nothing loads. */
public abstract class AdInfo {
    public abstract Double getRevenue();
    public abstract String getAdNetwork();
}
