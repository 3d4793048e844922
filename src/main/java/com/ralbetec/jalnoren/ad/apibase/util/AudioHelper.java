/*
 * Plays one audio stream per placement id through Android's MediaPlayer, and starts it by itself
 * once asynchronous preparation finishes. The shared helper keeps two maps under one lock: one
 * from each placement to its current AudioSession, and one holding the last pause or start request
 * for that placement. init swaps in a new session, releases the old one, and issues prepareAsync.
 * When the player reports prepared, the session checks that it was neither released nor replaced,
 * then hands back to the helper, which starts playback only if the placement is not paused and the
 * session is still the mapped one. When playback completes, the placement's session is released.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.ralbetec.jalnoren.ad.core.MediaInterface;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class AudioHelper{
    private static final String TAG = "Audio";
    /**
     * Guards both maps below. It is held only while a map is read or written, never while a
     * MediaPlayer method runs, so slow player calls happen outside it.
     */
    private final Object playbackLock = new Object();
    private final Map<String, AudioSession> sessionMap = new HashMap<>();
    /**
     * Holds the target state per placement: true after pause, false after start, and removed by
     * release. init leaves it untouched, so a placement paused before init stays silent after
     * preparation until start is called.
     */
    private final Map<String, Boolean> pausedPlacementMap = new HashMap<>();

    private void clearPaused(String placeId) {
        synchronized (playbackLock) {
            pausedPlacementMap.remove(placeId);
        }
    }

    /**
     * The instance is created when SingletonHolder is first loaded, which happens on the first
     * call here.
     */
    public static AudioHelper getDefault() {
        return SingletonHolder.getInstance();
    }

    private AudioSession getSession(String placeId) {
        synchronized (playbackLock) {
            return sessionMap.get(placeId);
        }
    }

    /**
     * Treats null and "" alike as no placement; every public method returns at once for them.
     */
    private static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }

    private boolean isPaused(String placeId) {
        synchronized (playbackLock) {
            Boolean paused = pausedPlacementMap.get(placeId);
            return paused != null && paused;
        }
    }

    /**
     * This is the route by which the session's prepared listener reaches the helper's private
     * handling below.
     */
    static void dispatchSessionPrepared(AudioHelper helper, String placeId, AudioSession audioSession) {
        helper.onSessionPrepared(placeId, audioSession);
    }

    /**
     * Runs after a session's player has prepared; this is the only place preparation leads to
     * playback. A placement paused in the meantime keeps waiting for start(), and a session that
     * init has since replaced is ignored, so only the mapped session can play.
     */
    private void onSessionPrepared(String placeId, AudioSession audioSession) {
        if (isPaused(placeId)) {
            LogUtil.iP(placeId, TAG, () -> "AudioHelper_onPrepared skipped, target state is paused");
            return;
        }
        if (this.getSession(placeId) != audioSession) {
            LogUtil.iP(placeId, TAG, () -> "AudioHelper_onPrepared ignored for stale session");
            return;
        }
        AudioSession.startSession(audioSession);
    }

    /**
     * Removes the entry only if it still points to this session. A release that runs alongside
     * init therefore cannot drop the newer session that init just stored.
     */
    private void removeSession(String placeId, AudioSession audioSession) {
        synchronized (playbackLock) {
            if (sessionMap.get(placeId) == audioSession) {
                sessionMap.remove(placeId);
            }
        }
    }

    private void setPaused(String placeId, boolean paused) {
        synchronized (playbackLock) {
            pausedPlacementMap.put(placeId, paused);
        }
    }

    /**
     * The old session is taken out and the new one stored in a single locked step, so a late
     * prepared callback from the old session fails the stale check. The old player is released
     * before the new one starts preparing. Player errors are passed to mediaListener.
     */
    public void init(Context context, String placeId, String audioUrl, MediaInterface mediaListener) {
        if (isEmpty(placeId)) return;
        AudioSession oldSession;
        AudioSession newSession;
        synchronized (playbackLock) {
            oldSession = sessionMap.remove(placeId);
            newSession = new AudioSession(placeId, audioUrl, mediaListener);
            sessionMap.put(placeId, newSession);
        }
        if (oldSession != null) {
            AudioSession.releaseSession(oldSession);
        }
        AudioSession.initSession(newSession);
    }

    /**
     * The paused flag is set before the session is paused, so a session that is still preparing
     * will not be started automatically when preparation ends.
     */
    public void pause(String placeId) {
        if (isEmpty(placeId)) return;
        setPaused(placeId, true);
        AudioSession session = getSession(placeId);
        if (session != null) {
            AudioSession.pauseSession(session);
        }
    }

    /**
     * The paused flag is cleared even when no session exists, so a later init plays as soon as it
     * is prepared. The completion listener also calls this method, which ends the placement after
     * playback.
     */
    public void release(String placeId) {
        if (isEmpty(placeId)) return;
        AudioSession session = getSession(placeId);
        if (session == null) {
            clearPaused(placeId);
            return;
        }
        clearPaused(placeId);
        removeSession(placeId, session);
        AudioSession.releaseSession(session);
    }

    /**
     * The paused flag is cleared first. If the session is still preparing, its start() only logs,
     * and playback begins later in onSessionPrepared.
     */
    public void start(String placeId) {
        if (isEmpty(placeId)) return;
        setPaused(placeId, false);
        AudioSession session = getSession(placeId);
        if (session != null) {
            AudioSession.startSession(session);
        }
    }

    /**
     * Owns one MediaPlayer for one placement and tracks it with three flags: preparing runs from
     * prepareAsync to the prepared callback, playing runs from start until pause or release, and
     * released is set on teardown so that late callbacks are dropped.
     */
    private final class AudioSession {
        private final String placeId;
        private final String audioUrl;
        private final MediaInterface mediaInterface;
        private MediaPlayer mediaPlayer;
        private boolean playing;
        private volatile boolean preparing;
        private boolean released;

        private AudioSession(String placeId, String audioUrl, MediaInterface mediaInterface) {
            this.placeId = placeId;
            this.audioUrl = audioUrl;
            this.mediaInterface = mediaInterface;
        }

        static void initSession(AudioSession session) {
            session.init();
        }

        static void pauseSession(AudioSession session) {
            session.pause();
        }

        static void releaseSession(AudioSession session) {
            session.releaseInternal();
        }

        static void startSession(AudioSession session) {
            session.start();
        }

        /**
         * 初始化MediaPlayer
         */
        private void initMediaPlayer() {
            // 加载多媒体文件
            LogUtil.iP(placeId, TAG, () -> "AudioHelper_play: " + audioUrl);
            // Each init builds a new player; a session never reuses one.
            mediaPlayer = new MediaPlayer();
            // If setDataSource or prepareAsync throws, the exception is only printed. The player
            // stays assigned, preparing stays false and no prepared callback follows, so nothing
            // starts automatically.
            try {
                //设置音频流地址（本地或网络）
                mediaPlayer.setDataSource(audioUrl);
                // 准备监听器
                mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    LogUtil.iP(placeId, TAG, () -> "AudioHelper_onPrepared");
                    preparing = false;
                    // Dropped when the session was released, or its player replaced, before
                    // preparation finished; for example, release() was called while the stream was
                    // still loading.
                    if (released || AudioSession.this.mediaPlayer != mediaPlayer) {
                        LogUtil.iP(placeId, TAG, () -> "AudioHelper_onPrepared ignored for released session");
                        return;
                    }
                    dispatchSessionPrepared(AudioHelper.this, placeId, AudioSession.this);
                });
                //发生错误
                mediaPlayer.setOnErrorListener((mediaPlayer, error, errorMsg) -> {
                    LogUtil.iP(placeId, TAG, () -> "AudioHelper_onError what:" + error + ",extra：" + errorMsg);
                    if (mediaInterface != null) {
                        mediaInterface.onError(error, errorMsg);
                    }
                    // Returning false tells MediaPlayer the error was not handled, so it calls the
                    // completion listener next, and an error also ends in releasing the placement.
                    return false;
                });
                // 播放完毕
                mediaPlayer.setOnCompletionListener((mediaPlayer) -> {
                    LogUtil.iP(placeId, TAG, () -> "AudioHelper_onCompletion");
                    // Goes through the helper's release rather than releaseInternal, so the map
                    // entry and the paused flag are cleared as well.
                    getOuterHelper().release(placeId);
                });
                mediaPlayer.prepareAsync();
                // Set only after prepareAsync returned without throwing. playing is reset because
                // this player has not started yet.
                preparing = true;
                playing = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private AudioHelper getOuterHelper() {
            return AudioHelper.this;
        }

        private void init() {
            initMediaPlayer();
        }

        private void pause() {
            // Pausing needs both the flag and the player's own state to say it is playing. While
            // preparing, only the flag is reset; the helper's paused flag is what keeps the stream
            // from starting after preparation.
            try {
                //如果正在播放，就暂停
                if ((playing && mediaPlayer !=null &&mediaPlayer.isPlaying())) {
                    LogUtil.iP(placeId, TAG, () -> "AudioHelper_pause, playing:" + playing + ",mediaPlayer isPlaying:" + mediaPlayer.isPlaying());
                    mediaPlayer.pause();
                    playing = false;
                } else if(preparing)
                {
                    LogUtil.iP(placeId, TAG, () -> "AudioHelper_pause preparing:" + preparing);
                    playing = false;
                } else {
                    LogUtil.iP(placeId, TAG, () -> "AudioHelper_pause has not excute, playing:" + playing + ",mediaPlayer isPlaying:" + (mediaPlayer != null?mediaPlayer.isPlaying():"null"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void releaseInternal() {
            // Marked released before the player is torn down, so a prepared callback still waiting
            // to run sees it and returns.
            released = true;
            LogUtil.iP(placeId, TAG, () -> "AudioHelper_release");
            try {
                if (mediaPlayer != null) {
                    try {
                        // stop has its own try because it can throw IllegalStateException when the
                        // player was never initialized, and release must still run.
                        mediaPlayer.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            preparing = false;
            playing = false;
        }

        private void start() {
            // Starts only a prepared, idle player. It does not start while preparing (the prepared
            // path handles that), does not start twice, and does not start after release has set
            // the player to null.
            try {
                //没有播放就播放
                if ((!preparing && !playing && mediaPlayer !=null && !mediaPlayer.isPlaying())) {
                    LogUtil.iP(placeId, TAG, () -> "AudioHelper_start");
                    mediaPlayer.start();
                    playing = true;
                } else if(preparing)
                {
                    LogUtil.iP(placeId, TAG, () -> "AudioHelper_start waiting prepare");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class SingletonHolder {
        private static final AudioHelper instance = new AudioHelper();

        static AudioHelper getInstance() {
            return instance;
        }
    }
}
