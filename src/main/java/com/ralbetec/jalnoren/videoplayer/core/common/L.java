/*
 * Writes debug-only log lines to Android Log, and nothing happens unless GlobalConfig.debug is set
 * and the message is non-empty. Each tagged overload folds the caller's tag into the text as "tag
 * | msg" and hands it to the untagged overload of the same level. That overload writes under the
 * fixed TAG, so every line from this class shares one logcat tag.
 */
package com.ralbetec.jalnoren.videoplayer.core.common;

import android.text.TextUtils;
import android.util.Log;

import org.jetbrains.annotations.NotNull;

public class L {

    /**
     * The single logcat tag used by every Log call below; caller tags appear only inside the
     * message text.
     */
    private static final String TAG = "[VideoPlayer]";

    /**
     * Example: d("Player", "start") logs "Player | start" at debug level under TAG. The checks are
     * repeated in the untagged overload, which makes no difference to the result.
     */
    public static void d(@NotNull String tag, @NotNull String msg) {
        if (GlobalConfig.debug) {
            if (!TextUtils.isEmpty(msg)) {
                d(tag + " | " + msg);
            }
        }
    }

    public static void e(@NotNull String tag, @NotNull String msg) {
        if (GlobalConfig.debug) {
            if (!TextUtils.isEmpty(msg)) {
                e(tag + " | " + msg);
            }
        }
    }

    public static void i(@NotNull String tag, @NotNull String msg) {
        if (GlobalConfig.debug) {
            if (!TextUtils.isEmpty(msg)) {
                i(tag + " | " + msg);
            }
        }
    }

    public static void w(@NotNull String tag, @NotNull String msg) {
        if (GlobalConfig.debug) {
            if (!TextUtils.isEmpty(msg)) {
                w(tag + " | " + msg);
            }
        }
    }

    /**
     * An empty message is dropped before it reaches Log, so calls with "" produce no output.
     */
    public static void d(@NotNull String msg) {
        if (GlobalConfig.debug) {
            if (!TextUtils.isEmpty(msg)) {
                Log.d(TAG, msg);
            }
        }
    }

    public static void e(@NotNull String msg) {
        if (GlobalConfig.debug) {
            if (!TextUtils.isEmpty(msg)) {
                Log.e(TAG, msg);
            }
        }
    }

    public static void i(@NotNull String msg) {
        if (GlobalConfig.debug) {
            if (!TextUtils.isEmpty(msg)) {
                Log.i(TAG, msg);
            }
        }
    }

    public static void w(@NotNull String msg) {
        if (GlobalConfig.debug) {
            if (!TextUtils.isEmpty(msg)) {
                Log.w(TAG, msg);
            }
        }
    }

}
