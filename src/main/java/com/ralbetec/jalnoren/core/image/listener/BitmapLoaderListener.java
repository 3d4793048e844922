package com.ralbetec.jalnoren.core.image.listener;

import android.graphics.Bitmap;

/**
 * Outcome of loading an image as a bitmap.
 */
public interface BitmapLoaderListener {
    void onSuccess(Bitmap bitmap);

    void onError();
}
