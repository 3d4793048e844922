/*
 * Two lifecycle hooks for an IBBUmengAnalysis core that ignore their arguments and only log a
 * fixed message, using tag "bb_sharjah".
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.base.util.LogUtil2;

public final class UmengAnalysisEvents {
    public static void onStop(IBBUmengAnalysis core, Context context) {
        LogUtil2.logFormatted("bb_sharjah", "onStop 空实现");
    }

    public static void onStart(IBBUmengAnalysis core, Context context) {
        LogUtil2.logFormatted("bb_sharjah", "onStart 空实现");
    }
}
