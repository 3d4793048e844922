package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

/**
 * The Umeng module of BBAnalysis. The defaults are the calls it does not take (UmengAnalysisEvents).
 */
public interface IBBUmengAnalysis extends IBBAnalysis {

    @Override
    default void onStart(Context context) {
        UmengAnalysisEvents.onStart(this, context);
    }

    @Override
    default void onStop(Context context) {
        UmengAnalysisEvents.onStop(this, context);
    }
}
