/*
 * Turns log arguments into one line of text and writes it to logcat. It joins the parts with " |
 * ", formats each part by type, and splits long text into pieces.
 */
package com.ralbetec.jalnoren.base.log;

import android.util.Log;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.util.List;

/**
 * The logcat sink at the end of the log chain. A level carrying the 0x40 flag formats its
 * non-text parts as JSON.
 */
final class LogOutput {
    /**
     * Masked off before the level becomes a logcat priority: Log.DEBUG (3) | 0x40 is 0x43, which
     * prints at priority 3 with JSON parts.
     */
    static final int FLAG_JSON = 0x40;
    /** logcat cuts longer lines, so longer messages are written in pieces. */
    private static final int MAX_CHUNK = 4000;

    private LogOutput() {
    }

    /**
     * With showThread the calling thread's name is written before the message.
     */
    static void logWithFlag(boolean showThread, int level, String tag, List<String> labels, Object... parts) {
        String msg = join(level, parts);
        if (labels != null && !labels.isEmpty()) {
            // The labels are added before the thread name, so the result reads "[main] [a, b]
            // text"; the label text comes from the list's own toString.
            msg = labels + " " + msg;
        }
        if (showThread) {
            msg = "[" + Thread.currentThread().getName() + "] " + msg;
        }
        write(level, tag, msg);
    }

    static void logArgs(int level, String tag, Object... args) {
        write(level, tag, join(level, args));
    }

    static void logMessage(int level, String tag, String msg) {
        write(level, tag, msg);
    }

    private static String join(int level, Object... parts) {
        if (parts == null) {
            return "null";
        }
        boolean json = (level & FLAG_JSON) != 0;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                builder.append(" | ");
            }
            builder.append(toText(parts[i], json));
        }
        return builder.toString();
    }

    private static String toText(Object part, boolean json) {
        // Checked before the JSON test, so a Throwable always prints its stack trace.
        if (part instanceof Throwable) {
            return Log.getStackTraceString((Throwable) part);
        }
        // Text, numbers, booleans and null stay plain text even when the JSON flag is set.
        if (json && part != null && !(part instanceof CharSequence) && !(part instanceof Number)
                && !(part instanceof Boolean)) {
            return JsonUtil.toJson(part);
        }
        return String.valueOf(part);
    }

    private static void write(int level, String tag, String msg) {
        int priority = level & ~FLAG_JSON;
        // Any priority outside VERBOSE..ASSERT, such as 0, falls back to DEBUG.
        if (priority < Log.VERBOSE || priority > Log.ASSERT) {
            priority = Log.DEBUG;
        }
        String text = msg == null ? "null" : msg;
        String logTag = tag == null ? "" : tag;
        // The start == 0 case makes an empty message still print one empty line; 9000 characters
        // print as three lines: 0-4000, 4000-8000 and 8000-9000.
        for (int start = 0; start < text.length() || start == 0; start += MAX_CHUNK) {
            Log.println(priority, logTag, text.substring(start, Math.min(text.length(), start + MAX_CHUNK)));
        }
    }
}
