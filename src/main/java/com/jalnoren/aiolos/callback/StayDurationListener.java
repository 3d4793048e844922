package com.jalnoren.aiolos.callback;

/**
 * Listener given foreground state and a duration on change, and a duration on exit.
 */
public interface StayDurationListener {
    void onStateChanged(boolean isForeground, long duration);

    void onExit(long duration);
}
