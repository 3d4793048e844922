/*
 * A lazily created singleton that forwards an attribute string to the analytics manager under one
 * of two fixed event IDs held in its fields.
 */
package com.jalnoren.business.videoview.analysis;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * 描述：VideoView模块统计
 */
public class VideoViewAnalysis {

    private static VideoViewAnalysis instance;

    String secondaryEventId = "M8FFB1FB1_D8B3_7B91_B190_16A22A60C372";
    String primaryEventId = "W011C6B56_C00C_6AA2_B3AB_A5CF7371AAEF";


    private VideoViewAnalysis() {

    }

    public static VideoViewAnalysis getInstance() {
        if (instance == null) {
            synchronized (VideoViewAnalysis.class) {
                if (instance == null) {
                    instance = new VideoViewAnalysis();
                }
            }
        }

        return instance;
    }

    /**
     * Passes attribute on unchanged; the primary and secondary methods differ only in which event
     * ID they use.
     */
    public void recordPrimaryEvent(String attribute){
        AiolosAnalysisManager.getInstance().recordEvent(primaryEventId ,attribute);
    }

    public void recordSecondaryEvent(String attribute){
        AiolosAnalysisManager.getInstance().recordEvent(secondaryEventId ,attribute);
    }
}
