/*
 * Declares the tracking calls layered on the plain event records of AnalyticsSource: timed events
 * opened by startTrack or startEvent, module entry and exit, page views with an optional package,
 * and a key-value setting through setCS.
 */
package com.ralbetec.jalnoren.base.analytics;

import java.util.Map;

/**
 * Timed events, module and page tracking on top of plain event records.
 */
public interface AnalyticsTracker extends AnalyticsSource {
    void startTrack(String event, String label);

    void startTrack(String event, String label, String value);

    void startTrack(String event, String label, Map<String, String> params);

    void startTrack(String event, Map<String, String> params);

    void startEvent(String event);

    void startEvent(String event, String label);

    void startEvent(String event, String label, String value);

    /**
     * Takes only the event name, unlike the start calls, which also take a label, value or map.
     */
    void endEvent(String event);

    void enterModule(String module);

    void exitModule(String module);

    void viewActivating(String event);

    void viewActivating(String event, String pkg);

    void setCS(String key, String value);
}
