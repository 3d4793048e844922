/*
 * Sends UMP consent-flow analytics through two backends: the static AnalysisManager for message,
 * flow-step and start-scene events, and the AiolosAnalysisManager singleton for the timed request
 * event, error codes and consent status. Each method sends to one fixed event key, and UmpManager
 * calls them at points in its consent flow. trackRequestTiming(true) and trackRequestTiming(false)
 * form a start/end pair on the same event, so the start call comes first.
 */
package com.jalnoren.plugin.ump.manager;

import com.google.android.ump.ConsentInformation;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * Description：谷歌UMP的埋点
 */
public class UmpAnalytics {

    private static final String EVENT_FLOW_STEP = "E66B9E914_E559_3AE3_F0EF_5C20231025A1";
    private static final String EVENT_ERROR_CODE = "E66B9E914_E559_3AE3_F0EF_5C20231025A2";
    private static final String EVENT_START_SCENE = "E66B9E914_E559_3AE3_F0EF_5C20231025A3";
    private static final String EVENT_REQUEST_TIMING = "E66B9E914_E559_3AE3_F0EF_5C20240223A9";
    // 置信状态
    private static final String EVENT_CONSENT_STATUS = "E66B9E914_E559_3AE3_F0EF_5C20240223A8";
    private static final String EVENT_CONSENT_REQUIRED = "E66B9E914_E559_3AE3_F0EF_5C20240223A7";

    /**
     * 记录数据
     *
     * @param content
     */
    public static void recordMessage(String content) {
        // The given text is sent as the payload of EVENT_ERROR_CODE.
        AnalysisManager.recordEvent(EVENT_ERROR_CODE, content);
    }

    /**
     * Starts (true) or ends (false) a timed event under EVENT_CONSENT_REQUIRED; UmpManager starts
     * it before a consent update and ends it in the update's callback.
     */
    public static void trackRequestTiming(boolean isStart) {
        if (isStart) {
            AiolosAnalysisManager.getInstance().startEvent(EVENT_CONSENT_REQUIRED);
        } else {
            AiolosAnalysisManager.getInstance().endEvent(EVENT_CONSENT_REQUIRED);
        }
    }

    public static void recordErrorCode(int errorCode) {
        // The code is sent as its decimal string under EVENT_REQUEST_TIMING, so 3 is recorded as
        // "3".
        AiolosAnalysisManager.getInstance().recordEvent(EVENT_REQUEST_TIMING, String.valueOf(errorCode));
    }

    public static void recordFlowStep() {
        // Records EVENT_START_SCENE with no payload.
        AnalysisManager.recordEvent(EVENT_START_SCENE);
    }

    public static void recordStartScene() {
        // Records EVENT_FLOW_STEP with a fixed start-scene label.
        AnalysisManager.recordEvent(EVENT_FLOW_STEP, "启动场景");
    }

    public static void recordConsentStatus(int consentStatus) {
        String s = "";
        // Maps each of the four ConsentStatus constants to a readable label; a value matching no
        // case keeps the initial value of s and is still recorded.
        switch (consentStatus) {
            case ConsentInformation.ConsentStatus.UNKNOWN:
                s = "Unknown";
                break;
            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                s = "NotRequired";
                break;
            case ConsentInformation.ConsentStatus.REQUIRED:
                s = "Required";
                break;
            case ConsentInformation.ConsentStatus.OBTAINED:
                s = "Obtained";
                break;
        }
        AiolosAnalysisManager.getInstance().recordEvent(EVENT_CONSENT_STATUS, s);
    }
}
