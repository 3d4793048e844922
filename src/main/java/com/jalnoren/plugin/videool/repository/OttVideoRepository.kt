/*
 * Loads the video list for one id and language, turning each response entry into an item whose URL
 * is the entry's `standby_url`. Analytics events are recorded around the request.
 * `resolveVideoInfo` makes no network call and returns the item's own URL, skipping the base
 * class's retry logic. `key` is the video id, so the list cache is kept per id. The companion
 * fields are shared by every instance.
 */
package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.repository.api.OttApi
import com.jalnoren.utils.downloadutils.ApiUrlBuilder
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.utils.LanguageUtil

/**
 * Describe: 视频内容获取实现
 */
class OttVideoRepository(var videoId: String?) : BaseVideoRepository() {

    init {
        // The cache key is the raw id; a null id leaves `key` null.
        key = videoId
    }

    companion object {
        /**
         * When non-empty, this takes precedence over `LanguageUtil.getLanguage()` for every
         * instance.
         */
        var cachedLanguage: String? = null
        /**
         * Set to the current time after each successful, non-empty list fetch.
         */
        var lastFetchTime = 0L
    }

    /**
     * 获取视频列表返回 bean
     * @return List<VideoOlItemBean> 列表，非空
     */
    override suspend fun loadVideoList(): List<VideoOlItemBean> {
        val olList = arrayListOf<VideoOlItemBean>()
        try {
            val language = if (cachedLanguage.isNullOrEmpty()) {
                LanguageUtil.getLanguage()
            } else {
                cachedLanguage
            }
            AnalysisManager.recordEvent("D6CA4A76A5564BBFED61845790B53F64")
            // A null result from `build()` throws here; the catch below records it with the
            // failure event, and an empty list is returned.
            val response = OttApi.OttApiHolder.createService()
                .getOttVideolist(
                    ApiUrlBuilder.getInstance()
                        .param("id", videoId)
                        .param("lang", language)
                        .build()!!
                )
            // Null or empty data counts as a failure, recording the failure event with the
            // response status.
            if (response.isSuccess() && !response.data.isNullOrEmpty()) {
                response.data.forEach {
                    VideoOlItemBean().apply {
                        id = it.id
                        name = it.name
                        coverUrl = it.img
                        url = it.standby_url
                        olList.add(this)
                    }
                }
                AnalysisManager.recordEvent("07C038067B05F32FF159F410E4C7A01B")
                lastFetchTime = System.currentTimeMillis()
            } else {
                AnalysisManager.recordEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", response.status)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AnalysisManager.recordEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", e.toString())
        }
        // Never null; empty on any failure, which makes `deliverVideoList` keep the cached list.
        return olList
    }

    override suspend fun resolveVideoInfo(
        videoOlItemBean: VideoOlItemBean,
        videoOlInfo: VideoOlInfoBean?,
    ): VideoOlInfoBean? {
        // The retry counters and the previous result are ignored; an item without a URL yields
        // null.
        if (videoOlItemBean.url.isNullOrEmpty()) return null
        return VideoOlInfoBean().apply {
            url = videoOlItemBean.url
        }
    }

}
