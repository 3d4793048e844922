package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.Map;

/**
 * Custom reports for the Sharjah analysis module (dropped when that module is not loaded).
 */
public final class SharjahAssistHelper {

    private SharjahAssistHelper() {
    }

    public static void customReport(String eventName, Map<String, String> params) {
        BBAnalysis.getInstance().eventPot(eventName, params, AnalysisModuleTypeMode.SHARJAH);
    }
}
