package com.ralbetec.jalnoren.analysis.interfaces;

/**
 * Records an event with up to two values.
 */
public interface EventRecorder {

    void recordEvent(String event);

    void recordEvent(String event, String value);

    void recordEvent(String event, String value1, String value2);
}
