package com.jalnoren.aiolos.callback;

/**
 * Callback told how many items were cleared, passed as a long.
 */
public interface ClearCallback {
    void onCleared(long count);
}
