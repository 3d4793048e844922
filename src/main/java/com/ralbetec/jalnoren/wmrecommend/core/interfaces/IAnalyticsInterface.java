package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

/** The host's analytics, through which the SDK records events and reads the session id. */
public interface IAnalyticsInterface {
    void calculateEvent(String eventName);

    void calculateEvent(String eventName, String eventValue);

    void calculateEvent(String eventName, String paramName, String eventValue);

    String getSessionId();

    void recordEvent(String eventName);

    void recordEvent(String eventName, String eventValue);

    void recordEvent(String eventName, String paramName, String eventValue);

    void startTrack(String key, Map<String, String> map);
}
