/*
 * Logs device-reporting messages as code:message through LogUtil2 under the 【设备上报】 prefix.
 */
package com.jalnoren.aiolos.monitor;

import com.jalnoren.aiolos.util.LogUtil2;

/**
 * 描述：设备上报过程日志
 */
public class EventLogger {

    public static void record(String code, String message) {
        LogUtil2.info("【设备上报】:" + code + ":" + message);
    }
}
