/*
 * Receives an album pick result: a string on success, nothing on failure.
 */
package com.ralbetec.jalnoren.baseservice.plugins.album;

/**
 * 打开相册选择回调
 */
public interface IAlbumPickListener {
    void onSucceed(String s);

    void onFail();
}
