/*
 * Collects one analytics event (name, source path ids, a custom key-value map, optional timing and
 * an immediate flag) and sends it itself through recordEvent. recordEvent rejects an empty event
 * name, logs the bean, then picks one of four AnalysisManager.sharjah() calls: timed or untimed by
 * whether playTime is positive, immediate or not by the flag. Source ids arrive either as varargs
 * or as a JSON array string.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：中台统计的bean
 */
public class SharjahDataBean {

    private static final String TAG = "SharjahManager";

    private long createTime;
    private long playTime;
    private String eventName;
    private String[] source; //数据的路径id
    private boolean immediate; //是否立即记录
    /**
     * Starts as an empty map so getCustomMap is non-null by default; setCustomMap replaces the
     * instance, null included.
     */
    private Map<String, String> customMap = new HashMap<>();

    public long getCreateTime() {
        return createTime;
    }

    public Map<String, String> getCustomMap() {
        return customMap;
    }

    public String getEventName() {
        return eventName == null ? "" : eventName;
    }

    public long getPlayTime() {
        return playTime;
    }

    /**
     * True for both a null and a zero-length source array.
     */
    public boolean isEmptyPagePathData() {
        return source == null || source.length == 0;
    }

    /**
     * 检测参数是否正确
     * @return true 是错误的参数
     */
    public boolean isErrorParam(){
        return TextUtils.isEmpty(eventName);
    }

    public boolean isImmediate() {
        return immediate;
    }

    public void recordEvent(){
        if (isErrorParam()){
            LogUtil.e(TAG,"SharjahDataBean is error param");
            return;
        }
        LogUtil.printBorder()
                .logWarn(TAG,"中台统计:recordEvent",this);

        // Example: playTime 1500 with immediate false goes to recordEventWidthTime with createTime
        // and playTime; a playTime of 0 or below takes the untimed branch, where createTime is not
        // passed.
        if (getPlayTime() > 0){ //需要统计时长
            if (isImmediate()){
                AnalysisManager.sharjah().recordEventImmediateWidthTime(getEventName(), source, getCreateTime(), getPlayTime(), getCustomMap());
            }else {
                AnalysisManager.sharjah().recordEventWidthTime(getEventName(), source, getCreateTime(), getPlayTime(), getCustomMap());
            }
        }else {
            if (isImmediate()){
                AnalysisManager.sharjah().recordEventImmediate(getEventName(), source, getCustomMap());
            }else {
                setSource(source);
                AnalysisManager.sharjah().recordEvent(getEventName(), source, getCustomMap());
            }
        }
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCustomMap(Map<String, String> customMap) {
        this.customMap = customMap;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    /**
     * Varargs: setSource() stores an empty array and setSource("a", "b") stores {"a", "b"}; an
     * array passed in directly is stored as the same instance.
     */
    public void setSource(String... source) {
        this.source = source;
    }

    /**
     * Parses data as a JSON string array, e.g. ["home","video"] becomes {"home", "video"}; empty
     * input, a null result or an empty list leaves the current source untouched rather than
     * clearing it.
     */
    public void setSourceData(String data) {
        if (!TextUtils.isEmpty(data)) {
            List<String> list = JsonUtil.fromJson(data, new TypeToken<List<String>>() {
            }.getType());
            if (list != null && !list.isEmpty()) {
                source = list.toArray(new String[0]);
            }
        }
    }
}
