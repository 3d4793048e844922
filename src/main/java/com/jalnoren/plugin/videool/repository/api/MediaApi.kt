/*
 * Declares two Retrofit GETs on the service from MediaDataApiManager: a paged album media list,
 * which AlbumVideoRepository uses, and a play-URL lookup for one media item. The paths sit in
 * MediaPaths as compile-time constants so the annotations can refer to them.
 */
package com.jalnoren.plugin.videool.repository.api

import com.jalnoren.plugin.videool.bean.AlbumVideoItemBean
import com.jalnoren.plugin.videool.bean.ZTVideoTagInfoBean
import com.ralbetec.jalnoren.baseservice.net.MediaDataApiManager
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 请求视频内容
 */
interface MediaApi {

    object MediaApiHolder {
        fun createService(): MediaApi {
            return MediaDataApiManager.getInstance().create(MediaApi::class.java)
        }
    }

    /**
     *
     * 获取专辑视频列表
     */
    @GET(MediaPaths.ALBUM_PATH)
    suspend fun getAlbumVideoList(
        @Query("AlbumID") tagCode: String,
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int,
        @Query("SupportPublishTypes") supportPublishTypes: String?
    ): BBResponse<AlbumVideoItemBean>

    /**
     * 获取视频链接
     */
    @GET(MediaPaths.PLAY_URL_PATH)
    suspend
    /**
     * Retrofit leaves out any query whose value is null, so a null mediaId or lang drops that
     * parameter.
     */
    fun getVideoInfo(
        @Query("MediaID") mediaId: String?,
        @Query("Retry") retry: Int,
        @Query("level") level: Int,
        @Query("lang") lang: String?,
    ): BBResponse<ZTVideoTagInfoBean>


    interface MediaPaths {
        companion object {
            /**
             * 专辑媒资
             */
            const val ALBUM_PATH = "AlbumInfo/GetAlbumMediaInfoPage"

            /**
             * 获取播放地址
             */
            const val PLAY_URL_PATH = "MediaInfo/GetPlayUrl"
        }
    }
}
