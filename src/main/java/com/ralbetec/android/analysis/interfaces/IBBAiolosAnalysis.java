package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.Map;

/**
 * The Aiolos module of BBAnalysis. The defaults are the calls Aiolos does not take (AiolosAnalysisEvents).
 */
public interface IBBAiolosAnalysis extends IBBAnalysis {

    @Override
    default void onStart(Context context) {
        AiolosAnalysisEvents.onStart(this, context);
    }

    @Override
    default void onStop(Context context) {
        AiolosAnalysisEvents.onStop(this, context);
    }

    @Override
    default void eventPot(String eventCode, Map<String, String> params, AnalysisModuleTypeMode... moduleTypes) {
        AiolosAnalysisEvents.eventPotWithParams(this, eventCode, params, moduleTypes);
    }

    @Override
    default void eventPot(String pageCode, String btnCode, String cid, int duration, AnalysisModuleTypeMode... moduleTypes) {
        AiolosAnalysisEvents.eventPotWithDuration(this, pageCode, btnCode, cid, duration, moduleTypes);
    }

    @Override
    default void onPageEnd(String pageCode) {
        AiolosAnalysisEvents.onPageEnd(this, pageCode);
    }

    @Override
    default void onPageStart(String pageCode) {
        AiolosAnalysisEvents.onPageStart(this, pageCode);
    }
}
