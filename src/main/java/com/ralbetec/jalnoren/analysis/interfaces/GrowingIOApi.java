/*
 * Extends AnalyticsReporter with map-based variable setters, setting and clearing a user id, and
 * tracking events by id alone, with one key and value pair, or with a map.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.analytics.AnalyticsReporter;

import java.util.Map;

public interface GrowingIOApi extends AnalyticsReporter {

    void onEvar(Map<String, String> map);

    void onTrackWithMap(String key, Map<String, String> value);

    void setVisitor(Map<String, String> map);

    void setPeopleVariable(Map<String, String> map);

    void onClearUserId();

    void onSetUserId(String userId);

    void onTrack(String eventId);

    void onTrack(String eventId, String key, String value);
}
