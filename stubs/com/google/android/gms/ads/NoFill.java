// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads), which is not rebuilt here: only the members
// the app calls; it loads nothing and reports no fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Posts the no-fill answer on the main thread, as the SDK answers loads. */
public final class NoFill {
    private NoFill() {}

    public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static LoadAdError error() { return LoadAdError.noFill(); }
}
