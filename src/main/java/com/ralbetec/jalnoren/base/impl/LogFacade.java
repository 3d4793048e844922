/*
 * Singleton logger built on LogRouter; its level methods map onto the router's three print paths.
 * Most level calls use logWithoutFlag, which is printWithFlag with useInterceptors false and no
 * labels. The logDebugArgs family goes through printArgs, and the plain info methods go through
 * printMessage at DEBUG level. Filters registered here land in the router's interceptor list,
 * which is consulted only while chainEnabled is set.
 */
package com.ralbetec.jalnoren.base.impl;

import android.util.Log;

import com.ralbetec.jalnoren.base.interfaces.Logger;

import java.util.Collections;

/**
 * 描述：日志模块 handler 外观类
 */

public class LogFacade extends LogRouter implements Logger {

    private static LogFacade INSTANCE = new LogFacade();

    public static LogFacade getInstance() {
        return INSTANCE;
    }

    public Logger getLoggerImpl() {
        // Returns the DefaultLogger singleton, not this facade.
        return DefaultLogger.getInstance();
    }

    @Override
    public void logVerbose(String tags, Object... args) {
        logWithoutFlag(Log.VERBOSE, tags, null, args);
    }

    @Override
    public void logDebug(String tags, Object... args) {
        logWithoutFlag(Log.DEBUG, tags, null, args);
    }

    @Override
    public void logError(String tags, Object... args) {
        logWithoutFlag(Log.ERROR, tags, null, args);
    }

    @Override
    public void logWarn(String tags, Object... args) {
        logWithoutFlag(Log.WARN, tags, null, args);
    }

    public void logPlainInfo(String msg) {
        // Logs at DEBUG with no tag, so the router's default tag applies.
        printMessage(Log.DEBUG, null, null, msg);
    }

    @Override
    public void logErrorObject(Object objectArgs) {
        logWithoutFlag(Log.ERROR, null, null, objectArgs);
    }

    public void logWithLevel(int level, Object msg) {
        logWithLevelAndTag(level, null, msg);
    }

    public void logWithLevelAndTag(int level, String tags, Object objectArgs) {
        printArgs(level, tags, null, objectArgs);
    }

    @Override
    public void logWarnObject(Object msg) {
        logWithoutFlag(Log.WARN, null, null, msg);
    }

    @Override
    public void logInfoObject(Object msg) {
        logWithoutFlag(Log.INFO, null, null, msg);
    }

    @Override
    public void logDebugObject(Object msg) {
        logWithoutFlag(Log.DEBUG, null, null, msg);
    }

    public void logObjectInfo(Object msg) {
        logDebugArgs(null, msg);
    }

    public void logDebugArgs(String tags, Object... args) {
        printArgs(Log.DEBUG, tags, null, args);
    }

    public void logInfoWithTag(String tag, String msg) {
        printMessage(Log.DEBUG, tag, null, msg);
    }

    @Override
    public void logInfo(String tags, Object... args) {
        logWithoutFlag(Log.INFO, tags, null, args);
    }

    @Override
    public void logVerboseObject(Object msg) {
        logWithoutFlag(Log.VERBOSE, null, null, msg);
    }

    public void addInterceptor(LogFilter interceptor) {
        // Appends without a duplicate check, so adding the same filter twice makes it run twice
        // per call.
        setConfig(interceptor);
    }

    public void removeInterceptor(LogFilter interceptor) {
        // Removes one occurrence only.
        setConfigListener(interceptor);
    }

    /**
     * Carries the "Json" label, so the output formats objects as JSON.
     */
    public void logJson(String tag, Object... args) {
        // Always passes false for useInterceptors, whatever the caller's settings.
        printWithFlag(false, Log.DEBUG, tag, Collections.singletonList("Json"), args);
    }
}
