/*
 * Logging helpers for the operation recommendation code. d, e, i, error and stack print only when
 * Constants.isDebug is true; they pass through logInfo to processLength, which splits long text
 * into chunks of 3500 characters so no single logcat call grows too large. t prints at error level
 * and printJson prints indented JSON between start and end banners; neither checks the debug flag.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ORLog {

    /**
     * Used to join msg to the JSON text in printJson and to split the result back into separate
     * log calls.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Level codes passed to processLength; any code outside these four falls through to error
     * level.
     */
    interface LogType {
        String D = "d";
        String E = "e";
        String I = "i";
        String W = "w";
    }

    public static void d(String tag, String log) {
        logInfo(LogType.D, tag, log);
    }

    public static void e(String tag, String log) {
        logInfo(LogType.E, tag, log);

    }

    /**
     * Builds "method:<method>,content:<log>". For example, method "load" with log "timeout" gives
     * "method:load,content:timeout".
     */
    public static void error(String tag, String method, String log) {
        StringBuilder sb = new StringBuilder();
        sb.append("method");
        sb.append(":");
        sb.append(method);
        sb.append(",");
        sb.append("content");
        sb.append(":");
        sb.append(log);
        logInfo(LogType.I, tag, sb.toString());
    }

    public static void i(String tag, String log) {
        logInfo(LogType.I, tag, log);

    }

    private static boolean isShowLog() {
        return Constants.isDebug;
    }


    /**
     * Null or empty messages are dropped before chunking, so processLength never receives null
     * from this path.
     */
    private static void logInfo(String type, String tag, String msg) {
        if (!isShowLog()) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            processLength(type, tag, msg);
        }
    }

    /**
     * headString must not be null. Text starting with { or [ is parsed and re-indented with 4
     * spaces; any other text, or text that fails to parse, is printed as given. msg becomes the
     * first printed line.
     */
    public static void printJson(String tag, String msg, String headString) {
        String message;

        try {
            if (headString.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(headString);
                message = jsonObject.toString(4);
            } else if (headString.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(headString);
                message = jsonArray.toString(4);
            } else {
                message = headString;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            message = headString;
        }

        printLine(tag, true);
        message = msg + LINE_SEPARATOR + message;
        // Each line gets its own Log.i call, so the indented JSON stays readable line by line.
        String[] lines = message.split(LINE_SEPARATOR);
        for (String line : lines) {
            Log.i(tag, line);
        }
        printLine(tag, false);
    }

    private static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.i(tag, "╔════START════");
        } else {
            Log.i(tag, "╚════END════");
        }
    }

    /**
     * Example: a trimmed 8000-character message is logged as three chunks of 3500, 3500 and 1000
     * characters. Each chunk is trimmed again, so whitespace at a chunk boundary is lost. A
     * message that is empty after trimming logs nothing.
     */
    private static void processLength(String type, String tag, String msg) {
        int index = 0;
        int maxLength = 3500;
        String sub;
        msg = msg.trim();

        while (index < msg.length()) {
            if (msg.length() <= index + maxLength) {
                sub = msg.substring(index);
            } else {
                sub = msg.substring(index, index + maxLength);
            }

            index += maxLength;

            switch (type) {
                case LogType.I:
                    Log.i(tag, sub.trim());
                    break;

                case LogType.W:
                    Log.w(tag, sub.trim());
                    break;

                case LogType.D:
                    Log.d(tag, sub.trim());
                    break;

                case LogType.E:
                default:
                    Log.e(tag, sub.trim());
                    break;
            }
        }
    }

    /**
     * getMessage is called only when debug logging is on, so building the text costs nothing
     * otherwise; a null runnable is ignored.
     */
    public static void stack(String tag, LogRunnable logRunnable) {
        if (!isShowLog()) {
            return;
        }

        if (logRunnable != null) {
            d(tag, logRunnable.getMessage());
        }
    }

    public interface LogRunnable {
        String getMessage();
    }

    /**
     * Skips the debug check: any non-empty message is printed at error level.
     */
    public static void t(String tag, String message) {

        if (TextUtils.isEmpty(message)) {
            return;
        }

        processLength(LogType.E, tag, message);
    }

}
