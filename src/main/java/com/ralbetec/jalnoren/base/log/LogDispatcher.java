package com.ralbetec.jalnoren.base.log;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.modules.LogPrinter;

import java.util.List;

/**
 * LogPrinter implementation that forwards log calls to LogOutput.
 */
public final class LogDispatcher implements LogPrinter {
    /**
     * Singleton instance for consistent access
     */
    private static LogDispatcher instance = new LogDispatcher();

    /**
     * Gets the singleton instance of LogDispatcher.
     *
     * @return LogDispatcher singleton instance
     */
    public static LogDispatcher getInstance() {
        return instance;
    }
    
    /**
     * Prints a formatted log message with flag control.
     *
     * @param enabled Whether logging is enabled
     * @param level Log level (e.g., Log.DEBUG)
     * @param category Log category, can be null
     * @param labels Additional labels for categorization
     * @param parts Format and arguments
     * @return always true
     */
    @Override
    public boolean printWithFlag(boolean enabled, int level, String category, List<String> labels, Object... parts) {
        // Only an exact, case-sensitive "Json" label counts. Null labels skip the check and leave
        // the level untouched.
        if (labels != null) {
            String segment = null;
            for (String labelName : labels) {
                if (TextUtils.equals("Json", labelName)) {
                    segment = labelName;
                    break;
                }
            }
            // a "Json" label adds flag 0x40 to the level
            if (!TextUtils.isEmpty(segment)) {
                // For example, level 3 becomes 0x43 (67).
                level |= 0x40;
            }
        }
        // With no parts, the category becomes the message and the tag is sent as null. With
        // neither parts nor a category, nothing is logged, but true is still returned.
        if (parts != null && parts.length > 0) {
            LogOutput.logWithFlag(enabled, level, category, labels, parts);
        } else if (!TextUtils.isEmpty(category)) {
            String content = category;
            LogOutput.logWithFlag(enabled, level, null, labels, content);
        }
        return true;
    }

    @Override
    public boolean printArgs(int level, String tag, List<String> labels, Object... args) {
        // Labels are ignored on this path, so no Json flag is applied.
        LogOutput.logArgs(level, tag, args);
        return true;
    }

    @Override
    public boolean printMessage(int level, String tag, List<String> labels, String msg) {
        LogOutput.logMessage(level, tag, msg);
        return true;
    }
}
