package com.ralbetec.jalnoren.core.image.listener;

/**
 * Outcome of loading an image into a view.
 */
public interface ImageLoaderListener {
    void onSuccess();

    void onError();
}
