/*
 * Wraps android.util.Log with a global on/off switch and the fixed tag auto_layout_tag. Every
 * method does nothing while the switch is off or the text is null or empty, and
 * logLongDebugWithTag also splits text into pieces of at most 3500 characters.
 */
package com.taldavex.magina.autolayout.util;

import android.text.TextUtils;
import android.util.Log;

public class LayoutLog {


    private LayoutLog() {
        // 防止实例化和反射
        throw new IllegalStateException("you can't instantiate me!");
    }

    public static final String TAG = "auto_layout_tag";

    /**
     * Shared by all callers and read on each log call; true by default.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean mEnabled) {
        LayoutLog.enabled = mEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }




    /**
     * Formats one error line holding the code and the reason, e.g. code 3 with reason timeout.
     */
    public static void logErrorCode(int code, String reason) {
        logErrorWithTag(TAG, "error code : " + code + "     reason：" + reason);
    }

    public static void logError(String reason) {
        logErrorWithTag(TAG, reason);
    }

    public static void logDebug(String content) {
        logDebugWithTag(TAG, content);
    }

    public static void logDebugWithTag(String tag, String content) {
        if (!enabled) {
            return;
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }
        Log.d(tag, content);
    }

    public static void logErrorWithTag(String tag, String content) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Log.e(tag, content);
    }

    public static void logLongDebug(String info) {
        logLongDebugWithTag(TAG, info);
    }

    public static void logLongDebugWithTag(String tag, String info) {
        if (!enabled) {
            return;
        }

        if (TextUtils.isEmpty(info)) {
            return;
        }
        // Trimming first means whitespace-only text logs nothing, because the loop then never
        // runs.
        info = info.trim();
        int index = 0;
        int maxLength = 3500;
        while (index < info.length()) {
            String sub;
            if (info.length() <= index + maxLength) {
                sub = info.substring(index);
            } else {
                sub = info.substring(index, index + maxLength);
            }
            // Stepping by a full 3500 each pass makes 8000 characters log as pieces 0–3500,
            // 3500–7000 and 7000–8000; each piece is trimmed again, so whitespace at a cut is
            // dropped.
            index += maxLength;
            Log.d(tag, sub.trim());
        }
    }
}
