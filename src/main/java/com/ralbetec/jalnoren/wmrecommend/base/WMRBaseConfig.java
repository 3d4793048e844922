package com.ralbetec.jalnoren.wmrecommend.base;

/**
 * SDK-wide debug and log switches, set from WMRConfig at init.
 */
public class WMRBaseConfig {

    private static boolean debug;
    private static boolean showLog;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setShowLog(boolean isShowLog) {
        showLog = isShowLog;
    }

    public static boolean isShowLog() {
        return showLog;
    }
}
