// Stand-in for Unity LevelPlay mediation (com.unity3d.mediation), which is not rebuilt here: only the members the
// app calls; it loads nothing and reports no fill.
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

/** The SDK is absent: init reports success (there is nothing to set up) and every ad load reports no fill. */
public class LevelPlay {
    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitSuccess(new LevelPlayConfiguration()));
    }

    public static void setMetaData(String key, String value) {}

    public static void launchTestSuite(Context context) {}

    public static void addImpressionDataListener(LevelPlayImpressionDataListener listener) {}
}
