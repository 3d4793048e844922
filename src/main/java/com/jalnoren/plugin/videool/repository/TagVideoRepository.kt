/*
 * Fetches the materials for a tag and type, passing 0 and 1000 to the API, and turns them into
 * items marked free. It sets new, hot and limited-free flags from substrings of `markTag`. Entries
 * with neither a name nor a cover are skipped, matching the filter applied to the cached list. URL
 * resolution uses the base class's retrying media API call.
 */
package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.VideoLog
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.bean.ZTVideoTagBean
import com.jalnoren.plugin.videool.repository.api.MaterialsApi

/**
 * Describe: 视频内容获取实现
 */
class TagVideoRepository(
    var tagId: String?,
    var type: String?,
) : BaseVideoRepository() {

    init {
        // Joins both parts, so tag "12" and type "a" give "12_a"; a null part becomes the text
        // "null".
        key = tagId + "_" + type
    }

    /**
     * 获取视频列表返回 bean
     * @return List<VideoOlItemBean> 列表，非空
     */
    override suspend fun loadVideoList(): List<VideoOlItemBean> {
        val olList = arrayListOf<VideoOlItemBean>()
        try {
            val response = MaterialsApi.MaterialsApiHolder.createService()
                .getVideoUrl(tagId, type, 0, 1000)
            if (response.isSuccess() && response.data != null) {
                val videoTagBean = response.data
                videoTagBean.materialsData?.forEach { data ->
                    when {
                        data.fieldData?.name == null && data.fieldData?.coverUrl == null -> {
                            VideoLog.logger.log { skippedItemLog(data) }
                        }

                        else -> {
                            val videoItemBean = VideoOlItemBean()
                            // The id is converted with `toString()`, so the cache and
                            // play-position lookups compare it as a string.
                            videoItemBean.id = data.id.toString()
                            videoItemBean.name = data.fieldData?.name
                            videoItemBean.coverUrl = data.fieldData?.coverUrl
                            videoItemBean.free = true
                            videoItemBean.tag = data.markTag
                            // Flags are set only when `markTag` is present and are independent
                            // substring checks, so one tag can set more than one flag.
                            data.markTag?.apply {
                                videoItemBean.isNew = contains("新")
                                videoItemBean.isHot = contains("热")
                                videoItemBean.isLimitFree = contains("限免")
                            }
                            olList.add(videoItemBean)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // An exception partway through the loop returns the items added so far, so the list
            // may be partial.
            e.printStackTrace()
        }

        // Logs the final count, including 0 after a failure.
        VideoLog.logger.log { videoListLog(olList) }
        return olList
    }

    private fun videoListLog(olList: ArrayList<VideoOlItemBean>): String {
        return "getVideoList size: ${olList.size}"
    }

    private fun skippedItemLog(data: ZTVideoTagBean.MaterialsData): String {
        return "获取到不符合展示数据，不添加进列表 id: ${data.id}"
    }

}
