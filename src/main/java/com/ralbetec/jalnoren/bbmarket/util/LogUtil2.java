/*
 * Writes Android log lines whose tag gets a "BBMarket " prefix, only while
 * MarketManagerConfig.config is set and reports logging on; a level string picks info, error or
 * debug.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.util.Log;

import com.ralbetec.jalnoren.bbmarket.manager.MarketManagerConfig;

/**
 * <des>市场SDK日志，仅在配置打开日志时输出</des>
 */
public final class LogUtil2 {

    public static void log(String tag, String msg) {
        log("d", tag, msg);
    }

    public static void log(String level, String tag, String msg) {
        if (MarketManagerConfig.config == null || !MarketManagerConfig.config.isShowLog()) {
            return;
        }
        String t = "BBMarket " + tag;
        if ("i".equals(level)) {
            Log.i(t, msg);
        } else if ("e".equals(level)) {
            Log.e(t, msg);
        } else {
            Log.d(t, msg);
        }
    }
}
