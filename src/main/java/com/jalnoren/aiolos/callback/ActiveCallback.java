/*
 * Callback pair reporting success or failure, with no data passed either way.
 */
package com.jalnoren.aiolos.callback;

public interface ActiveCallback {
    void onSuccess();

    void onFailure();
}
