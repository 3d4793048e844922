/*
 * Album plugin contract: pick images or videos with the outcome reported through a listener, and
 * save an image or video into the album.
 */
package com.ralbetec.jalnoren.baseservice.plugins.album;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBasePlugin;

/**
 * 相册插件
 *
 */
public interface IAlbum extends IBasePlugin {

    /**
     * Picker form with a selection mode and size limit; the listener receives the outcome.
     */
    void openAlbum(boolean isSingle, final int limitSize,
                   String path , IAlbumPickListener listener,
                   final boolean isVideo, boolean isClipped);

    void openAlbum(String path , IAlbumPickListener listener,
                   final boolean isVideo, boolean isClipped);


    /**
     * 直接保存图片到相册
     *
     * @param url 图片地址/图片base64串
     */
    void saveImageToAlbum(String url);

    /**
     * 直接保存视频到相册。参数为视频文件路径
     *
     * @param url 本地视频路径
     */
    void saveVideoToAlbum(String url);
}
