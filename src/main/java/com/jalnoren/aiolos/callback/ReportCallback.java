package com.jalnoren.aiolos.callback;

/**
 * Turns onComplete of the listener-package callback into a call to notifyListener.
 */
public interface ReportCallback extends com.jalnoren.aiolos.listener.ReportCallback {
    void notifyListener();

    @Override
    default void onComplete() {
        notifyListener();
    }
}
