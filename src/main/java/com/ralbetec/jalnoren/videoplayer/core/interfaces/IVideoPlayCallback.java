package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;

/**
 * What a player reports to its page.
 */
public interface IVideoPlayCallback {
    /**
     * @param playWhenReady whether playback runs once ready (false while paused)
     * @param state 1 idle, 2 buffering, 3 ready, 4 ended
     */
    void onPlayStateChanged(boolean playWhenReady, int state);

    void onLoadingChanged(boolean isLoading);

    void onIsPlayingChanged(boolean isPlaying);

    void onPlayFailed(int code, VideoException error);

    /** The network came back or went away while a stream is loaded. */
    void onConnectStateChanged();
}
