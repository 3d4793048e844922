/*
 * Singleton that requests and gives up music-stream audio focus for the app and passes focus
 * changes to registered listeners. Losing focus, permanently or for a while, calls onMusicPause on
 * each listener; gaining it calls onMusicResume. hasFocused caches the current state, so repeated
 * requestAudioFocus calls do not ask the system again. If the AudioManager could not be obtained,
 * every method does nothing or returns false.
 */
package com.ralbetec.jalnoren.baseservice.core;

import android.content.Context;
import android.media.AudioManager;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 说明：音频焦点监听
 *
 */
public class BBAudioManager implements AudioManager.OnAudioFocusChangeListener {

    private static BBAudioManager INSTANCE = new BBAudioManager();

    AudioManager mAudioManager;
    /**
     * Set to true after a granted request or a gain callback, and cleared on loss or a successful
     * abandon. AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK matches no case in onAudioFocusChange, so it
     * leaves this flag unchanged and pauses no one.
     */
    boolean hasFocused;

    private BBAudioManager() {
        try {
            // Any failure here, such as no context yet, leaves mAudioManager null, which turns
            // every other method into a no-op through enable().
            mAudioManager = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private boolean enable() {
        return mAudioManager != null;
    }

    public static BBAudioManager getInstance() {
        return INSTANCE;
    }

    /**
     * Callbacks for focus changes; both may run on whatever thread the system uses to deliver
     * focus changes.
     */
    public interface OnAudioFocusChangeListener {
        void onMusicPause();

        void onMusicResume();
    }

    /**
     * Copy-on-write, so pause and resume iterate over a snapshot, and a listener may add or remove
     * itself from inside a callback without breaking the loop.
     */
    CopyOnWriteArrayList<OnAudioFocusChangeListener> audioFocusChangeListeners = new CopyOnWriteArrayList<>();

    /**
     * Null listeners are ignored, and so is every listener while focus handling is disabled. The
     * contains check keeps each listener registered, and so notified, only once.
     */
    public void addListener(OnAudioFocusChangeListener onAudioFocusChangeListener) {
        if (!enable() || onAudioFocusChangeListener == null) {
            return;
        }
        if (!audioFocusChangeListeners.contains(onAudioFocusChangeListener)) {
            audioFocusChangeListeners.add(onAudioFocusChangeListener);
        }
    }

    public void removeListener(OnAudioFocusChangeListener onAudioFocusChangeListener) {
        if (!enable() || onAudioFocusChangeListener == null) {
            return;
        }
        audioFocusChangeListeners.remove(onAudioFocusChangeListener);
    }

    /**
     * Returns the cached true without calling the system when focus is already held. For example,
     * a second call after a granted request returns true at once.
     */
    public boolean requestAudioFocus() {
        if (!enable()) {
            return false;
        }
        if (hasFocused) {
            return true;
        }
        try {
            // Only AUDIOFOCUS_REQUEST_GRANTED counts as holding focus; any other result stores
            // false.
            hasFocused = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } catch (Throwable e) {
            e.printStackTrace();
            hasFocused = false;
        }
        return hasFocused;
    }

    public void abandonFocus() {
        if (!enable()) {
            return;
        }
        try {
            mAudioManager.abandonAudioFocus(this);
            // The flag is cleared only if abandonAudioFocus did not throw.
            hasFocused = false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Listeners are paused before the flag is cleared.
                pause();
                hasFocused = false;
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            case AudioManager.AUDIOFOCUS_GAIN:
                // The flag is set before listeners resume, so a listener that calls
                // requestAudioFocus from onMusicResume gets true without a new system request.
                hasFocused = true;
                resume();
                break;
        }
    }

    private void pause() {
        // With no listeners there is nothing to notify.
        if (audioFocusChangeListeners != null && audioFocusChangeListeners.size() == 0) {
            return;
        }
        try {
            for (OnAudioFocusChangeListener onAudioFocusChangeListener : audioFocusChangeListeners) {
                // Each listener's error is caught separately, so one failing listener does not
                // stop the others from being paused.
                if (onAudioFocusChangeListener == null) {
                    continue;
                }
                try {
                    onAudioFocusChangeListener.onMusicPause();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {

        }
    }

    private void resume() {
        // With no listeners there is nothing to notify.
        if (audioFocusChangeListeners != null && audioFocusChangeListeners.size() == 0) {
            return;
        }
        try {
            for (OnAudioFocusChangeListener onAudioFocusChangeListener : audioFocusChangeListeners) {
                if (onAudioFocusChangeListener == null) {
                    continue;
                }
                // Each listener's error is caught separately, so the rest still resume.
                try {
                    onAudioFocusChangeListener.onMusicResume();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
