/*
 * Wraps one ExoPlayer created in the constructor: a player listener relays state, loading, playing
 * and error changes to the IVideoPlayCallback, while the IPlayControl methods call straight
 * through to the player. playPrepare turns the URL into a Uri with toUri before loading it, and
 * initPlayer attaches the player to its view. onPause and onStop record in resumePlay whether
 * playback was wanted, and onResume restarts it only then. release ends the player, and none of
 * the other methods may be used after it.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ralbetec.jalnoren.videoplayer.core.common.L;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

/**
 * IPlayControl over ExoPlayer: forwards the player's state, loading, playing and error events to
 * the callback, and pauses while the page is in the background.
 */
public class ExoPlayControl implements IPlayControl {
    private static final String TAG = "ExoPlayControl";
    /**
     * Owned by this control: built in the constructor and released by release.
     */
    private final ExoPlayer player;
    private final IVideoPlayCallback callback;
    /** Whether playback should resume when the page comes back. */
    private boolean resumePlay = false;

    public ExoPlayControl(Context context, IVideoPlayCallback callback) {
        this.callback = callback;
        this.player = new ExoPlayer.Builder(context).build();
        // ExoPlayer calls this listener on the thread the player was built on, so the callback
        // runs there too.
        this.player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                L.d(TAG, "state " + playbackState);
                // playWhenReady is read at the moment the state changes, so the callback can tell
                // a ready but paused player from one that is playing.
                callback.onPlayStateChanged(player.getPlayWhenReady(), playbackState);
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                callback.onLoadingChanged(isLoading);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                callback.onIsPlayingChanged(isPlaying);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                L.e(TAG, "error " + error.getErrorCodeName());
                // The PlaybackException stays as the cause, and its code is sent both on its own
                // and inside the VideoException.
                callback.onPlayFailed(error.errorCode, new VideoException(error.errorCode, error.getMessage(), error));
            }
        });
    }

    @Override
    public void initPlayer(View playerView) {
        // Any other view type is left without a player, and nothing is reported.
        if (playerView instanceof PlayerView) {
            ((PlayerView) playerView).setPlayer(player);
        } else if (playerView instanceof StyledPlayerView) {
            ((StyledPlayerView) playerView).setPlayer(player);
        }
    }

    /** http(s), file, content and asset URIs as they are; an absolute path as a file; any other path from the assets. */
    static Uri toUri(String url) {
        if (url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            return Uri.parse(url);
        }
        // Example: "/sdcard/v.mp4" becomes a file Uri.
        if (url.startsWith("/")) {
            return Uri.fromFile(new java.io.File(url));
        }
        return Uri.parse("asset:///" + url);
    }

    @Override
    public void playPrepare(String url) {
        L.d(TAG, "prepare " + url);
        // Replaces any earlier item; prepare starts loading, but playback waits for playStart
        // unless play was already requested.
        player.setMediaItem(MediaItem.fromUri(toUri(url)));
        player.prepare();
    }

    @Override
    public void playStart() {
        player.play();
    }

    @Override
    public void playPause() {
        player.pause();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void seekTo(long position) {
        player.seekTo(position);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        // The flag is cleared before playing so that a repeated onResume does nothing.
        if (resumePlay) {
            resumePlay = false;
            player.play();
        }
    }

    @Override
    public void onPause() {
        // OR keeps an earlier true: onStop after onPause finds playWhenReady already false from
        // the pause, yet resumePlay stays true, so onResume still restarts.
        resumePlay = resumePlay || player.getPlayWhenReady();
        player.pause();
    }

    @Override
    public void onStop() {
        onPause();
    }

    @Override
    public void release() {
        // Nothing here nulls or rebuilds the player, so every later call reaches a released
        // player.
        player.release();
    }
}
