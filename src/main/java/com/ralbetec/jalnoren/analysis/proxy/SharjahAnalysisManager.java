/*
 * Forwards analytics calls to whatever recorder AnalysisBridge currently holds, through one
 * eagerly created shared instance. Each forwarding method checks for a recorder first and drops
 * the call when none is registered, so events are neither queued nor replayed. Methods marked with
 * IPCExport name getInstance as the source of their receiver. The AnalyticsEvent overload only
 * picks one of the array-taking methods, so it passes through the same recorder check.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.analysis.AnalysisBridge;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.interfaces.EventRecorder;

import java.util.Map;

/**
 * Methods exported with {@link IPCExport} are woven to run through the IPC intercept aspect.
 */
public class SharjahAnalysisManager implements EventRecorder {
    /**
     * Created when the class loads and never reassigned, so every caller of getInstance gets this
     * same object.
     */
    private static SharjahAnalysisManager instance = new SharjahAnalysisManager();

    /**
     * This is the method named in the instance attribute of every IPCExport annotation below.
     */
    public static SharjahAnalysisManager getInstance() {
        return instance;
    }

    @IPCExport(instance = "getInstance")
    @Override
    public void recordEvent(String s, Map<String, String> map) {
        // With no recorder registered, the event is discarded and nothing is thrown or stored.
        if (AnalysisBridge.getRecorder() == null) {
            return;
        }
        AnalysisBridge.getRecorder().recordEvent(s, map);
    }

    @IPCExport(instance = "getInstance")
    @Override
    public void recordEventImmediate(String s, Map<String, String> map) {
        if (AnalysisBridge.getRecorder() == null) {
            return;
        }
        AnalysisBridge.getRecorder().recordEventImmediate(s, map);
    }

    @IPCExport(instance = "getInstance")
    @Override
    public void recordEventImmediateWidthTime(String s, long l, long l1, Map<String, String> map) {
        if (AnalysisBridge.getRecorder() == null) {
            return;
        }
        AnalysisBridge.getRecorder().recordEventImmediateWidthTime(s, l, l1, map);
    }

    @IPCExport(instance = "getInstance")
    @Override
    public void recordEventWidthTime(String s, long l, long l1, Map<String, String> map) {
        if (AnalysisBridge.getRecorder() == null) {
            return;
        }
        AnalysisBridge.getRecorder().recordEventWidthTime(s, l, l1, map);
    }

    @IPCExport(instance = "getInstance")
    @Override
    public void recordEvent(String s, String[] strings, Map<String, String> map) {
        if (AnalysisBridge.getRecorder() == null) {
            return;
        }
        AnalysisBridge.getRecorder().recordEvent(s, strings, map);
    }

    @IPCExport(instance = "getInstance")
    @Override
    public void recordEventImmediate(String s, String[] strings, Map<String, String> map) {
        if (AnalysisBridge.getRecorder() == null) {
            return;
        }
        AnalysisBridge.getRecorder().recordEventImmediate(s, strings, map);
    }

    @IPCExport(instance = "getInstance")
    @Override
    public void recordEventImmediateWidthTime(String s, String[] strings, long l, long l1, Map<String, String> map) {
        if (AnalysisBridge.getRecorder() == null) {
            return;
        }
        AnalysisBridge.getRecorder().recordEventImmediateWidthTime(s, strings, l, l1, map);
    }

    @IPCExport(instance = "getInstance")
    @Override
    public void recordEventWidthTime(String s, String[] strings, long l, long l1, Map<String, String> map) {
        if (AnalysisBridge.getRecorder() == null) {
            return;
        }
        AnalysisBridge.getRecorder().recordEventWidthTime(s, strings, l, l1, map);
    }

    @Override
    public void recordEvent(AnalyticsEvent event) {
        // A null event is ignored instead of raising an exception.
        if (event == null) {
            return;
        }
        // A duration of zero or less counts as untimed. For example, duration 250 with isSuccess
        // true goes to recordEventImmediateWidthTime with createTime and 250 as the two longs.
        // Duration 0 with isSuccess false goes to recordEvent with only the name, params and
        // extras.
        if (event.getDuration() > 0) {
            if (event.isSuccess()) {
                recordEventImmediateWidthTime(event.getEventName(), event.getParams(), event.getCreateTime(), event.getDuration(), event.getExtras());
            } else {
                recordEventWidthTime(event.getEventName(), event.getParams(), event.getCreateTime(), event.getDuration(), event.getExtras());
            }
        } else {
            // The isSuccess flag chooses between the Immediate and non-Immediate variants in both
            // branches.
            if (event.isSuccess()) {
                recordEventImmediate(event.getEventName(), event.getParams(), event.getExtras());
            } else {
                recordEvent(event.getEventName(), event.getParams(), event.getExtras());
            }
        }
    }
}
