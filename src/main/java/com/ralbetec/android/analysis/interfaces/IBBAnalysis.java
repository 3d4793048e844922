package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.Map;

/**
 * One analysis module as BBAnalysis drives it; moduleType limits an event to the listed modules.
 */
public interface IBBAnalysis {

    void initModule(IAnalysisModuleInfo moduleInfo) throws Exception;

    void aftInit();

    void destroyModule();

    void eventPot(String eventName, AnalysisModuleTypeMode... moduleType);

    void eventPot(String action, String target, AnalysisModuleTypeMode... moduleType);

    void eventPot(String eventName, String key, String value, AnalysisModuleTypeMode... moduleType);

    void eventPot(String eventName, Map<String, String> data, AnalysisModuleTypeMode... moduleType);

    void eventPot(String eventName, String key, String value, int num, AnalysisModuleTypeMode... moduleType);

    void onPageStart(String pageCode);

    void onPageEnd(String pageCode);

    void onStart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);
}
