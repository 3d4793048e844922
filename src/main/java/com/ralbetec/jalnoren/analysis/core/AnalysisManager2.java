/*
 * Serves as the AnalysisModule entry point: a single eagerly created instance hands out the
 * singleton recorder for each backend and forwards string-based record and save calls, after
 * logging them, to EventDispatcher. Which Sharjah recorder getSharjah returns depends on
 * AnalysisBridge.isSharjahAsync at the moment of each call, so the answer can change between
 * calls.
 */
package com.ralbetec.jalnoren.analysis.core;

import com.ralbetec.jalnoren.analysis.AnalysisBridge;
import com.ralbetec.jalnoren.analysis.interfaces.AnalysisApi;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.SharjahAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.SharjahAsyncAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.TertiaryEventRecorder;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.analytics.AnalyticsHelper;
import com.ralbetec.jalnoren.base.analytics.AnalyticsReporter;
import com.ralbetec.jalnoren.base.interfaces.EventRecorder;
import com.ralbetec.jalnoren.base.modules.AnalysisModule;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class AnalysisManager2 implements AnalysisModule {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static AnalysisManager2 INSTANCE = new AnalysisManager2();

    public static AnalysisManager2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void report(String key, String data) {
        // Passes this module itself to AnalyticsHelper along with the key and data unchanged.
        AnalyticsHelper.report(this, key, data);
    }

    @Override
    public void recordEvent(AnalyticsEvent event) {

    }

    @Override
    public EventRecorder getSharjah() {
        if (AnalysisBridge.isSharjahAsync()) {
            return SharjahAsyncAnalysisManager.getInstance();
        }
        return SharjahAnalysisManager.getInstance();
    }

    @Override
    public EventRecorder getSharjahAsync() {
        // Returns the async recorder without consulting AnalysisBridge, unlike getSharjah.
        return SharjahAsyncAnalysisManager.getInstance();
    }

    @Override
    public AnalysisApi getAiolos() {
        return AiolosAnalysisManager.getInstance();
    }

    @Override
    public AnalyticsReporter getUmeng() {
        return UmengAnalysisManager.getInstance();
    }

    @Override
    public AnalyticsReporter getFirebase() {
        // The Firebase slot is filled by TertiaryEventRecorder.
        return TertiaryEventRecorder.getInstance();
    }

    @Override
    public void recordEvent(String eventName) {
        LogUtil.printBorder().print("AnalysisManager", "recordEvent", eventName);
        // EventDispatcher adds type 0 and flag false and picks the async or sync proxy call.
        EventDispatcher.getInstance().recordEvent(eventName);
    }

    @Override
    public void recordEvent(String eventName, String value1) {
        LogUtil.printBorder().print("AnalysisManager", "recordEvent", eventName, value1);
        // Goes through recordFlaggedEvent with type 0 and flag false.
        EventDispatcher.getInstance().recordEvent(eventName, value1);
    }

    @Override
    public void recordEvent(String eventName, String value1, String value2) {
        LogUtil.printBorder().print("AnalysisManager", "recordEvent", eventName, value1, value2);
        // Goes through recordEventWithFlag with type 0 and flag false.
        EventDispatcher.getInstance().recordEvent(eventName, value1, value2);
    }

    @Override
    public void saveEvent(String category, String action, String label) {
        LogUtil.printBorder().print("AnalysisManager", "saveEvent", category, action, label);
        // Save calls are forwarded as they are, without a type code or flag.
        EventDispatcher.getInstance().saveEvent(category, action, label);
    }

    @Override
    public void saveEventMsg(String category, String action) {
        LogUtil.printBorder().print("AnalysisManager", "saveEventMsg", category, action);
        EventDispatcher.getInstance().saveEventMsg(category, action);
    }

    @Override
    public void saveEventTag(String category, String action) {
        LogUtil.printBorder().print("AnalysisManager", "saveEventTag", category, action);
        EventDispatcher.getInstance().saveEventTag(category, action);
    }
}
