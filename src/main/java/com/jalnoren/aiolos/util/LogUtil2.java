/*
 * Writes messages to logcat under the default tag or a caller's tag, split into chunks. error,
 * info and infoTagged print only while ConfigManager2.pendingFlag is set and the message is
 * non-empty. errorForced, errorTagged and toast print regardless. All output passes through
 * printChunked.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalnoren.aiolos.session.ConfigManager2;

/**
 * 描述：log 打印的工具类
 */
public class LogUtil2 {

    private static final String TAG = "【bbs-aiolos】";

    public static void error(String str) {
        logIfEnabled("e", TAG, str);
    }

    public static void errorForced(String str) {
        // The message must be non-null, since it is trimmed without a check.
        printChunked("e", TAG, str);
    }

    public static void info(String str) {
        logIfEnabled("i", TAG, str);
    }

    public static void infoTagged(String tag, String str) {
        if (TextUtils.isEmpty(tag)) {
            // An empty tag falls back to the default tag, still under the flag check.
            info(str);
        } else {
            logIfEnabled("i", tag, str);
        }
    }

    public static void errorTagged(String tag, String str) {
        if (TextUtils.isEmpty(tag)) {
            errorForced(str);
        } else {
            printChunked("e", tag, str);
        }
    }

    public static void toast(Context context, String str) {
        errorForced(str);
        // Toast.makeText needs a thread with a Looper, usually the main thread.
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    private static void printChunked(String level, String tag, String str) {
        int start = 0;
        int maxLength = 3500;
        String message = str.trim();
        // Prints in chunks of 3500 characters: an 8000-character message prints as 3500, 3500 and
        // 1000. Each chunk is trimmed again before printing.
        while (start < message.length()) {
            // 极速情况，不够 3500 直接用最后一段
            String chunk = "";
            if (message.length() <= start + maxLength) {
                chunk = message.substring(start);
            } else {
                chunk = message.substring(start, start + maxLength);
            }
            start += maxLength;
            switch (level) {
                case "d":
                    Log.d(tag, chunk.trim());
                    break;
                case "i":
                    Log.i(tag, chunk.trim());
                    break;
                case "w":
                    Log.w(tag, chunk.trim());
                    break;
                // Any level other than d, i or w prints as an error.
                default:
                    Log.e(tag, chunk.trim());
            }
        }
    }

    private static void logIfEnabled(String level, String tag, String msg) {
        if (ConfigManager2.pendingFlag) {
            if (!TextUtils.isEmpty(msg)) {
                printChunked(level, tag, msg);
            }
        }
    }
}
