package com.jalnoren.aiolos.callback;

/**
 * An ActiveListener whose onNotify simply calls onDone, so implementers write only onDone.
 */
public interface VoidCallback extends ActiveListener {
    void onDone();

    @Override
    default void onNotify() {
        onDone();
    }
}
