/*
 * A single app-wide MediaPlayer wrapper that plays one sound at a time, either a raw resource
 * through play or a URL through playUrl. Every new sound first calls stop, which releases the
 * current MediaPlayer and tells any pending PlayCallback it was interrupted. The enabled flag
 * gates playIfEnabled and playUrl but not play itself, and disable also stops whatever is playing.
 * The resourceId and listener fields are shared between play, stop and the completion listener.
 */
package com.jalnoren.plugin.videool.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.jalnoren.interfaces.PlayCallback;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.utils.DebugLog;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.io.IOException;

/**
 * 描述：语音播放器
 */
public class AudioPlayer {

    /**
     * Holder idiom: the instance is built when the holder class is first loaded, which the JVM
     * does once and thread-safely on the first getInstance call.
     */
    private static class SingletonHolder {
        private final static AudioPlayer instance = new AudioPlayer();
        static AudioPlayer getInstance() {
            return instance;
        }
    }

    public static AudioPlayer getInstance() {
        return AudioPlayer.SingletonHolder.getInstance();
    }


    private AudioPlayer() {
    }


    private MediaPlayer mediaPlayer;
    private boolean enabled = true;
    private int resourceId;

    private PlayCallback listener;

    public void enable() {
        enabled = true;
    }


    public void showWifiErrorToast(Context context){
        ToastUtil.showToastShort(context.getString(R.string.wifi_error));
    }

    public void disable() {
        enabled = false;
        stop();
    }

    public void playIfEnabled(Context context, int resId) {
        if (!enabled) {
            return;
        }
        play(context, resId, null);
    }

    public void preload(Context context) {

    }

    public void play(Context context, int resId, final PlayCallback callback) {
        try {
            // A request for the same resource while it is still playing is ignored, so repeated
            // triggers do not restart it; a different resource, or one that has finished, starts
            // over.
            if (resourceId != resId || !isPlaying()) {
                // stop runs before listener is replaced, so the previous callback receives
                // playInterrupt instead of being dropped silently.
                stop();
                listener = callback;
                resourceId = resId;
                mediaPlayer = MediaPlayer.create(context, resId);
                mediaPlayer.start();
                if (callback != null) {
                    callback.playStart();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // The shared listener is cleared only if no later play call has
                            // replaced it; this callback is told it completed either way.
                            if (listener == callback) {
                                listener = null;
                            }
                            callback.playComplete();
                        }
                    });
                }
            }
        } catch (Exception ex) {
            // Exceptions from create or start are logged and reported to the caller through
            // playError.
            DebugLog.errorThrowable(ex);
            if (callback != null) {
                callback.playError();
            }
        }
    }

    /**
     * listener is cleared on playComplete, so a later stop() does not call its playInterrupt.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (listener != null) {
            listener.playInterrupt();
            listener = null;
        }
    }

    public boolean isPlaying(){
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void playUrl(String url) {
        if(!enabled || TextUtils.isEmpty(url)) {
            return;
        }
        // Like play, the URL path stops any current sound first; no callback is attached here, and
        // prepare blocks the calling thread until the source is ready.
        stop();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
