package com.ralbetec.jalnoren.ad.core;

import android.os.Bundle;

import java.util.Map;

/**
 * The host app's third-party analytics, handed in through {@link AdConfig#setThirdAnalyticsEventRecorder}.
 */
public interface IThirdAnalyticsEventRecorder {
    void logEvent(String eventId);

    void logEvent(String eventId, Map<String, String> map);

    void logEvent(String eventName, Bundle params);
}
