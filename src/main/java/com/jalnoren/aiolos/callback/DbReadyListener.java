package com.jalnoren.aiolos.callback;

/**
 * Listener with a single no-argument method that signals readiness.
 */
public interface DbReadyListener {
    void onReady();
}
