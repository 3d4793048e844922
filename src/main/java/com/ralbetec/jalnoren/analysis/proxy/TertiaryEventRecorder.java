/*
 * Singleton recorder where the string events go to EventDispatcher and the rest depend on
 * whichever BundleEventApi AnalysisBridge holds at call time. The bridge API is read fresh on
 * every call and never kept in a field. Setting or replacing it later therefore redirects the next
 * bundle or map event, with nothing to refresh here.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import android.os.Bundle;

import com.ralbetec.jalnoren.analysis.AnalysisBridge;
import com.ralbetec.jalnoren.analysis.core.EventDispatcher;
import com.ralbetec.jalnoren.analysis.interfaces.BundleEventApi;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.analytics.AnalyticsHelper;

import java.util.Map;

/**
 * The plain string recordEvent forms go to EventDispatcher with type code 4 (Firebase). Bundle and map events
 * instead go to the BundleEventApi on AnalysisBridge, and are dropped when none is set.
 */
public class TertiaryEventRecorder implements BundleEventApi {
    /**
     * Built eagerly at class load; getInstance hands out this same object to every caller.
     */
    static TertiaryEventRecorder instance = new TertiaryEventRecorder();

    public static TertiaryEventRecorder getInstance() {
        return instance;
    }

    @Override
    public void report(String report, String report1) {
        // Passes this recorder itself to AnalyticsHelper along with both strings, so the helper
        // can call back into the recordEvent forms here.
        AnalyticsHelper.report(this, report, report1);

    }

    @Override
    public void logEventBundle(String eventName, Bundle bundle) {
        if (AnalysisBridge.getBundleEventApi() != null) {
            // The bundle is handed over as given; this class neither copies nor checks it.
            AnalysisBridge.getBundleEventApi().logEventBundle(eventName, bundle);
        }
    }

    @Override
    public void recordEvent(AnalyticsEvent event) {

    }

    @Override
    public void recordEvent(String event) {
        EventDispatcher.getInstance().recordTypedEvent(4, event);
    }

    @Override
    public void recordEvent(String event, String subEvent) {
        // subEvent travels as the value argument of recordTypedEventValue, unlike the three-string
        // form, which passes category and result separately.
        EventDispatcher.getInstance().recordTypedEventValue(4, event, subEvent);
    }

    @Override
    public void recordEvent(String event, String category, String result) {

        EventDispatcher.getInstance().recordTypedEvent(4, event, category, result);
    }

    @Override
    public void recordEvent(String eventId, Map<String, String> parameters) {
        // The parameter map is passed unchanged to the bridge's map form of recordEvent, not
        // turned into a Bundle here.
        if (AnalysisBridge.getBundleEventApi() != null) {
            AnalysisBridge.getBundleEventApi().recordEvent(eventId, parameters);
        }
    }
}
