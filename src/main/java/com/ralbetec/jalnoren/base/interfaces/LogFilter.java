package com.ralbetec.jalnoren.base.interfaces;

import java.util.List;

/**
 * Interface for implementing log filtering functionality.
 * Defines rules to determine whether specific types of logs should be allowed or blocked.
 */
public interface LogFilter {

    /**
     * Checks if verbose-level formatted string logs should be allowed.
     *
     * @param tags List of tags associated with the log
     * @param format Format string for the log message
     * @param args Variable arguments to be formatted into the message
     * @return true if the log should be allowed, false to block it
     */
    boolean isVerboseAllowed(List<String> tags, String format, Object... args);

    /**
     * Checks if object logs should be allowed.
     *
     * @param tags List of tags associated with the object
     * @param obj The object being logged
     * @return true if the log should be allowed, false to block it
     */
    boolean isFinalObjectAllowed(List<String> tags, Object obj);

    /**
     * Checks if verbose-level object logs should be allowed.
     *
     * @param tags List of tags associated with the object
     * @param obj The object being logged
     * @return true if the log should be allowed, false to block it
     */
    boolean isVerboseObjectAllowed(List<String> tags, Object obj);

    /**
     * Checks if debug-level formatted string logs should be allowed.
     *
     * @param tags List of tags associated with the log
     * @param format Format string for the log message
     * @param args Variable arguments to be formatted into the message
     * @return true if the log should be allowed, false to block it
     */
    boolean isDebugAllowed(List<String> tags, String format, Object... args);

    /**
     * Checks if debug-level object logs should be allowed.
     *
     * @param tags List of tags associated with the object
     * @param obj The object being logged
     * @return true if the log should be allowed, false to block it
     */
    boolean isDebugObjectAllowed(List<String> tags, Object obj);

    /**
     * Checks if info-level formatted string logs should be allowed.
     *
     * @param tags List of tags associated with the log
     * @param format Format string for the log message
     * @param args Variable arguments to be formatted into the message
     * @return true if the log should be allowed, false to block it
     */
    boolean isInfoAllowed(List<String> tags, String format, Object... args);

    /**
     * Checks if warning-level formatted string logs should be allowed.
     *
     * @param tags List of tags associated with the log
     * @param format Format string for the log message
     * @param args Variable arguments to be formatted into the message
     * @return true if the log should be allowed, false to block it
     */
    boolean isWarnAllowed(List<String> tags, String format, Object... args);

    /**
     * Checks if info-level object logs should be allowed.
     *
     * @param tags List of tags associated with the object
     * @param obj The object being logged
     * @return true if the log should be allowed, false to block it
     */
    boolean isInfoObjectAllowed(List<String> tags, Object obj);

    /**
     * Checks if warning-level object logs should be allowed.
     *
     * @param tags List of tags associated with the object
     * @param obj The object being logged
     * @return true if the log should be allowed, false to block it
     */
    boolean isObjectWarnAllowed(List<String> tags, Object obj);

    /**
     * Checks if error-level formatted string logs should be allowed.
     *
     * @param tags List of tags associated with the log
     * @param format Format string for the log message
     * @param args Variable arguments to be formatted into the message
     * @return true if the log should be allowed, false to block it
     */
    boolean isErrorAllowed(List<String> tags, String format, Object... args);

    /**
     * Checks if log entries by tag should be allowed.
     *
     * @param tags List of tags associated with the log entry
     * @param tag The tag to check for filtering
     * @return true if logs with this tag should be allowed, false to block them
     */
    boolean isTagAllowed(List<String> tags, String tag);

    /**
     * Checks if basic object logs should be allowed.
     *
     * @param tags List of tags associated with the object
     * @param obj The object being logged
     * @return true if the log should be allowed, false to block it
     */
    boolean isObjectAllowed(List<String> tags, Object obj);

    /**
     * Checks if specific tag-message pairs should be allowed.
     *
     * @param tags List of tags for the general log context
     * @param tag Specific tag for this log entry
     * @param message Message content to evaluate
     * @return true if this specific tag-message combination should be allowed
     */
    boolean isTaggedPairAllowed(List<String> tags, String tag, String message);

    /**
     * Checks if logs with custom tags and objects should be allowed.
     *
     * @param tags List of base tags for the log context
     * @param customTag Additional tag to be applied
     * @param obj Object being logged with the custom tag
     * @return true if this custom-tagged log should be allowed
     */
    boolean isTaggedObjectAllowed(List<String> tags, String customTag, Object obj);
}
