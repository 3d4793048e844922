/*
 * Video navigation contract: pack videos, pack lists, the video list, albums and OTT albums. The
 * two toPackVideo overloads differ only by barCode.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 视频跳转的插件
 *
 */
public interface IVideoNavigation {
    void toPackVideo(String code,String id,String barCode,String supplier,boolean isAutoShare);

    void toPackVideo(String code,String id,String supplier,boolean isAutoShare);

    /**
     * 跳转视频列表
     */
    void toVideoList();

    /**
     * 跳转视频专辑
     */
    void toVideoAlbum(String supplier);

    void toVideoAlbumOTT(String voiceType, String extra);

    void toPackVideoList(String code, String supplier,boolean isAutoShare);
}
