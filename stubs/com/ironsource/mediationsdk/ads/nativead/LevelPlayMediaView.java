// Stand-in for the ironSource SDK (com.ironsource), which is not rebuilt here: only the members the app calls;
// it loads nothing and reports no fill.
package com.ironsource.mediationsdk.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class LevelPlayMediaView extends FrameLayout {
    public LevelPlayMediaView(Context context) { super(context); }
}
