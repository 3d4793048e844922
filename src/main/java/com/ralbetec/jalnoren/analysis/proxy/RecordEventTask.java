/*
 * Defers the basic name-and-map recordEvent call from the async manager to the map event thread.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.AnalysisBridge;

import java.util.Map;

class RecordEventTask implements Runnable {
    final SharjahAsyncAnalysisManager manager;
    final String eventName;
    final Map map;

    RecordEventTask(SharjahAsyncAnalysisManager manager, String eventName, Map map) {
        this.manager = manager;
        this.eventName = eventName;
        this.map = map;
    }

    @Override
    public void run() {
        // The map reference is shared with the caller until this runs.
        AnalysisBridge.getAnalysis().recordEvent(eventName, map);
    }
}
