/*
 * Contract for a sampling source: an on/off switch, the SamplingRule list to apply, and a sink for
 * keyed string maps.
 */
package com.ralbetec.jalnoren.network.sampling;

import java.util.List;
import java.util.Map;

public interface SamplingReporter {

    /**
     * 采样是否开启
     */
    public boolean isEnabled();

    /**
     * 采样上报规则
     */
    public List<SamplingRule> getRules();

    /**
     * 采样上传日志
     */
    public void report(String key,Map<String,String> data);
}
