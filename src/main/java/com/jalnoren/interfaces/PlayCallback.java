package com.jalnoren.interfaces;

/**
 * Steps of a prompt sound's playback.
 */
public interface PlayCallback {
    void playStart();

    void playComplete();

    void playError();

    void playInterrupt();
}
