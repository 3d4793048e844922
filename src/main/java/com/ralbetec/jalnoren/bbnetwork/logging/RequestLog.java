/*
 * Mutable holder for one HTTP call's log data, filled in by LogInterceptor and handed to
 * listeners; each field has a getter and setter, and logs also accepts appended free-form entries
 * through addLog.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网络请求log信息
 *
 */
public class RequestLog {
    /**
     * 阶段
     */
    private int stage = 0;
    /**
     * 开始时间
     */
    private long startTime = 0;
    /**
     * 现在时间
     */
    private long timestamp = 0;
    /**
     * 请求持续时间
     */
    private long duration = 0;
    /**
     * 请求url
     */
    private String url = "";
    /**
     * 请求方法
     */
    private String method = "";
    /**
     * 请求协议
     */
    private String protocol = "";
    /**
     * 请求类型
     */
    private String contentType = "";
    /**
     * 请求长度
     */
    private long contentLength = 0;
    /**
     * 请求体
     */
    private String bodyType = "";
    /**
     * 响应时间
     */
    private long latency = 0;
    /**
     * 响应后,自定义日志
     */
    private List<String> logs = new ArrayList<>();
    /**
     * 响应内容
     */
    private String responseBody = "";
    /**
     * 响应头
     */
    private Map<String, String> responseHeaders;

    /**
     * 0 until set; LogInterceptor sets 1 for success and 2 for failure before the final dispatch.
     */
    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    /**
     * Null until setResponseHeaders is called, which LogInterceptor does only after chain.proceed
     * returns, so a log dispatched earlier or after a failed proceed has no headers.
     */
    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * startTime and timestamp are wall-clock milliseconds from System.currentTimeMillis, whereas
     * duration is measured with System.nanoTime and converted to milliseconds.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Getter for the url field; LogInterceptor writes it twice through setUrl, first with the
     * request URL and then with the URL of the request that produced the response.
     */
    public String getUrlValue() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getLatency() {
        return latency;
    }

    public void setLatency(long latency) {
        this.latency = latency;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    /**
     * Returns the live list rather than a copy, so entries a listener adds are seen by every later
     * holder of this log.
     */
    public List<String> getLogs() {
        return logs;
    }

    /**
     * Replaces the list that addLog appends to; passing null makes later addLog calls throw
     * NullPointerException.
     */
    public void setLogs(List<String> logs) {
        this.logs = logs;
    }

    public void addLog(String log) {
        logs.add(log);
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

}
