package com.ralbetec.android.analysis.aiolos;

import android.content.Context;

import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;
import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.jalnoren.analysis.aiolos.AiolosAnalysis;

/**
 * The Aiolos module BBAnalysis loads for "analysis_aiolos": its events go to the Aiolos SDK through
 * the Aiolos sink. Start, stop and pages are tracked by the SDK itself (IBBAiolosAnalysis defaults).
 */
public class BBAiolosAnalysis implements IBBAiolosAnalysis {

    private static final BBAiolosAnalysis INSTANCE = new BBAiolosAnalysis();

    public static BBAiolosAnalysis getInstance() {
        return INSTANCE;
    }

    private AiolosAnalysis aiolos() {
        return AiolosAnalysis.getInstance();
    }

    /** Aiolos is started from its own config by AiolosManager. */
    @Override
    public void initModule(IAnalysisModuleInfo moduleInfo) {
    }

    @Override
    public void aftInit() {
        aiolos().initDevice();
    }

    @Override
    public void destroyModule() {
    }

    @Override
    public void eventPot(String eventName, AnalysisModuleTypeMode... moduleType) {
        aiolos().recordEvent(eventName);
    }

    @Override
    public void eventPot(String action, String target, AnalysisModuleTypeMode... moduleType) {
        aiolos().recordEvent(action, target);
    }

    @Override
    public void eventPot(String eventName, String key, String value, AnalysisModuleTypeMode... moduleType) {
        aiolos().recordEventWithKey(eventName, key, value);
    }

    @Override
    public void onResume(Context context) {
        aiolos().onResume(context.getClass().getName());
    }

    @Override
    public void onPause(Context context) {
        aiolos().onPause(context.getClass().getName());
    }
}
