// Stand-in for the ironSource SDK (com.ironsource), which is not rebuilt here: only the members the app calls;
// it loads nothing and reports no fill.
package com.ironsource.mediationsdk.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) { super(context); }

    public void setTitleView(View view) {}
    public void setBodyView(View view) {}
    public void setCallToActionView(View view) {}
    public void setIconView(View view) {}
    public void setAdvertiserView(View view) {}
    public void setMediaView(LevelPlayMediaView view) {}
    public void registerNativeAdViews(LevelPlayNativeAd ad) {}
}
