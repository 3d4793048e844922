package com.ralbetec.jalnoren.base.interfaces;

/**
 * Interface for standard logging operations across the application.
 * Provides multiple log levels (debug, info, warn, error, verbose) with support
 * for both string messages and object logging.
 */
public interface Logger {
    /**
     * Logs a debug-level message with optional content.
     * 
     * @param messageKey A message key or identifier
     * @param contents Optional array of additional content to log
     */
    void logDebug(String messageKey, Object... contents);
    
    /**
     * Logs an object at debug level.
     * 
     * @param data The object to be logged
     */
    void logDebugObject(Object data);

    /**
     * Logs an informational message with optional content.
     * 
     * @param tag A tag or identifier
     * @param message Optional array of additional content to log
     */
    void logInfo(String tag, Object... message);

    /**
     * Logs an object at information level.
     * 
     * @param data The object to be logged
     */
    void logInfoObject(Object data);

    /**
     * Logs a warning message with optional content.
     * 
     * @param messageKey A message key or identifier
     * @param contents Optional array of additional content to log
     */
    void logWarn(String messageKey, Object... contents);

    /**
     * Logs an object at warning level.
     * 
     * @param data The object to be logged
     */
    void logWarnObject(Object data);

    /**
     * Logs an error message with optional content.
     * 
     * @param messageKey A message key or identifier
     * @param contents Optional array of additional content to log
     */
    void logError(String messageKey, Object... contents);

    /**
     * Logs an object at error level.
     * 
     * @param data The object to be logged
     */
    void logErrorObject(Object data);

    /**
     * Logs a verbose message with optional content.
     * 
     * @param tag A tag or identifier
     * @param message Optional array of additional content to log
     */
    void logVerbose(String tag, Object... message);

    /**
     * Logs an object at verbose level.
     * 
     * @param data The object to be logged
     */
    void logVerboseObject(Object data);

    /** Tagged forms that callers use: each goes to the level named beside it. */
    default void log(String tag, Object... contents) {
        logDebug(tag, contents);
    }

    default void print(String tag, Object... contents) {
        logInfo(tag, contents);
    }

    default void error(String tag, Object... contents) {
        logError(tag, contents);
    }
}
