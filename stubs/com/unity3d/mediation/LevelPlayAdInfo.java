// Stand-in for Unity LevelPlay mediation (com.unity3d.mediation), which is not rebuilt here: only the members the
// app calls; it loads nothing and reports no fill.
package com.unity3d.mediation;

/** Never handed out: nothing loads. */
public abstract class LevelPlayAdInfo {
    public abstract Double getRevenue();
    public abstract String getAdNetwork();
    public abstract String getInstanceId();
}
