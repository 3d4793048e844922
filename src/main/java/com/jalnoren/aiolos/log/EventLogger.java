/*
 * Logs event-reporting steps through LogUtil2 under the 【事件上报】 prefix, either as plain text or as
 * code:message.
 */
package com.jalnoren.aiolos.log;

import com.jalnoren.aiolos.util.LogUtil2;

/**
 * 描述：事件上报过程日志
 */
public class EventLogger {

    public static void log(String step) {
        LogUtil2.info("【事件上报】:" + step);
    }

    public static void log(String code, String message) {
        LogUtil2.info("【事件上报】:" + code + ":" + message);
    }
}
