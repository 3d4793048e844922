package com.ralbetec.jalnoren.network;

/**
 * Holds subscriptions or resources that release() gives up.
 */
public interface Releasable {
    void release();
}
