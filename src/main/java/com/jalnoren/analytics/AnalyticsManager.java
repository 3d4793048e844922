package com.jalnoren.analytics;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.Map;

/**
 * App-side event recording: hands each event to the analysis module (AnalysisManager, which fans
 * it out to the sinks); a map event goes to the Sharjah recorder.
 */
public class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void recordEvent(String eventId, String value) {
        AnalysisManager.recordEvent(eventId, value);
    }

    public void recordEvent(String eventId, String value1, String value2) {
        AnalysisManager.recordEvent(eventId, value1, value2);
    }

    public void recordEventWithValue(String eventId, String value1, String value2) {
        AnalysisManager.recordEvent(eventId, value1, value2);
    }

    public void recordEvent(String eventId, Map<String, String> properties) {
        AnalysisManager.sharjah().recordEvent(eventId, properties);
    }
}
