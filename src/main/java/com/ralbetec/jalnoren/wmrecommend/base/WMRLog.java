/*
 * Logs through android.util.Log, splitting text into 3500-character chunks so long messages stay
 * under logcat's per-entry size limit. d, e, i, error and json pass through logInfo, which checks
 * WMRBaseConfig.isShowLog() and rejects empty text before processLength picks the level from a
 * one-letter type. stack checks the flag itself. printJson and t skip the flag: printJson
 * pretty-prints JSON between START and END lines, and t always logs at error level through
 * processLength.
 */
package com.ralbetec.jalnoren.wmrecommend.base;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WMRLog {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static void d(String moduleName, String msg) {
        logInfo("d", moduleName, msg);
    }
    public static void e(String moduleName, String msg) {
        logInfo("e", moduleName, msg);
    }

    /**
     * Builds "method:m,content:c" from the two arguments and logs it at info level.
     */
    public static void error(String moduleName, String method, String content) {
        String value = "method:" + method + ",content:" + content;
        logInfo("i", moduleName, value);
    }

    public static void i(String moduleName, String msg) {
        logInfo("i", moduleName, msg);
    }

    /**
     * Gson serializes the varargs array, so the output is a JSON array even for a single object.
     * For example, json("T", "data:", obj) logs "data:[{...}]".
     */
    public static void json(String tag,String text,Object... objects) {
        if (WMRBaseConfig.isShowLog()) {
            final String json = WMRGsonUtil.getGson().toJson(objects);
            if (!TextUtils.isEmpty(json)) {
               logInfo("i", tag, text + json);
            }
        }
    }

    private static void logInfo(String type, String tag, String text) {
        if (WMRBaseConfig.isShowLog()) {
            if (!TextUtils.isEmpty(text)) {
                processLength(type, tag, text);
            }
        }
    }

    /**
     * headString must be non-null and is the payload. msg becomes the first line. Text that does
     * not parse as JSON, or does not start with { or [, is printed as-is.
     */
    public  static void  printJson(String tag, String msg, String headString) {
        String message;
        try {
            if (headString.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(headString);
                message = jsonObject.toString(4);  //返回格式化的json字符串，其中的数字4是缩进字符数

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
        // Each line becomes its own Log entry so the indented JSON keeps its layout in logcat.
        String[] lines = message.split(LINE_SEPARATOR);
        for (String line : lines) {
            Log.i(tag, line);
        }
        printLine(tag, false);
    }

    private static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.i(tag, "\u2554\u2550\u2550\u2550\u2550START\u2550\u2550\u2550\u2550");
        } else {
            Log.i(tag, "\u255A\u2550\u2550\u2550\u2550END\u2550\u2550\u2550\u2550");
        }
    }

    /**
     * The text is trimmed as a whole and then each chunk is trimmed again. For example, 8000
     * characters give chunks 0–3500, 3500–7000 and 7000–8000, which is three entries. Any type
     * other than "d", "w" or "i" logs at error level, and that includes "e".
     */
    private static void processLength(String type, String tag, String text) {
        String msg  = text.trim();
        int chunkSize = 3500;
        int index = 0;
         while(index < msg.length()) {
            String subMsg;
            if (msg.length() <= index + chunkSize) {
                subMsg = msg.substring(index);
            } else {
                subMsg = msg.substring(index, index + chunkSize);
            }
            switch (type) {
                case "d":
                    Log.d(tag, subMsg.trim());
                    break;
                case "w":
                    Log.w(tag, subMsg.trim());
                    break;
                case "i":
                    Log.i(tag, subMsg.trim());
                    break;
                default:
                    Log.e(tag, subMsg.trim());
                    break;
            }
            index += chunkSize;
        }
    }

    public interface MessageProvider {
        String getMessage();
    }

    /**
     * The provider is called only when logging is enabled, so building an expensive message costs
     * nothing otherwise.
     */
    public static void stack(String tag, MessageProvider messageProvider) {
        if (WMRBaseConfig.isShowLog()) {
            if (messageProvider != null) {
                d(tag, messageProvider.getMessage());
            }
        }
    }

    /**
     * Unlike the other public methods, this one logs even when isShowLog() is false.
     */
    public static void t(String tag, String logText) {
        if (TextUtils.isEmpty(logText)) {
            return;
        }
        processLength("e", tag, logText);
    }
}
