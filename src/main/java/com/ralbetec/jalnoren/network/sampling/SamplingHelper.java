/*
 * Static sampling hooks taking a SamplingReporter: accept answers true for any reporter, and
 * collectSamples returns null.
 */
package com.ralbetec.jalnoren.network.sampling;

import java.util.List;

/**
 * Description : 采样分析
 */
public final class SamplingHelper {

    /**
     * 是否启用
     */
    public static boolean accept(SamplingReporter reporter) {
        return true;
    }

    /**
     * 采集相关数据
     */
    public static List collectSamples(SamplingReporter reporter) {
        return null;
    }
}
