package com.ralbetec.jalnoren.ad.core.internal.util.log;

/**
 * The host's log output, set through AdConfig.setLogProxy; it replaces logcat for the SDK's logs.
 */
public interface ILogProxy {
    void printLog(int priority, String tag, String message);
}
