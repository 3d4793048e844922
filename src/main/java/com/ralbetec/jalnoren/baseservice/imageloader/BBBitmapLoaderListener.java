/*
 * Bitmap load callback: onSuccess gets the loaded Bitmap, and onError reports failure without
 * details.
 */
package com.ralbetec.jalnoren.baseservice.imageloader;

import android.graphics.Bitmap;

/**
 * 图片加载器Bitmap监听器
 */
public interface BBBitmapLoaderListener {

    void onSuccess(Bitmap bitmap);

    void onError();
}
