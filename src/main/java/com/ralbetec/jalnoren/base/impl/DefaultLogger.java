/*
 * Implements Logger by forwarding each call to LogFacade.printWithFlag with enabled set to true, a
 * numeric level and a null label list. Tagged methods pass the caller's tag through resolveTag.
 * Object methods pass null, so they always ask for a default tag. Levels 2 to 6 follow the
 * android.util.Log priorities, from verbose up to error.
 */
package com.ralbetec.jalnoren.base.impl;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.interfaces.Logger;

/**
 * Simple logger that delegates all calls to LogFacade.
 */
final class DefaultLogger implements Logger {
    /**
     * This is a constant true, so every call here passes enabled=true to printWithFlag and this
     * class has no switch to turn logging off.
     */
    private static final boolean enabled = true;
    /**
     * Built when the class loads; getInstance hands out this one shared object.
     */
    private static DefaultLogger instance = new DefaultLogger();

    public static DefaultLogger getInstance() {
        return instance;
    }
    
    /**
     * Get actual tag - use provided tag or fall back to the default tag
     * @param givenTag provided tag name
     * @return tag for logging
     */
    private String resolveTag(String givenTag) {
        // A null or empty tag asks AppContextHolder for a default tag. If that lookup throws, the
        // exception is dropped and the original null or empty tag is returned, so the log call
        // still goes ahead.
        if (TextUtils.isEmpty(givenTag)) {
            try {
                return AppContextHolder.getDefaultTag(2);
            } catch (Exception e) {
                // Ignore errors in tag detection
            }
        }
        return givenTag;
    }

    @Override
    public void logInfoObject(Object data) {
        // Object forms have no tag parameter, so resolveTag(null) always takes the default-tag
        // path; level 4 is info.
        LogFacade.getInstance().printWithFlag(enabled, 4, resolveTag(null), null, data);
    }

    @Override
    public void logErrorObject(Object data) {
        LogFacade.getInstance().printWithFlag(enabled, 6, resolveTag(null), null, data);
    }

    @Override
    public void logDebug(String tag, Object... content) {
        LogFacade.getInstance().printWithFlag(enabled, 3, resolveTag(tag), null, content);
    }

    @Override
    public void logInfo(String tag, Object... content) {
        LogFacade.getInstance().printWithFlag(enabled, 4, resolveTag(tag), null, content);
    }

    @Override
    public void logVerboseObject(Object data) {
        LogFacade.getInstance().printWithFlag(enabled, 2, resolveTag(null), null, data);
    }

    @Override
    public void logWarn(String tag, Object... content) {
        LogFacade.getInstance().printWithFlag(enabled, 5, resolveTag(tag), null, content);
    }

    @Override
    public void logError(String tag, Object... content) {
        LogFacade.getInstance().printWithFlag(enabled, 6, resolveTag(tag), null, content);
    }

    @Override
    public void logVerbose(String tag, Object... content) {
        LogFacade.getInstance().printWithFlag(enabled, 2, resolveTag(tag), null, content);
    }

    @Override
    public void logDebugObject(Object data) {
        LogFacade.getInstance().printWithFlag(enabled, 3, resolveTag(null), null, data);
    }

    @Override
    public void logWarnObject(Object data) {
        LogFacade.getInstance().printWithFlag(enabled, 5, resolveTag(null), null, data);
    }

}
