package com.jalnoren.aiolos.callback;

/**
 * Callback receiving a total count and a long date on success, or failure.
 */
public interface ResultCallback2 {
    void onSuccess(int totalCount, long createDate);

    void onFailure();
}
