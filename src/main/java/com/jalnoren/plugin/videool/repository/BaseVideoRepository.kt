/*
 * Defines the shared video-source logic: each subclass supplies `loadVideoList`, and this base
 * class resolves a playable URL and chooses what to play. `resolveVideoInfo` reads the retry count
 * and level from the previous result and passes them to `fetchVideoInfo`. That method calls the
 * media API and calls itself again with a higher retry count until it gets a URL, the server says
 * no retries remain, or the count passes 10. `deliverVideoList` merges the online list with the
 * list cached under `key` and picks a start index and time based on WiFi, metered data or no
 * network. It then saves a non-empty online list back to the cache. `key` must be set before any
 * cache access, which the subclasses do in `init`.
 */
package com.jalnoren.plugin.videool.repository

import android.text.TextUtils
import com.jalnoren.plugin.videool.VideoLog
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.manager.VideoOlCacheManager
import com.jalnoren.plugin.videool.repository.api.MediaApi
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.utils.NetUtil
import kotlin.coroutines.cancellation.CancellationException

/**
 * Describe: 视频内容获取抽象层，处理视频内容获取（列表数据和地址）
 */
abstract class BaseVideoRepository {

    /**
     * Cache key used by `VideoOlCacheManager` for the stored list and the last play position, so
     * each distinct key keeps its own cache.
     */
    var key: String? = null

    /**
     * 获取视频列表返回 bean
     * @return List<VideoOlItemBean>? 列表，可能为 null
     */
    abstract suspend fun loadVideoList(): List<VideoOlItemBean>?

    /**
     * 获取视频 url 返回 bean
     * @param videoOlItemBean VideoOlItemBean
     * @return VideoOlInfoBean 视频信息
     */
    open suspend fun resolveVideoInfo(
        videoOlItemBean: VideoOlItemBean,
        videoOlInfo: VideoOlInfoBean?,
    ): VideoOlInfoBean? {
        val retryCurrent: Int
        val levelCurrent: Int
        // A previous result carries the counters forward; a `canRetry` of 0 from the server ends
        // resolution without any request.
        if (videoOlInfo != null) {
            retryCurrent = videoOlInfo.retryCount
            levelCurrent = videoOlInfo.level
            if (videoOlInfo.canRetry == 0) {
                VideoLog.logger.log { emptyServerDataLog() }
                return null
            }
        } else {
            // With no previous result, the first request starts at retry 1 and level 0.
            retryCurrent = 1
            levelCurrent = 0
        }
        return fetchVideoInfo(videoOlItemBean.id, retryCurrent, levelCurrent)
    }

    /**
     * 获取视频 url 返回 bean
     * 请求接口获取
     * @param id String
     * @param retryCurrent Int
     * @param levelCurrent Int
     * @return VideoOlInfoBean 视频信息
     */
    private suspend fun fetchVideoInfo(
        id: String,
        retryCurrent: Int,
        levelCurrent: Int,
    ): VideoOlInfoBean? {
        VideoLog.logger.log { retryLog(retryCurrent) }
        // No network returns null at once without retrying, so a caller sees the same null as
        // exhausted retries.
        if (!NetUtil.isNetActive()) return null
        // This is the recursion bound: starting from 1, a call makes at most 10 requests; starting
        // from a stored count of 5, it makes at most 6 (5 to 10).
        if (retryCurrent > 10) return null
        try {
            val response = MediaApi.MediaApiHolder.createService()
                .getVideoInfo(id, retryCurrent, levelCurrent, "")
            if (response.isSuccess() && response.data != null) {
                val videoTagInfoBean = response.data
                val url = videoTagInfoBean.url
                if (!url.isNullOrEmpty()) {
                    val videoOlInfoBean = VideoOlInfoBean()
                    // The stored count is one past the attempt that succeeded, so passing this
                    // bean back asks for the next attempt; success at 3 stores 4.
                    videoOlInfoBean.retryCount = retryCurrent + 1
                    videoOlInfoBean.canRetry = videoTagInfoBean.canRetry
                    videoOlInfoBean.level = videoTagInfoBean.level
                    videoOlInfoBean.url = url
                    VideoLog.logger.log { successLog(videoOlInfoBean) }
                    return videoOlInfoBean
                } else if (videoTagInfoBean.canRetry == 0) {
                    VideoLog.logger.log { serverEmptyLog() }
                    // 服务端没有数据了
                    return null
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled coroutine stops instead of being retried.
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
        // Reached on a failed response, null data, an empty URL that allows retries, or an
        // exception; each retries with the count plus one and the same level.
        return fetchVideoInfo(id, retryCurrent + 1, levelCurrent)
    }

    /**
     * 获取视频列表
     *
     * 获取视频优先级
     * 1、WIFI
     * 缓存和在线数据一致，播放在线数据并且跳转到上次播放位置
     * 缓存和在线数据有差异，优先使用在线数据
     * 2、数据（流量）
     * 优先使用在线数据，从第一个已缓存的视频开始播放
     * 3、无网
     * 只播放已缓存的视频
     *
     * 播放位置判断
     * 无上次播放位置，从第一个开始
     *
     */
    fun deliverVideoList(
        contentList: List<VideoOlItemBean>?,
        funCallback: (list: List<VideoOlItemBean>, playIndex: Int, playTime: Long) -> Unit,
    ) {
        // Defaults used whenever no branch finds a better position: the first item, played from
        // its start.
        var callbackIndex = 0
        var callbackTime = 0L
        var callbackList = arrayListOf<VideoOlItemBean>()

        // 在线列表
        var listOnline: List<VideoOlItemBean> = contentList ?: arrayListOf()

        // 缓存列表
        var listCache = (VideoOlCacheManager.getInstance().getOlList(key) ?: arrayListOf())
            .filter {
                // Cached items with neither a cover nor a name are dropped before any comparison.
                when {
                    it.coverUrl == null && it.name == null -> {
                        VideoLog.logger.log { invalidItemLog(it) }
                        false
                    }

                    else -> {
                        true
                    }
                }
            }
            .toMutableList()

        // On WiFi the lists count as matching by size alone. When both are empty, sizes match and
        // an empty list is delivered.
        if (NetUtil.isWiFiActive()) {
            // WIFI
            if (listCache.size == listOnline.size) {
                // 缓存数据与在线数据一致，表明已经下载完成，通知播放器播放列表
                callbackList.addAll(listOnline)
                // 播放位置（id，time）
                val videoPlayPosition = VideoOlCacheManager.getInstance().getOlLastPosition(key)
                // 从记录位置播放，无记录，从0开始
                if (videoPlayPosition != null && !TextUtils.isEmpty(videoPlayPosition.first)) {
                    // Looks up the saved id in the online list; if it is not found, the index and
                    // time stay at 0.
                    for (i in callbackList.indices) {
                        if (videoPlayPosition.first == callbackList[i].id) {
                            callbackIndex = i
                            callbackTime = videoPlayPosition.second // 上次播放位置
                            break
                        }
                    }
                }
            } else if (listOnline.isNotEmpty()) {
                // 优先使用在线数据
                callbackList.addAll(listOnline)
            } else if (listCache.isNotEmpty()) {
                // Reached only when the online list is empty but the cache is not.
                callbackList.addAll(listCache)
            }
        } else if (NetUtil.isUseTraffic()) {
            // 非WIFI

            // 与wifi不同
            // 1、列表：在线数据有则优先展示，但是不同步上次播放位置
            // 2、时长：不同步上次的播放位置
            if (listOnline.isNotEmpty()) {
                // On metered data the online list wins whenever it has items, and a saved play
                // position is never used.
                callbackList.addAll(listOnline)
            } else if (listCache.isNotEmpty()) {
                callbackList.addAll(listCache)
            }

            // index 以缓存的视频列表对应
            for (i in callbackList.indices) {
                val item = callbackList[i]
                if (!TextUtils.isEmpty(VideoOlCacheManager.getInstance().getOlFilePath(item))) {
                    callbackIndex = i
                    callbackTime = 0 // 从头开始播放
                    break
                }
            }
        } else {
            // 无网的情况下，播放在线数据和缓存数据中匹配上的视频
            val list = (if (listOnline.isNotEmpty()) listOnline else listCache)
            // Offline, only items with a local file are delivered, so the list may be empty; the
            // index stays 0.
            list.forEach {
                // 筛选已缓存到本地的视频
                if (!TextUtils.isEmpty(VideoOlCacheManager.getInstance().getOlFilePath(it))) {
                    callbackList.add(it)
                }
            }
        }

        // 不能保证磁盘中存在的数据和缓存中记录的视频列表数据一致，以最后一次成功访问的在线数据为准
        if (listOnline.isNotEmpty()) {
            // Only a non-empty online list overwrites the cache, so a failed fetch keeps the
            // previous cached list.
            VideoOlCacheManager.getInstance().saveOlList(key, listOnline)
        }

        // The callback runs once, synchronously, on the caller's thread, after the cache save
        // above.
        funCallback.invoke(callbackList, callbackIndex, callbackTime)
    }

    private fun retryLog(retryCurrent: Int): String {
        return "loadVideoInfo $retryCurrent"
    }

    private fun serverEmptyLog(): String {
        return "loadVideoInfo 服务端没有数据了"
    }

    private fun emptyServerDataLog(): String {
        return "getVideoInfo 服务端没有数据了"
    }

    private fun successLog(videoOlInfoBean: VideoOlInfoBean): String {
        return "loadVideoInfo ${JsonUtil.toJson(videoOlInfoBean)}"
    }

    private fun invalidItemLog(it: VideoOlItemBean): String = "获取到不符合展示数据，不添加进列表 id: ${it.id}"

}
