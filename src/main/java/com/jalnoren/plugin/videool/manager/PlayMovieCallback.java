/*
 * Sends a play result to the native bridge as a decimal string under fixed callback names; one
 * means success and zero means failure.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.utils.NativeCallBridge;

/**
 * 回调播放结果
 */
public class PlayMovieCallback {

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 0;

    public static void reportPlayResult(int playResult) {
        NativeCallBridge.dispatchCallback("PLAY_MOVIE_CALLBACK", "GLOBAL_PLAY_MOVIE_OK", playResult + "");
    }
}
