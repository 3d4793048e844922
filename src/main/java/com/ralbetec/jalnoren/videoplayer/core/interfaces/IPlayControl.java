package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import android.view.View;

/**
 * Controls one player: attach it to its view, prepare a URL, play, pause, seek, and follow the
 * page's lifecycle.
 */
public interface IPlayControl {
    /** Attaches the player to a PlayerView or a StyledPlayerView. */
    void initPlayer(View playerView);

    /** Loads a URL: http(s), a file path, or an asset path ("asset:///name" or "name" in assets). */
    void playPrepare(String url);

    void playStart();

    void playPause();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void seekTo(long position);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    /** Releases the player; it can't be used afterwards. */
    void release();
}
