/*
 * Defers a recordEvent call that carries custom field strings and a map; the async manager queues
 * it onto the map event thread.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.AnalysisBridge;

import java.util.Map;

class RecordEventStringsTask implements Runnable {
    final SharjahAsyncAnalysisManager manager;
    final String eventName;
    final String[] customFields;
    final Map map;

    RecordEventStringsTask(SharjahAsyncAnalysisManager manager, String eventName, String[] customFields, Map map) {
        this.manager = manager;
        this.eventName = eventName;
        this.customFields = customFields;
        this.map = map;
    }

    @Override
    public void run() {
        // Uses the three-argument overload, not the name-and-map overload that RecordEventTask
        // calls.
        AnalysisBridge.getAnalysis().recordEvent(eventName, customFields, map);
    }
}
