/*
 * Loads all videos of one album through MediaApi in a single request and turns each media item
 * into a VideoOlItemBean for the shared BaseVideoRepository flow. The album ID is also the
 * repository key, set once in init. Each load records an event through AnalysisManager before the
 * request. A non-empty success records a second event and returns the mapped list. An empty or
 * failed response, or an exception, records a third event and returns whatever the list holds.
 */
package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.repository.api.MediaApi
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/***
 * 专辑视频仓库
 */
class AlbumVideoRepository(albumId: String?) : BaseVideoRepository() {
    var albumId: String?

    init {
        this.albumId = albumId
        // key belongs to BaseVideoRepository; storing the album ID there ties this instance to
        // that album.
        key = albumId
    }

    override suspend fun loadVideoList(): List<VideoOlItemBean> {
        val list = mutableListOf<VideoOlItemBean>()
        try {
            AnalysisManager.recordEvent("D6CA4A76A5564BBFED61845790B53F64")
            // The request below asks for page 0 with size 1000, so at most 1000 items come back in
            // one call; a null albumId makes !! throw, and the catch then returns the empty list.
            val mediaApi = MediaApi.MediaApiHolder.createService()
            //请求专辑视频列表接口
            val response = mediaApi.getAlbumVideoList(albumId!!, 0, 1000, "1,2,3")
            if (response.isSuccess && response.data != null) {
                response.data.albumMediaData?.takeIf { it.isNotEmpty() }?.let {
                    it.forEach { item ->
                        val videoBean = VideoOlItemBean().apply {
                            this.id = "${item.mediaID}"
                            this.name = item.name
                            this.coverUrl = item.coverUrl
                            // The tag checks below use exact matches, so a markTag of "新热" sets
                            // neither isNew nor isHot, unlike the substring checks in
                            // CollectVideoRepository.
                            this.tag = item.markTag
                            // 判断是否是限免
                            if (item.publishType == 3) {
                                isLimitFree = true
                            } else if (item.mediaPrice > 0) {
                                // Reached only for a positive price; when publishType is not 3 and
                                // the price is 0 or less, isLimitFree keeps whatever value the
                                // bean already holds.
                                isLimitFree = false
                            }
                            // 判断是否是热门或新品
                            when (item.markTag) {
                                "新" -> {
                                    isNew = true
                                }
                                "热" -> {
                                    isHot = true
                                }
                            }
                        }
                        list.add(videoBean)
                    }
                    AnalysisManager.recordEvent("07C038067B05F32FF159F410E4C7A01B")
                    // Returning here skips the failure event below, which therefore fires only for
                    // unsuccessful, null-data or empty responses.
                    return list
                }
            }
            AnalysisManager.recordEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", response.status)
        } catch (e: Exception) {
            e.printStackTrace()
            AnalysisManager.recordEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", e.toString())
        }
        // If an exception is thrown partway through the loop, items added before it are still
        // returned.
        return list
    }

}
