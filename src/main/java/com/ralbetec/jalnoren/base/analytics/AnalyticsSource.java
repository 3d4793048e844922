package com.ralbetec.jalnoren.base.analytics;

/**
 * Records an event by name, with an optional label and value.
 */
public interface AnalyticsSource {
    void recordEvent(String event);

    void recordEvent(String event, String label);

    void recordEvent(String event, String label, String value);
}
