/*
 * Resolves an audio URL to a local file. request asks DownloadManager for the path it would store
 * the URL under, and reports that file at once if it exists. Otherwise it starts a download and
 * forwards the start, completion and failure events to the caller's Listener. pauseRequest pauses
 * a running download by URL. The two getAudioDuration overloads read duration metadata, in
 * milliseconds, from a URL or from a raw resource.
 */
package com.ralbetec.jalnoren.utils

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.download.DownloadManager
import com.ralbetec.jalnoren.download.core.DownloadInfo
import com.ralbetec.jalnoren.download.template.BaseDownloadTask
import com.ralbetec.jalnoren.download.template.DownloadListener
import java.io.File
import java.io.IOException

/**
 * 可以缓存音频链接到本地
 */
object AudioCacheUtil {

    const val TAG = "AudioCache"

    /**
     * 请求音频文件，本地有缓存先走缓存，本地没有缓存 异步下载
     */
    fun request(url: String, listener: Listener) {
        // An empty URL fails synchronously before any lookup or download, so the listener gets
        // onFailed without onStart.
        if (url.isEmpty()) {
            listener.onFailed("Url is empty.")
            return
        }

        // A cache hit calls onSuccess directly on the calling thread and never calls onStart.
        val path = checkFile(url)
        if (path != null) {
            LogUtil.e(TAG, "使用本地缓存 下载链接：$url")
            listener.onSuccess(path)
        } else {
            DownloadManager.download(url, object : DownloadListener() {
                override fun onStart(task: BaseDownloadTask?, downloadInfo: DownloadInfo?) {
                    // A missing download info still calls onStart, passing an empty path.
                    val filePath = downloadInfo?.filePath ?: ""
                    LogUtil.e(TAG, "开始下载 下载链接：$url 存储地址：$filePath")
                    listener.onStart(filePath)
                }

                override fun onCompleted(
                    task: BaseDownloadTask?,
                    downloadInfo: DownloadInfo?
                ) {
                    val downloadFileSpace = downloadInfo?.filePath ?: ""
                    LogUtil.e(TAG, "下载成功 下载链接：$url 存储地址：$downloadFileSpace")
                    // A completion without a path counts as a failure; for example, a null
                    // downloadInfo gives an empty string and onFailed("File does not exist.").
                    if (downloadFileSpace.isEmpty()) {
                        listener.onFailed("File does not exist.")
                    } else {
                        listener.onSuccess(File(downloadFileSpace))
                    }
                }

                override fun onFailed(
                    task: BaseDownloadTask?,
                    downloadInfo: DownloadInfo?,
                    error: Int,
                    message: String?
                ) {
                    super.onFailed(task, downloadInfo, error, message)
                    LogUtil.e(TAG, "下载失败 下载链接：$url 失败信息：$message")
                    // The message joins the code and the text; for example, error 3 with message
                    // timeout gives "3 : timeout".
                    listener.onFailed("$error : $message")
                }

            })
        }
    }

    /**
     * 暂停下载请求
     */
    fun pauseRequest(url: String) {
        if (url.isEmpty()) {
            return
        }
        DownloadManager.pauseByUrl(url)
    }

    /**
     * 检查文件是否存在
     */
    private fun checkFile(url: String): File? {
        // A URL counts as cached only when DownloadManager maps it to a path and a file exists
        // there. A missing path and a missing file both return null.
        val space = DownloadManager.getDownloadFilePath(url) ?: return null
        val file = File(space)
        return if (file.exists()) {
            file
        } else {
            null
        }
    }

    @Throws(IOException::class)
    fun getAudioDuration(url: String?): Long {
        val mmr = MediaMetadataRetriever()
        var duration = 0L

        // Any exception from setting the source or reading the metadata is caught and printed, so
        // the method returns 0 instead of throwing, and release runs in every case.
        try {
            mmr.setDataSource(url)
            val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A missing or non-numeric value also becomes 0, so 0 means either an unreadable file
            // or an unknown duration.
            duration = durationStr?.toLongOrNull() ?: 0L  // 使用 Elvis 运算符处理空值
        } catch ( e: Exception) {
            e.printStackTrace()
        } finally {
            mmr.release()
        }

        return duration
    }


    @Throws(IOException::class)
    fun getAudioDuration(rawId: Int?): Long {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        var duration = 0L

        try {
            // The raw resource is addressed by an android.resource URI built from the app package
            // name and the resource id.
            val uri = "android.resource://${AppContextHolder.getPackageName()}/$rawId"
            mediaMetadataRetriever.setDataSource(AppContextHolder.getAppContext(), Uri.parse(uri))
            val durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            duration = durationStr?.toLongOrNull() ?: 0L  // 使用 Elvis 运算符处理空值
        } catch ( e: Exception) {
            e.printStackTrace()
        } finally {
            mediaMetadataRetriever.release()
        }

        return duration
    }


    /**
     * Callbacks for request: onStart fires only when a download is started, followed by either
     * onSuccess with the file or onFailed with a message.
     */
    interface Listener {
        fun onStart(filePath: String)
        fun onSuccess(file: File)
        fun onFailed(msg: String)
    }

}
