/*
 * Image load callback that signals only success or failure, with no result data.
 */
package com.ralbetec.jalnoren.baseservice.imageloader;

/**
 * 图片加载器监听器
 */
public interface BBImageLoaderListener {
    void onSuccess();

    void onError();
}
