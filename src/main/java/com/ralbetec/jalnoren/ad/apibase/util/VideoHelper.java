/*
 * Keeps one MediaPlayer-backed Session per placement id in a process-wide singleton and routes
 * each public per-id call to it. init replaces any earlier session for the id and opens the player
 * on the TextureView's surface, either now or when the surface becomes available. It then prepares
 * asynchronously, and onPrepared applies the stored mute flag and starts unless a pause came
 * first. The helper lock guards the three maps, and each Session locks itself. The maps share the
 * placement id as key but are cleared at different times.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.ralbetec.jalnoren.ad.core.MediaInterface;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the video of an ad, one player per placement, on the placement's TextureView: the local file
 * when there is one, else the url. The mute state of a placement outlives its player.
 */
public class VideoHelper {
    private static final String TAG = "Video";
    private static final VideoHelper INSTANCE = new VideoHelper();
    /**
     * Live session per placement; an entry goes when release or a later init for the same id
     * replaces it.
     */
    private final Map<String, Session> sessions = new HashMap<>();
    /**
     * Written by init and syncMuted and read by Session.onPrepared when the player becomes ready;
     * no method removes entries.
     */
    private final Map<String, Boolean> muted = new HashMap<>();
    /**
     * Positions kept by updateCurrentPosition; getCurrentPosition prefers them to the player's
     * own, and release drops them.
     */
    private final Map<String, Integer> positions = new HashMap<>();

    public static VideoHelper getDefault() {
        return INSTANCE;
    }

    /**
     * Returns null for a null id or an id with no session, which turns each public per-id call
     * into a no-op.
     */
    private synchronized Session get(String placementId) {
        return placementId == null ? null : sessions.get(placementId);
    }

    /**
     * Prepares the placement's video on the view and plays it once ready; autoClose plays it once,
     * otherwise it loops.
     */
    public void init(Context context, String placementId, boolean autoClose, TextureView textureView, String path, String url,
                     MediaInterface mediaInterface, boolean mute, String scene) {
        // Without an id or a view there is nothing to key or draw on, so nothing changes, not even
        // the mute flag.
        if (TextUtils.isEmpty(placementId) || textureView == null) {
            return;
        }
        Session old;
        // A null or empty path plays the url instead.
        Session session = new Session(placementId, autoClose, TextUtils.isEmpty(path) ? url : path, mediaInterface);
        synchronized (this) {
            old = sessions.put(placementId, session);
            muted.put(placementId, mute);
        }
        // Released outside the helper lock: Session.onPrepared holds its session lock while isMute
        // takes the helper lock, so holding both here in the other order could block both threads.
        if (old != null) {
            old.release();
        }
        // An already available surface is used at once; the listener below covers a surface that
        // comes later or is recreated, and then open only rebinds the existing player.
        if (textureView.isAvailable()) {
            session.open(new Surface(textureView.getSurfaceTexture()));
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                session.open(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Pausing clears wantPlay, so when a new surface arrives the player is rebound but
                // stays paused until start is called.
                session.pause();
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public void start(String placementId) {
        Session session = get(placementId);
        if (session != null) {
            session.start();
        }
    }

    public void pause(String placementId) {
        Session session = get(placementId);
        if (session != null) {
            session.pause();
        }
    }

    /** Plays again from the start. */
    public void reStart(String placementId) {
        reStart(placementId, 0);
    }

    /** Plays again from the position (ms). */
    public void reStart(String placementId, int position) {
        Session session = get(placementId);
        if (session != null) {
            session.seekAndStart(position);
        }
    }

    public void release(String placementId, String scene) {
        Session session;
        synchronized (this) {
            session = placementId == null ? null : sessions.remove(placementId);
            // The kept position goes with the session, but the mute flag stays, so isMute still
            // answers for the id after release.
            positions.remove(placementId);
        }
        if (session != null) {
            session.release();
        }
    }

    public synchronized boolean isMute(String placementId) {
        Boolean mute = placementId == null ? null : muted.get(placementId);
        // No entry counts as muted: for an id never set, isMute is true, so the first toggleMute
        // on it unmutes.
        return mute == null || mute;
    }

    public void toggleMute(String placementId) {
        syncMuted(placementId, !isMute(placementId));
    }

    public void syncMuted(String placementId, boolean mute) {
        synchronized (this) {
            muted.put(placementId, mute);
        }
        // Before the player is prepared applyVolume does nothing; onPrepared then reads the stored
        // flag, so the change is not lost.
        Session session = get(placementId);
        if (session != null) {
            session.applyVolume(mute);
        }
    }

    /** The position (ms) kept for the placement, or its player's current one. */
    public int getCurrentPosition(String placementId) {
        // A kept position wins even while the player runs: after updateCurrentPosition(id, 12000)
        // this returns 12000 until release.
        synchronized (this) {
            Integer kept = positions.get(placementId);
            if (kept != null) {
                return kept;
            }
        }
        Session session = get(placementId);
        return session == null ? 0 : session.position();
    }

    /** Keeps a position for the placement (e.g. while its video plays elsewhere). */
    public synchronized void updateCurrentPosition(String placementId, int position) {
        positions.put(placementId, position);
    }

    public boolean isCurrentlyPlaying(String placementId) {
        Session session = get(placementId);
        return session != null && session.isPlaying();
    }

    public boolean isVideoPlayComplete(String placementId) {
        Session session = get(placementId);
        // complete is volatile, so it is read here without the session lock; start clears it when
        // playback begins again.
        return session != null && session.complete;
    }

    /**
     * State of one player: prepared gates every call that needs a prepared MediaPlayer, wantPlay
     * remembers the last start or pause asked for, and released makes open a no-op once the
     * session is gone.
     */
    private final class Session {
        private final String placementId;
        private final boolean autoClose;
        private final String source;
        private final MediaInterface mediaInterface;
        private MediaPlayer player;
        private boolean prepared;
        /**
         * Starts true so a fresh session plays as soon as it is prepared; a pause before
         * preparation keeps it from starting.
         */
        private boolean wantPlay = true;
        private boolean released;
        private volatile boolean complete;

        Session(String placementId, boolean autoClose, String source, MediaInterface mediaInterface) {
            this.placementId = placementId;
            this.autoClose = autoClose;
            this.source = source;
            this.mediaInterface = mediaInterface;
        }

        synchronized void open(Surface surface) {
            if (released) {
                return;
            }
            // A later surface only rebinds the existing player, without preparing it again, so the
            // position is kept.
            if (player != null) {
                player.setSurface(surface);
                return;
            }
            player = new MediaPlayer();
            try {
                player.setSurface(surface);
                player.setDataSource(source);
                player.setLooping(!autoClose);
                player.setOnPreparedListener(mp -> onPrepared());
                player.setOnCompletionListener(mp -> {
                    complete = true;
                    if (mediaInterface != null) {
                        mediaInterface.onComplete(mp.getDuration());
                    }
                });
                player.setOnErrorListener((mp, what, extra) -> {
                    LogUtil.iP(placementId, TAG, () -> "VideoHelper onError what:" + what + ",extra:" + extra);
                    if (mediaInterface != null) {
                        mediaInterface.onError(what, extra);
                    }
                    // Returning true marks the error as handled, which keeps MediaPlayer from
                    // calling the completion listener for it.
                    return true;
                });
                // prepareAsync returns at once; onPrepared runs later through the listener set
                // above.
                player.prepareAsync();
            } catch (Exception e) {
                LogUtil.eP(placementId, () -> "VideoHelper open " + source, e);
                if (mediaInterface != null) {
                    mediaInterface.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        }

        private synchronized void onPrepared() {
            prepared = true;
            // Volume is set only now because applyVolume ignores an unprepared player.
            applyVolume(isMute(placementId));
            if (mediaInterface != null) {
                mediaInterface.onPrepared(player.getDuration(), player.getCurrentPosition());
            }
            // If pause was called before preparation, wantPlay is false and the video waits for
            // start or reStart.
            if (wantPlay) {
                player.start();
            }
        }

        synchronized void applyVolume(boolean mute) {
            if (player != null && prepared) {
                float volume = mute ? 0f : 1f;
                player.setVolume(volume, volume);
            }
        }

        synchronized void start() {
            wantPlay = true;
            if (player != null && prepared && !player.isPlaying()) {
                // Playing again after completion clears complete, so isVideoPlayComplete turns
                // false.
                complete = false;
                player.start();
            }
        }

        synchronized void pause() {
            wantPlay = false;
            if (player != null && prepared && player.isPlaying()) {
                player.pause();
                if (mediaInterface != null) {
                    mediaInterface.onUpdated(player.getCurrentPosition());
                }
            }
        }

        synchronized void seekAndStart(int position) {
            // Before preparation the seek is dropped but start still sets wantPlay, so reStart(id,
            // 5000) then plays from the beginning once prepared.
            if (player != null && prepared) {
                player.seekTo(position);
            }
            start();
        }

        synchronized int position() {
            return player != null && prepared ? player.getCurrentPosition() : 0;
        }

        synchronized boolean isPlaying() {
            return player != null && prepared && player.isPlaying();
        }

        /**
         * A second call finds player null and changes nothing; released stays set so a late
         * surface callback cannot make a new player.
         */
        synchronized void release() {
            released = true;
            if (player != null) {
                player.release();
                player = null;
            }
            prepared = false;
        }
    }
}
