/*
 * Callback interface of overloads by argument count: recordEvent and calculateEvent take an event
 * id plus zero, one or two strings, while startTrack and reportEventDataToSharjah take a string
 * map.
 */
package com.ralbetec.jalnoren.ad.core;

import java.util.Map;

/**
 * The host app's analytics, handed in through {@link AdConfig#setAnalyticsEventRecorder}.
 */
public interface IAnalyticsEventRecorder {
    void recordEvent(String eventId);

    void recordEvent(String eventId, String value);

    void recordEvent(String eventId, String value1, String value2);

    void calculateEvent(String eventId);

    void calculateEvent(String eventId, String msg);

    void calculateEvent(String eventId, String tag, String msg);

    void startTrack(String eventId, Map<String, String> map);

    void reportEventDataToSharjah(String eventName, Map<String, String> map);
}
