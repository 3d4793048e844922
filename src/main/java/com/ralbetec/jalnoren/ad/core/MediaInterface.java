package com.ralbetec.jalnoren.ad.core;

/**
 * Callbacks of an ad video player (VideoHelper, AudioHelper) to the view that shows it.
 */
public interface MediaInterface {
    void onPrepared(int duration, int position);

    void onUpdated(int position);

    void onComplete(int duration);

    void onError(int what, int extra);
}
