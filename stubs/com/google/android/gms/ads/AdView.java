// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads), which is not rebuilt here: only the members
// the app calls; it loads nothing and reports no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) { super(context); }

    public void setAdSize(AdSize size) {}
    public void setAdUnitId(String id) {}
    public void setAdListener(AdListener listener) { this.listener = listener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) {}

    public void loadAd(AdRequest request) {
        final AdListener l = listener;
        if (l != null) NoFill.post(() -> l.onAdFailedToLoad(NoFill.error()));
    }

    public void pause() {}
    public void resume() {}
    public void destroy() {}
}
