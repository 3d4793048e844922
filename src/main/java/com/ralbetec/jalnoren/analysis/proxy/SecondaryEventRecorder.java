/*
 * Singleton EventRecorder that tags each event with type code 4 and hands it to the
 * EventDispatcher singleton, mapping the one-, two- and three-string forms onto the matching
 * dispatcher calls.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.core.EventDispatcher;
import com.ralbetec.jalnoren.analysis.interfaces.EventRecorder;

public class SecondaryEventRecorder implements EventRecorder {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one object.
     */
    static SecondaryEventRecorder instance = new SecondaryEventRecorder();

    public static SecondaryEventRecorder getInstance() {
        return instance;
    }

    @Override
    public void recordEvent(String event) {
        EventDispatcher.getInstance().recordTypedEvent(4, event);
    }

    @Override
    public void recordEvent(String event, String subEvent) {
        // The two-string form goes to recordTypedEventValue, with subEvent passed as the event's
        // value rather than as a category.
        EventDispatcher.getInstance().recordTypedEventValue(4, event, subEvent);
    }

    @Override
    public void recordEvent(String event, String category, String result) {
        EventDispatcher.getInstance().recordTypedEvent(4, event, category, result);
    }
}
