/*
 * Chooses, for every event call, between RecordEventProxy's async and sync variants by asking
 * AnalysisBridge at call time. Short overloads fill in defaults and end in a full method: type 0
 * where no type is given and flag false where no flag is given. recordEvent with an AnalyticsEvent
 * decides by isSharjahAsync, while every other method decides by isAsync.
 */
package com.ralbetec.jalnoren.analysis.core;

import com.ralbetec.jalnoren.analysis.AnalysisBridge;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;

public class EventDispatcher {

    /**
     * Package-visible and not final, so code in this package can swap the instance that
     * getInstance returns.
     */
    static EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Declared to throw Throwable, so callers must catch or declare it.
     */
    public void recordEvent(AnalyticsEvent event) throws Throwable {
        if (AnalysisBridge.isSharjahAsync()) {
            RecordEventProxy.getInstance().recordEventAsync(event);
        } else {
            RecordEventProxy.getInstance().recordEvent(event);
        }
    }

    /**
     * Both branches call saveEvent on the proxy, so the proxy call is the same whichever way
     * isAsync answers; saveEventTag and saveEventMsg behave alike.
     */
    public void saveEvent(String category, String action, String label) {
        if (AnalysisBridge.isAsync()) {
            RecordEventProxy.getInstance().saveEvent(category, action, label);
        } else {
            RecordEventProxy.getInstance().saveEvent(category, action, label);
        }
    }

    public void saveEventTag(String eventName, String eventTag) {
        if (AnalysisBridge.isAsync()) {
            RecordEventProxy.getInstance().saveEventTag(eventName, eventTag);
        } else {
            RecordEventProxy.getInstance().saveEventTag(eventName, eventTag);
        }
    }

    public void saveEventMsg(String eventName, String eventMsg) {
        if (AnalysisBridge.isAsync()) {
            RecordEventProxy.getInstance().saveEventMsg(eventName, eventMsg);
        } else {
            RecordEventProxy.getInstance().saveEventMsg(eventName, eventMsg);
        }
    }

    /**
     * The type is fixed at 0 here.
     */
    public void recordEventFlag(String eventName, boolean eventFlag) {
        if (AnalysisBridge.isAsync()) {
            RecordEventProxy.getInstance().recordEventAsync(0, eventName, eventFlag);
        } else {
            RecordEventProxy.getInstance().recordEvent(0, eventName, eventFlag);
        }
    }

    public void recordTypedEvent(int type, String eventName, String eventType, boolean eventFlag) {
        if (AnalysisBridge.isAsync()) {
            RecordEventProxy.getInstance().recordEventAsync(type, eventName, eventType, eventFlag);
        } else {
            RecordEventProxy.getInstance().recordEvent(type, eventName, eventType, eventFlag);
        }
    }

    /**
     * Example: recordEvent("x") becomes recordEventFlag("x", false) and so a proxy call with 0,
     * "x" and false.
     */
    public void recordEvent(String eventName) {
        recordEventFlag(eventName, false);
    }

    /**
     * Adds flag false and goes through recordTypedEventFlag.
     */
    public void recordTypedEvent(int type, String eventName) {
        recordTypedEventFlag(type, eventName, false);
    }

    public void recordTypedEventFlag(int type, String eventName, boolean eventFlag) {
        if (AnalysisBridge.isAsync()) {
            RecordEventProxy.getInstance().recordEventAsync(type, eventName, eventFlag);
        } else {
            RecordEventProxy.getInstance().recordEvent(type, eventName, eventFlag);
        }
    }

    /**
     * Type 0 and flag false are added through recordFlaggedEvent.
     */
    public void recordEvent(String eventName, String eventValue) {
        recordFlaggedEvent(eventName, eventValue, false);
    }

    /**
     * Resolves to the boolean overload of recordTypedEvent, so the value travels in its eventType
     * position.
     */
    public void recordTypedEventValue(int type, String eventName, String eventValue) {
        recordTypedEvent(type, eventName, eventValue, false);
    }

    public void recordFlaggedEvent(String eventName, String eventValue, boolean eventFlag) {
        if (AnalysisBridge.isAsync()) {
            RecordEventProxy.getInstance().recordEventAsync(0, eventName, eventValue, eventFlag);
        } else {
            RecordEventProxy.getInstance().recordEvent(0, eventName, eventValue, eventFlag);
        }
    }

    /**
     * This String overload differs from the boolean one only in its last parameter type: passing
     * false picks the boolean one, passing a string picks this one, which adds flag false.
     */
    public void recordTypedEvent(int type, String eventName, String eventValue1, String eventValue2) {
        recordTypedEventFull(type, eventName, eventValue1, eventValue2, false);
    }

    /**
     * Adds type 0 and flag false via recordEventWithFlag.
     */
    public void recordEvent(String eventName, String eventValue1, String eventValue2) {
        recordEventWithFlag(eventName, eventValue1, eventValue2, false);
    }

    public void recordEventWithFlag(String eventName, String eventValue1, String eventValue2, boolean eventFlag) {
        if (AnalysisBridge.isAsync()) {
            RecordEventProxy.getInstance().recordEventAsync(0, eventName, eventValue1, eventValue2, eventFlag);
        } else {
            RecordEventProxy.getInstance().recordEvent(0, eventName, eventValue1, eventValue2, eventFlag);
        }
    }

    public void recordTypedEventFull(int type, String eventName, String eventValue1, String eventValue2, boolean eventFlag) {
        if (AnalysisBridge.isAsync()) {
            RecordEventProxy.getInstance().recordEventAsync(type, eventName, eventValue1, eventValue2, eventFlag);
        } else {
            RecordEventProxy.getInstance().recordEvent(type, eventName, eventValue1, eventValue2, eventFlag);
        }
    }
}
