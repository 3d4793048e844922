/*
 * Static facade over the analytics module, which ModuleRegistry resolves under a fixed key on
 * every call rather than once. The getters fall back to no-op reporters, trackers or recorders
 * when the module or its component is missing, so callers can chain calls without null checks. The
 * save and record methods instead return silently. The recordEvent overloads use the module
 * through its AnalyticsSource and AnalyticsSink types, which these assignments show it is
 * assignable to.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.ModuleRegistry;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.analytics.AnalyticsReporter;
import com.ralbetec.jalnoren.base.analytics.AnalyticsSink;
import com.ralbetec.jalnoren.base.analytics.AnalyticsSource;
import com.ralbetec.jalnoren.base.analytics.AnalyticsTracker;
import com.ralbetec.jalnoren.base.impl.NoOpAnalyticsRecorder;
import com.ralbetec.jalnoren.base.impl.NoOpAnalyticsTracker;
import com.ralbetec.jalnoren.base.impl.NoOpEventRecorder;
import com.ralbetec.jalnoren.base.interfaces.EventRecorder;
import com.ralbetec.jalnoren.base.modules.AnalysisModule;

public class AnalysisManager {

    /**
     * Not cached, so a module registered after startup is picked up by the next call. Every caller
     * treats null as no module.
     */
    private static AnalysisModule getImpl() {
        return ModuleRegistry.getModule("SDK_AnalysisManager", AnalysisModule.class);
    }

    public static AnalyticsReporter firebase() {
        AnalysisModule impl = getImpl();
        // getFirebase may be called twice, and a non-null first result is taken to stay non-null
        // for the second call that is returned.
        return (impl == null || impl.getFirebase() == null) ? NoOpAnalyticsRecorder.getInstance() : impl.getFirebase();
    }

    public static AnalyticsTracker aiolos() {
        AnalysisModule impl = getImpl();
        // Same rule as above, with the tracker's own no-op fallback.
        return (impl == null || impl.getAiolos() == null) ? NoOpAnalyticsTracker.getInstance() : impl.getAiolos();
    }

    public static AnalyticsReporter umeng() {
        AnalysisModule impl = getImpl();
        return (impl == null || impl.getUmeng() == null) ? NoOpAnalyticsRecorder.getInstance() : impl.getUmeng();
    }

    /**
     * Both recorder getters share the NoOpEventRecorder fallback.
     */
    public static EventRecorder sharjah() {
        AnalysisModule impl = getImpl();
        return (impl == null || impl.getSharjah() == null) ? NoOpEventRecorder.getInstance() : impl.getSharjah();
    }

    public static EventRecorder sharjahAsync() {
        AnalysisModule impl = getImpl();
        return (impl == null || impl.getSharjahAsync() == null) ? NoOpEventRecorder.getInstance() : impl.getSharjahAsync();
    }

    /**
     * Without a module the event is dropped rather than queued.
     */
    public static void saveEvent(String groupId,String type,String value){
        AnalysisModule analysisImpl = getImpl();
        if (analysisImpl == null) {
            return;
        }
        analysisImpl.saveEvent(groupId, type, value);
    }

    public static void saveEventMsg(String groupId, String type){
        AnalysisModule analysisImpl = getImpl();
        if (analysisImpl == null) {
            return;
        }
        analysisImpl.saveEventMsg(groupId, type);
    }

    public static void saveEventTag(String groupId, String type){
        AnalysisModule analysisImpl = getImpl();
        if (analysisImpl == null) {
            return;
        }
        analysisImpl.saveEventTag(groupId, type);
    }

    /**
     * The three string overloads pass the name and the optional params and values through
     * unchanged.
     */
    public static void recordEvent(String name) {
        AnalyticsSource impl = getImpl();
        if (impl == null) {
            return;
        }
        impl.recordEvent(name);
    }

    public static void recordEvent(String name, String params) {
        AnalyticsSource impl = getImpl();
        if (impl == null) {
            return;
        }
        impl.recordEvent(name, params);
    }

    public static void recordEvent(String name, String params, String values) {
        AnalyticsSource impl = getImpl();
        if (impl == null) {
            return;
        }
        impl.recordEvent(name, params, values);
    }

    /**
     * Structured events go through the sink view and are dropped without a module.
     */
    public static void recordEvent(AnalyticsEvent event) {
        AnalyticsSink impl = getImpl();
        if (impl == null) {
            return;
        }
        impl.recordEvent(event);
    }

}
