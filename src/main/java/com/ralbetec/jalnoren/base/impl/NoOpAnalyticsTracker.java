/*
 * Singleton AnalyticsTracker in which every method has an empty body. Tracking, event start and
 * end, module entry and exit, view activation and the key-value setter all discard their
 * arguments. Because it keeps no state, the order of calls does not matter, and endEvent needs no
 * matching startEvent.
 */
package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.analytics.AnalyticsTracker;

import java.util.Map;

/**
 * 描述：无操作统计记录
 */

public class NoOpAnalyticsTracker implements AnalyticsTracker {
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static NoOpAnalyticsTracker INSTANCE = new NoOpAnalyticsTracker();

    public static NoOpAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void startTrack(String event, String label) {
    }

    @Override
    public void startTrack(String event, String label, String value) {
    }

    @Override
    public void startTrack(String event, String label, Map<String, String> params) {
    }

    @Override
    public void startEvent(String event) {

    }

    @Override
    public void startEvent(String event, String label) {

    }

    @Override
    public void startEvent(String event, String label, String value) {

    }

    @Override
    public void endEvent(String event) {

    }

    @Override
    public void enterModule(String module) {

    }

    @Override
    public void exitModule(String event) {

    }

    @Override
    public void recordEvent(String event) {

    }

    @Override
    public void recordEvent(String event, String label) {

    }

    @Override
    public void startTrack(String event, Map<String, String> params) {

    }

    @Override
    public void viewActivating(String event) {

    }

    @Override
    public void viewActivating(String event, String pkg) {

    }

    @Override
    public void recordEvent(String event, String label, String value) {

    }

    @Override
    public void setCS(String key, String value) {
    }
}
