/*
 * Fetches the collected-video list from CollectApi in one request and converts each entry to a
 * VideoOlItemBean, keyed by the functionId passed in. With no active network it returns an empty
 * list at once, before any event is recorded. Otherwise it follows the same event pattern as
 * AlbumVideoRepository. It records one event at the start and one on a non-empty success. Any
 * other outcome or exception records one more event carrying the response code or the exception
 * text.
 */
package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.repository.api.CollectApi
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.utils.NetUtil

class CollectVideoRepository(functionId: String?) : BaseVideoRepository() {

    init {
        key = functionId
    }

    override suspend fun loadVideoList(): List<VideoOlItemBean> {
        val list = mutableListOf<VideoOlItemBean>()
        if (!NetUtil.isNetActive()) {
            return list
        }
        try {
            AnalysisManager.recordEvent("D6CA4A76A5564BBFED61845790B53F64")
            val functionApi = CollectApi.CollectApiHolder.createService()
            // The function ID sent is a fixed constant, and the constructor's functionId only
            // serves as the key; page 0 with size 10000 fetches the whole list in one call.
            val response = functionApi.getVideoList("7a91a681f0794c6aa678c9fc8281a9a5", 0, 10000, 1)
            if (response.isSuccess && response.data != null) {
                response.data.data?.takeIf { it.isNotEmpty() }?.let {
                    it.forEach { item ->
                        val videoBean = VideoOlItemBean().apply {
                            this.id = item.id
                            // Falls back to title when fieldData is null or its name is null or
                            // empty; for example, a name of "" yields the title.
                            this.name = if (item.fieldData?.name.isNullOrEmpty()) {
                                item.title
                            } else {
                                item.fieldData?.name
                            }
                            this.coverUrl = item.picUrl
                            // The flags below use substring checks, so one tag can set several:
                            // "限免新" sets isLimitFree and isNew and clears isHot; a null markTag
                            // leaves all three untouched.
                            this.tag = item.markTag
                            // 判断是否是限免
                            item.markTag?.let { tag ->
                                isNew = tag.contains("新")
                                isHot = tag.contains("热")
                                isLimitFree = tag.contains("限免")
                            }
                        }
                        list.add(videoBean)
                    }
                    AnalysisManager.recordEvent("07C038067B05F32FF159F410E4C7A01B")
                    return list
                }
            }
            // Reached for an unsuccessful response, null data or an empty list, each reported with
            // the same code text.
            AnalysisManager.recordEvent(
                "A26859EEA87AD3BA41B314AA2BA2E7C2",
                "videolist response code:${response.code}"
            )
        } catch (e: Exception) {
            e.printStackTrace()
            AnalysisManager.recordEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", e.toString())
        }
        return list
    }

}
