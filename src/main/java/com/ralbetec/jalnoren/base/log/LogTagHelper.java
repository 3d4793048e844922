package com.ralbetec.jalnoren.base.log;

import android.text.TextUtils;

/**
 * Utility class for tag-related operations in logging.
 */
final class LogTagHelper {
    /**
     * Application tag prepended to log messages.
     */
    private static String tag = "ExampleCo";

    /**
     * Checks if logging is allowed for the specified tag.
     *
     * @param tagName Tag to check
     * @return always false
     */
    public static boolean isLoggable(String tagName) {
        // Hard-coded: every tag is reported as not loggable, whatever tagName is.
        return false;
    }

    /**
     * Formats a message with the application tag prefix.
     * If no tag is set, returns the original message.
     * If message is empty, returns just the tag in brackets.
     *
     * @param message Original log message
     * @return Formatted message with tag prefix
     */
    private static String withTag(String message) {
        // With no app tag, the message passes through unchanged, including null.
        if (TextUtils.isEmpty(tag)) {
            return message;
        }
        if (TextUtils.isEmpty(message)) {
            return "[" + tag + "]";
        }
        // With tag "ExampleCo" and message "x", this gives "[ExampleCo]x".
        return "[" + tag + "]" + message;
    }

    /**
     * Checks if printing is allowed for the specified tag.
     *
     * @param tagName Tag to check
     * @return always false
     */
    public static boolean isPrintable(String tagName) {
        // Hard-coded to false, like isLoggable.
        return false;
    }
}
