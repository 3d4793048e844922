/*
 * Declares event-recording calls on top of AnalyticsSink. Each call takes an event id and a string
 * key-value map, and optionally string labels and start and end times given in seconds. The
 * Immediate variants repeat the same four parameter shapes as the plain recordEvent and
 * recordEventWidthTime methods.
 */
package com.ralbetec.jalnoren.base.interfaces;

import com.ralbetec.jalnoren.base.analytics.AnalyticsSink;

import java.util.Map;

public interface EventRecorder extends AnalyticsSink {
    /**
     * 记录事件
     */
    void recordEvent(String eventId, Map<String, String> keyValueMap);

    /**
     * 记录事件
     */
    void recordEvent(String eventId, String[] labels, Map<String, String> keyValueMap);
    /**
     * 记录带起止时间的事件
     */
    void recordEventWidthTime(String eventId, long behaviorStartTimeInSeconds, long behaviorEndTimeInSeconds, Map<String, String> keyValueMap);
    /**
     * 记录带起止时间的事件
     */
    void recordEventWidthTime(String eventId, String[] labels, long behaviorStartTimeInSeconds, long behaviorEndTimeInSeconds, Map<String, String> keyValueMap);


    /**
     * 即时记录事件
     */
    void recordEventImmediate(String eventId, Map<String, String> keyValueMap);

    /**
     * 即时记录事件
     */
    void recordEventImmediate(String eventId, String[] labels, Map<String, String> keyValueMap);

    /**
     * 即时记录带起止时间的事件
     */
    void recordEventImmediateWidthTime(String eventId, long behaviorStartTimeInSeconds, long behaviorEndTimeInSeconds, Map<String, String> keyValueMap);


    /**
     * 即时记录带起止时间的事件
     */
    void recordEventImmediateWidthTime(String eventId, String[] labels, long behaviorStartTimeInSeconds, long behaviorEndTimeInSeconds, Map<String, String> keyValueMap);
}
