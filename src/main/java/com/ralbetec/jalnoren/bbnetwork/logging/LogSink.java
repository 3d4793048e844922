package com.ralbetec.jalnoren.bbnetwork.logging;

/**
 * 网络请求日志接口
 *
 */
public interface LogSink {


    @interface LogPhase {
        /**
         * 请求中
         */
        int PHASE_REQUEST = 0;
        /**
         * 响应
         */
        int PHASE_RESPONSE = 1;
    }

    @interface LogFormat {
        /**
         * 原文格式
         */
        int FORMAT_RAW = 0;
        /**
         * 加密
         */
        int FORMAT_ENCRYPTED = 1;
        /**
         * 自定义
         */
        int FORMAT_ESCAPED = 2;
    }


    /**
     * 日志格式化
     *
     * @param format 类型
     * @param msg    message
     * @return
     */
    String formatMessage(@LogFormat int format, String msg);

    /**
     * 增加监听事件
     *
     * @param listener
     */
    void addListener(LogListener listener);

    /**
     * 移除监听事件
     *
     * @param listener
     */
    void removeListener(LogListener listener);
}
