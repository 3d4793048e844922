package com.ralbetec.jalnoren.analysis;

import com.ralbetec.jalnoren.analysis.constants.AnalysisModuleNames;
import com.ralbetec.jalnoren.analysis.interfaces.AnalysisApi;
import com.ralbetec.jalnoren.analysis.interfaces.BundleEventApi;
import com.ralbetec.jalnoren.analysis.interfaces.GrowingIOApi;
import com.ralbetec.jalnoren.analysis.interfaces.PageEventApi;
import com.ralbetec.jalnoren.base.ModuleRegistry;
import com.ralbetec.jalnoren.base.analytics.AnalyticsReporter;
import com.ralbetec.jalnoren.base.interfaces.EventRecorder;

/**
 * Finds the analytics sinks. Each sink is the module registered under its name in
 * AnalysisModuleNames (Aiolos by AiolosManager, Firebase by FirebaseAnalyticsWrapper); a sink that
 * is not registered is null and its events are skipped. Looked up on every call, so a module
 * registered later is used at once.
 */
public class AnalysisBridge {

    /** Events are recorded on the analysis thread rather than the caller's. */
    public static boolean isAsync() {
        return true;
    }

    /** Sharjah events go through the synchronous recorder. */
    public static boolean isSharjahAsync() {
        return false;
    }

    private static <T> T module(String name, Class<T> type) {
        try {
            return ModuleRegistry.getModule(name, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static AnalysisApi getInstance() {
        return module(AnalysisModuleNames.AIOLOS_ANALYSIS, AnalysisApi.class);
    }

    public static GrowingIOApi getImpl() {
        return module(AnalysisModuleNames.GROWINGIO_ANALYSIS, GrowingIOApi.class);
    }

    public static PageEventApi getPageEventApi() {
        return module(AnalysisModuleNames.UMENG_ANALYSIS, PageEventApi.class);
    }

    public static BundleEventApi getBundleEventApi() {
        return module(AnalysisModuleNames.FIREBASE_ANALYSIS, BundleEventApi.class);
    }

    public static EventRecorder getRecorder() {
        return module(AnalysisModuleNames.SHARJAH_ANALYSIS, EventRecorder.class);
    }

    public static EventRecorder getAnalysis() {
        return getRecorder();
    }

    public static EventRecorder getSharjahAnalysis() {
        return getRecorder();
    }

    public static AnalyticsReporter getHwAnalysis() {
        return module(AnalysisModuleNames.HW_ANALYSIS, AnalyticsReporter.class);
    }

    public static AnalyticsReporter getGrowingioAnalysis() {
        return getImpl();
    }

    public static AnalysisApi getAiolosAnalysis() {
        return getInstance();
    }

    public static AnalyticsReporter getFirebaseAnalysis() {
        return getBundleEventApi();
    }

    public static AnalyticsReporter getUmengAnalysis() {
        return getPageEventApi();
    }
}
