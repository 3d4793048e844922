/*
 * Exposes one shared API manager for media data, whose domain comes from
 * BBNetWorkHelper.getDomain(4), and groups the relative endpoint paths for play, cast, album video
 * list and album info requests in the nested Url class.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.baseservice.template.BaseApiManager;

/**
 * description 数据接口
 */
public class MediaDataApiManager extends BaseApiManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static MediaDataApiManager INSTANCE = new MediaDataApiManager();

    public static MediaDataApiManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected BBDomain createDomain() {
        return BBNetWorkHelper.getDomain(4);
    }

    public static class Url {

        /**
         * 播放地址
         */
        public static final String VIDEO_PLAY = "MediaInfo/GetPlayUrl";
        /**
         * 投屏地址
         */
        public static final String VIDEO_CASTER = "MediaInfo/GetScreenUrl";
        /**
         * 视频列表
         */
        public static final String VIDEO_ALBUM_VIDEO_LIST = "AlbumInfo/GetAlbumMediaInfoPage";
        /**
         * 视频专辑信息
         */
        public static final String VIDEO_ALBUM_INFO = "AlbumInfo/GetAlbumInfo";
    }
}
