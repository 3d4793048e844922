/*
 * Tracks analytics for one viewing session in instance state. startTracking arms a single play
 * report: the next recordPlay records it, adds a name-with-seconds entry to a list and disarms, so
 * later calls do nothing until tracking is armed again. markAdShown and markVideoPlayed set flags
 * that reportResult maps to one of four codes. flushEvents resends every listed entry tagged with
 * the running play count.
 */
package com.jalnoren.plugin.videool.analysis;

import com.jalnoren.analytics.BBAnalytics;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.ArrayList;
import java.util.List;

public class VideoAnalysis {

    String startEventId = "fc09858f-d032-4435-acfd-bb570a8a88ee";
    String endEventId = "8e12246e-7994-4369-9e5b-63d422755835";
    String clickEventId = "adf59fd5-6e20-4c0b-babc-8ba1e1a387fa";

    private int eventCount;
    private boolean adShown = false;
    private boolean videoPlayed = false;

    private boolean tracking = false;
    private List<String> eventList = new ArrayList<>();

    private void sendStartEvent(String eventName) {
        BBAnalytics.getInstance().recordEvent(startEventId, eventName);
    }

    private void sendEmptyEvent(String eventId, String eventName) {
    }

    private void sendClickEvent(String eventName) {
        BBAnalytics.getInstance().recordEvent(clickEventId, eventName);
    }

    private void sendEvent(String eventId, String eventName) {
        // Every record goes under endEventId, with the given eventId passed as the value argument.
        BBAnalytics.getInstance().recordEventWithValue(endEventId, eventId, eventName);
    }

    public void flushEvents() {
        for (String eventStr : eventList) {
            // Every entry gets the same count, the total number of plays recorded so far, not its
            // own position in the list.
            sendEvent(String.valueOf(eventCount), eventStr);
        }
    }

    public void markAdShown() {
        adShown = true;
    }

    public void reportResult() {
        // Both flags give 4, only played gives 1, only the ad gives 2, and neither gives 3.
        if (videoPlayed && adShown) {
            sendClickEvent("4");
        } else if (videoPlayed) {
            sendClickEvent("1");
        } else if (adShown) {
            sendClickEvent("2");
        } else {
            sendClickEvent("3");
        }
    }

    public void markVideoPlayed() {
        videoPlayed = true;
    }

    public void recordPlay(String name, long videoLength) {
        if (tracking) {
            AnalysisManager.recordEvent(EventKeys.ActionKeys.videoPlay);
            AnalysisReporter.sendPlayEvent(name);
            try {
                // The length is divided by 1000 and truncated, so name "clip" with 95800 gives
                // "clip_95".
                String eventName = name + "_" + (videoLength / 1000);
                eventCount++;
                eventList.add(eventName);
                sendStartEvent(eventName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tracking is cleared even if building the entry threw, so one startTracking allows at
            // most one play report.
            tracking = false;
        }
    }

    public void startTracking() {
        tracking = true;
    }

}
