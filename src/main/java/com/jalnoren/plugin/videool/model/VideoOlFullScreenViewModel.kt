/*
 * Turns a VideoData description into a playable URL published on urlLiveData, with progress and
 * failures posted on stateLiveData. applyVideoData sets the fields that loadVideo reads: a local
 * playUrl, a remoteUrl, or a tag repository for category sources. loadVideo prefers playUrl, then
 * remoteUrl behind an optional traffic check, and otherwise loads a list from the repository,
 * plays its first item and caches the list. playByVideoItem resolves that item's info through the
 * same repository and publishes its url.
 */
package com.jalnoren.plugin.videool.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnoren.app.App
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.manager.PlayState
import com.jalnoren.plugin.videool.manager.TrafficVerifier
import com.jalnoren.plugin.videool.manager.VideoOlCacheManager
import com.jalnoren.plugin.videool.repository.BaseVideoRepository
import com.jalnoren.plugin.videool.repository.TagVideoRepository
import com.jalnoren.plugin.videool.util.AudioPlayer
import com.ralbetec.jalnoren.utils.NetUtil
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * 包名：com.jalnoren.plugin.videool.model
 * 文件描述：全屏播放视频列表的 ViewModel
 */
class VideoOlFullScreenViewModel : ViewModel() {

    /**
     * Set only by applyVideoData; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoData: VideoData
    /**
     * Set only for ALT_TYPE sources; while it is null, the coroutines in loadVideo and
     * playByVideoItem return without publishing anything.
     */
    var repository: BaseVideoRepository? = null
    /**
     * Local path or asset URL; when non-empty, loadVideo publishes it directly, with no network or
     * traffic check.
     */
    var playUrl: String = ""
    /**
     * An http path, used by loadVideo only when playUrl is empty and the network is active.
     */
    var remoteUrl: String = ""
    val urlLiveData: MutableLiveData<String> = MutableLiveData<String>()
    val stateLiveData: MutableLiveData<PlayState> = MutableLiveData<PlayState>()
    var itemLiveData = MutableLiveData<VideoOlItemBean>()
    var infoLiveData = MutableLiveData<VideoOlInfoBean>()


    /**
     * Only videoType, videoPath, appKey and category are read in this class.
     */
    class VideoData : Serializable {
        var appKey: String? = null
        var category: String? = null
        var videoType: Int = 0
        var videoPath: String? = null
        var leftBtnPath: String? = null
        var rightBtnPath: String? = null
        var removeBanner: Boolean = false
    }

    /**
     * 视频来源类型：0 为本地或直链路径，1 为按分类从仓库加载
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class VideoSource {
        companion object {
            const val DEFAULT_TYPE = 0
            const val ALT_TYPE = 1
        }
    }

    fun applyVideoData(videoData: VideoData) {
        this.videoData = videoData
        // A videoType other than 0 or 1 matches no branch, leaving both URLs and the repository
        // unchanged.
        when (videoData.videoType) {
            VideoSource.DEFAULT_TYPE -> {
                // A null or empty path leaves both URLs as they were, so loadVideo falls through
                // to the network branches.
                val videoPath = videoData.videoPath ?: return
                if (TextUtils.isEmpty(videoPath)) {
                    return
                }
                // Any path starting with http, https included, is treated as remote.
                if (videoPath.startsWith("http") || videoPath.startsWith("https")) {
                    remoteUrl = videoPath
                } else if (videoPath.startsWith("assets/")) {
                    playUrl = "file:///android_asset/" + videoPath.replaceFirst("assets/".toRegex(), "")
                } else {
                    playUrl = videoPath
                }
            }

            VideoSource.ALT_TYPE -> {
                repository = TagVideoRepository(videoData.appKey, videoData.category)
            }
        }
    }

    fun loadVideo() {
        if (!TextUtils.isEmpty(playUrl)) {
            // Setting value directly requires the main thread.
            urlLiveData.value = playUrl
            return
        }
        if (!NetUtil.isNetActive()) {
            stateLiveData.postValue(PlayState.PlayError("loadVideo noNet"))
            return
        }
        // Loading is posted before both the remote verification and the repository load.
        stateLiveData.postValue(PlayState.Loading())
        if (!TextUtils.isEmpty(remoteUrl)) {
            if (TrafficVerifier.needTrafficVerify()) {
                // Only a passed verification publishes remoteUrl; a failure posts an error
                // instead.
                TrafficVerifier.showVerifyDialog(9003, object : VerifyListener {
                    override fun onVerifyPassed() {
                        urlLiveData.value = remoteUrl
                    }

                    override fun onVerifyFailed(locked: Boolean) {
                        stateLiveData.postValue(PlayState.PlayError("loadVideo verifyFailure"))
                    }
                })
                return
            } else {
                urlLiveData.value = remoteUrl
                return
            }
        }
        viewModelScope.launch {
            val repo = repository ?: return@launch
            val list = repo.loadVideoList()
            // A non-empty list plays its first item; an empty one shows a network toast when
            // offline or preloads the audio player when online, then posts an error.
            repo.deliverVideoList(list) { olList, olItem, olInfo ->
                if (olList != null && olList.isNotEmpty()) {
                    playByVideoItem(olList[0])
                } else {
                    if (!NetUtil.isNetActive()) {
                        AudioPlayer.getInstance().showWifiErrorToast(App.context)
                    } else {
                        AudioPlayer.getInstance().preload(App.context)
                    }
                    stateLiveData.postValue(PlayState.PlayError("video list is empty"))
                }
            }
            // The list is cached under repo.key only when non-empty, after deliverVideoList
            // returns.
            if (!list.isNullOrEmpty()) {
                VideoOlCacheManager.getInstance().saveOlList(repo.key, list)
            }
        }
    }

    private fun playByVideoItem(videoItem: VideoOlItemBean){
        // The item is published before the traffic check, so observers see it even if verification
        // fails.
        itemLiveData.value = videoItem
        if (TrafficVerifier.needTrafficVerify()) {
            TrafficVerifier.showVerifyDialog(9003, object : VerifyListener {
                override fun onVerifyPassed() {
                    // Re-enters from the top, setting itemLiveData again and asking
                    // needTrafficVerify again.
                    playByVideoItem(videoItem)
                }

                override fun onVerifyFailed(locked: Boolean) {
                    stateLiveData.postValue(PlayState.PlayError("playByVideoItem verifyFailure"))
                }
            })
            return
        }
        viewModelScope.launch {
            val repo = repository ?: return@launch
            // Passes the current info, which is null on the first item and the previous item's
            // info afterwards.
            val videoInfo = repo.resolveVideoInfo(videoItem, infoLiveData.value)
            if (videoInfo != null) {
                infoLiveData.value = videoInfo
                urlLiveData.value = videoInfo.url
            } else {
                stateLiveData.value = PlayState.PlayError("video info is empty")
            }
        }
    }
}
