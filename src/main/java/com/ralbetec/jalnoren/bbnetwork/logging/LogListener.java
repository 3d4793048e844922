package com.ralbetec.jalnoren.bbnetwork.logging;

public interface LogListener {
    /**
     * 请求事件
     *
     * @param requestLog
     */
    void onRequest(RequestLog requestLog);

    /**
     * 响应事件
     *
     * @param responseLog
     */
    void onResponse(RequestLog responseLog);
}
