/*
 * Singleton EventRecorder whose every method has an empty body, so immediate, timed and labelled
 * event calls all return without effect. It holds no state and reads no argument, so nulls in any
 * parameter are accepted. The Immediate and non-Immediate variants therefore behave alike.
 */
package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.interfaces.EventRecorder;

import java.util.Map;

/**
 * 描述：无操作 事件记录
 */

public class NoOpEventRecorder implements EventRecorder {
    /**
     * Built eagerly when the class loads; getInstance returns this one object on every call, so
     * identity comparisons against it hold.
     */
    private static NoOpEventRecorder INSTANCE = new NoOpEventRecorder();

    public static NoOpEventRecorder getInstance() {
        return INSTANCE;
    }

    @Override
    public void recordEventImmediate(String event, String[] labels, Map<String, String> attributes) {

    }

    @Override
    public void recordEventImmediateWidthTime(String event, long duration, long startTime, Map<String, String> attributes) {

    }

    @Override
    public void recordEvent(AnalyticsEvent event) {
    }

    @Override
    public void recordEventWidthTime(String event, long duration, long startTime, Map<String, String> attributes) {
    }

    @Override
    public void recordEvent(String event, Map<String, String> attributes) {

    }

    @Override
    public void recordEvent(String event, String[] labels, Map<String, String> loadingEvent) {
    }

    @Override
    public void recordEventWidthTime(String event, String[] labels, long duration, long width, Map<String, String> attributes) {

    }

    @Override
    public void recordEventImmediate(String event, Map<String, String> attributes) {

    }

    @Override
    public void recordEventImmediateWidthTime(String event, String[] labels, long duration, long startTime, Map<String, String> attributes) {

    }
}
