/*
 * Contract for the analytics module: besides the inherited AnalyticsReporter calls, it hands out
 * the named reporters, a tracker, synchronous and asynchronous event recorders, and saves events
 * by group and type.
 */
package com.ralbetec.jalnoren.base.modules;

import com.ralbetec.jalnoren.base.analytics.AnalyticsReporter;
import com.ralbetec.jalnoren.base.analytics.AnalyticsTracker;
import com.ralbetec.jalnoren.base.interfaces.EventRecorder;

public interface AnalysisModule extends AnalyticsReporter {

    AnalyticsReporter getFirebase();

    AnalyticsTracker getAiolos();

    AnalyticsReporter getUmeng();

    EventRecorder getSharjah();

    EventRecorder getSharjahAsync();

    void saveEvent(String groupId, String eventType, String value);

    void saveEventMsg(String groupId, String eventType);

    void saveEventTag(String groupId, String eventType);

}
