/*
 * Carries one analytics event: name, label, success flag, creation time, duration in milliseconds,
 * string extras and up to three positional codes. report hands the object itself to
 * AnalysisManager.recordEvent, and toMap flattens extras, codes and timing into a fresh string
 * map; the other members are plain accessors.
 */
package com.ralbetec.jalnoren.base.analytics;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AnalyticsEvent {

    // sectionCode, pageCode, areaCode
    private String[] params;
    // 是否成功
    private boolean success;
    private String label;
    private long createTime;
    // 时长（毫秒）
    private long duration;
    /**
     * May become null through setExtras; putExtra and toMap both recreate an empty map before
     * using it.
     */
    private Map<String, String> extras = new HashMap<>();
    private String eventName;


    /**
     * 统计上报
     */
    public void report() {
        AnalysisManager.recordEvent(this);
    }

    public String getEventName() {
        return eventName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void putExtra(String key, String value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    /**
     * 设置 extras
     * @param extras
     */
    public void setExtras(Map<String, String> extras) {
        // Stores the given map itself, not a copy, so later changes on either side are shared;
        // null is accepted.
        this.extras = extras;
    }

    public long getDuration() {
        return duration;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String[] getParams() {
        return params;
    }

    public Map<String, String> toMap() {
        if (extras == null) {
            extras = new HashMap<>();
        }
        // Works on a copy so the code and timing keys added below never leak into extras.
        Map<String, String> tmp = new HashMap<>(extras);
        // Codes overwrite extras with the same key. Example: setParams("s", "p") yields
        // sectionCode s and pageCode p with no areaCode; elements past the third are ignored.
        if (params != null && params.length > 0) {
            if (params.length > 2) {
                tmp.put("areaCode", params[2]);
            }

            if (params.length > 1) {
                tmp.put("pageCode", params[1]);
            }

            if (params.length > 0) {
                tmp.put("sectionCode", params[0]);
            }
        }

        // Timing keys appear only for a positive duration; ReadSecond is truncated to whole
        // seconds, so 2500 ms gives 2.
        if (duration > 0) {
            tmp.put("createTime", createTime + "");
            tmp.put("ReadSecond", (int)TimeUnit.MILLISECONDS.toSeconds(duration) + "");
        }
        return tmp;
    }

    /**
     *
     * @param s s[0] sectionCode
     *          s[1] pageCode
     *          s[2] areaCode
     */
    public void setParams(String... s) {
        // Keeps the varargs array itself; a call with no arguments stores an empty array, which
        // toMap skips like null.
        params = s;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getLabel() {
        return label;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}
