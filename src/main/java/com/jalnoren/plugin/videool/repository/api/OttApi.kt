/*
 * Declares the OTT video endpoints, created through NetworkManager. The list call sends a request
 * body the caller builds. The detail call sends the video ID as a form field.
 */
package com.jalnoren.plugin.videool.repository.api

import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.videool.bean.OttVideoItemBean
import com.jalnoren.plugin.videool.bean.VideoInfoBean
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The list path starts with a slash, so Retrofit resolves it from the host root; the detail path
 * is relative to the base URL and drops video_id when null.
 */
interface OttApi {

    object OttApiHolder {

        @JvmStatic
        fun createService(): OttApi {
            return NetworkManager.create(OttApi::class.java)
        }

        /**
         * 空方法，不执行任何操作
         */
        @JvmStatic
        fun initialize() = Unit
    }

    /**
     * 获取OTT视频列表
     */
    @POST("/v4/get_ott_videolist")
    suspend fun getOttVideolist(@Body requestBody: RequestBody): BaseRespBean<List<OttVideoItemBean>>

    /**
     * 获取OTT视频详情
     */
    @FormUrlEncoded
    @POST("v4/get_app_video_detail")
    suspend fun getOttVideoInfo(@Field("video_id") videoId: String?): BaseRespBean<VideoInfoBean>


}
