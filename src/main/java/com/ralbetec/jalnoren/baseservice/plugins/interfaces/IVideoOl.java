package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import com.ralbetec.jalnoren.baseservice.bean.VideoCacheBean;
import com.ralbetec.jalnoren.baseservice.bean.VideoOlBean;

import java.util.List;
import java.util.Map;

/**
 * Video navigation and cache. Albums are opened by String ID through two toVideoAlbum overloads
 * and an OTT variant.
 */
public interface IVideoOl extends IBasePlugin {

    /**
     * 跳转视频专辑
     *
     * @param albumId 专辑ID
     */
    void toVideoAlbumOTT(String albumId);

    /**
     * 跳转视频专辑
     *
     * @param albumId 专辑ID
     */
    void toVideoAlbum(String albumId);

    /**
     * method:跳转视频专辑+ 点击格式
     *
     * @param albumId 专辑ID
     * @param params  {
     *                "source" : "首页-推荐",
     *                "coverName" : "1",
     *                "videoName" : "2",
     *                }
     */
    void toVideoAlbum(String albumId, String source, Map<String, Object> params);

    /**
     * 跳转合集列表
     *
     * @param gameId
     */
    void toGameVideoList(String gameId);

    /**
     * 跳转合集详情
     *
     * @param gameId
     */
    void toCustomVideo(VideoOlBean gameId);

    /**
     * 跳转游戏影片列表
     *
     * @param source
     * @param categoryId
     * @param isShowAd
     */
    void toGameVideoCategory(String source, String categoryId, boolean isShowAd);


    List<VideoCacheBean> getVideoCacheList();

    /**
     * Deletes by cache bean. The next method deletes by ID string.
     */
    void deleteVideoCache(List<VideoCacheBean> list);

    void deleteVideoCacheById(List<String> list);

    /**
     * Boolean query with no arguments, like isInMemberCenter.
     */
    boolean isInVideoOl();
}
