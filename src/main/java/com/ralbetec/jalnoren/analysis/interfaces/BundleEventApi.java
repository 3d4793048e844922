/*
 * Extends AnalyticsReporter with two calls that log an event from either a Bundle or a String map.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import android.os.Bundle;

import com.ralbetec.jalnoren.base.analytics.AnalyticsReporter;

import java.util.Map;

public interface BundleEventApi extends AnalyticsReporter {

    void logEventBundle(final String eventId, final Bundle bundle);
    void recordEvent(String eventId,Map<String,String> map);
}
