package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.Map;

/**
 * The GrowingIO module of BBAnalysis. The defaults are the calls it does not take
 * (GrowingIOAnalysisEvents).
 */
public interface IBBGrowingIOAnalysis extends IBBAnalysis {

    @Override
    default void onStart(Context context) {
        GrowingIOAnalysisEvents.onStart(this, context);
    }

    default void onAppStart(Context context) {
        GrowingIOAnalysisEvents.onAppStart(this, context);
    }

    @Override
    default void onResume(Context context) {
        GrowingIOAnalysisEvents.onResume(this, context);
    }

    @Override
    default void onPause(Context context) {
        GrowingIOAnalysisEvents.onPause(this, context);
    }

    @Override
    default void onPageStart(String pageCode) {
        GrowingIOAnalysisEvents.onPageStart(this, pageCode);
    }

    @Override
    default void onPageEnd(String pageCode) {
        GrowingIOAnalysisEvents.onPageEnd(this, pageCode);
    }

    @Override
    default void eventPot(String pageCode, String btnCode, AnalysisModuleTypeMode... moduleTypes) {
        GrowingIOAnalysisEvents.eventPotWithSecondCode(this, pageCode, btnCode, moduleTypes);
    }

    @Override
    default void eventPot(String pageCode, String btnCode, String cid, AnalysisModuleTypeMode... moduleTypes) {
        GrowingIOAnalysisEvents.eventPotWithMessages(this, pageCode, btnCode, cid, moduleTypes);
    }

    @Override
    default void eventPot(String pageCode, String btnCode, String cid, int duration, AnalysisModuleTypeMode... moduleTypes) {
        GrowingIOAnalysisEvents.eventPotWithDuration(this, pageCode, btnCode, cid, duration, moduleTypes);
    }

    @Override
    default void eventPot(String eventCode, Map<String, String> params, AnalysisModuleTypeMode... moduleTypes) {
        GrowingIOAnalysisEvents.eventPotWithParams(this, eventCode, params, moduleTypes);
    }
}
