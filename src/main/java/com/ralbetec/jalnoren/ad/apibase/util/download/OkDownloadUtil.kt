/*
 * Downloads a URL into an app cache folder under a fixed name (the SHA-1 hex of the URL plus an
 * extension) and relays the downloader's events to an optional progress listener. startDownload
 * builds the path and asks the shared download manager for the URL's status. It skips the work
 * only when that status is completed and the file is still on disk; otherwise it deletes the old
 * file and its database record before starting. Pause, resume, cancel and status query are keyed
 * by the same URL and pass straight through to the manager.
 */
package com.ralbetec.jalnoren.ad.apibase.util.download

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.download.okhttp.DownloadStatus
import com.ralbetec.jalnoren.download.okhttp.OkHttpDownloadManager
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * OkHttp 下载工具类
 */
object OkDownloadUtil {

    private const val TAG = "OkDownloadUtil"

    /**
     * 开始下载
     * @param context Context
     * @param downloadUrl 下载链接
     * @param type 下载类型, 0:应用下载 1:视频素材 2:音频
     */
    @JvmStatic
    fun startDownload(context: Context, downloadUrl: String, type: Int) {
        startDownload(context, downloadUrl, type, null)
    }

    /**
     * 开始下载
     * @param context Context
     * @param url 下载链接
     * @param type 下载类型, 0:应用下载 1:视频素材 2:音频
     * @param progressListener 下载进度监听器
     */
    @JvmStatic
    fun startDownload(
        context: Context,
        url: String,
        type: Int,
        progressListener: IDownloadProgressListener?
    ) {
        LogUtil.i(TAG) { "content type:$type,Url:$url" }
        // An empty URL returns quietly, so a progress listener gets no state change at all.
        if (url.isEmpty()) return

        // Any exception, including the IOException thrown when the save folder cannot be made, is
        // only logged; the caller and the progress listener are not told.
        try {
            val filePath = urlToFilePath(context, url, type)
            
            // 检查下载状态，只有已完成且本地文件存在时才不重新下载
            val status = OkHttpDownloadManager.getInstance().getDownloadStatus(url)
            // Every status other than COMPLETED leads to a fresh start. A completed entry whose
            // file was deleted is downloaded again.
            val shouldStartDownload = when (status) {
                DownloadStatus.COMPLETED -> !File(filePath).exists()
                else -> true
            }

            if (shouldStartDownload) {
                // 开始下载前，先删除本地可能存在的文件
                cleanupBeforeDownload(context, url, type, filePath)

                // 创建统一的下载监听器
                val downloadListener = createDownloadListener(context, url, filePath, type, progressListener)

                // 开始下载
                OkHttpDownloadManager.getInstance().startDownload(url, filePath, downloadListener)
            }
        } catch (e: Exception) {
            LogUtil.e("OkHttpUtil") { "startDownRequest exception with: ${e.message}" }
        }
    }

    /**
     * 暂停下载
     */
    @JvmStatic
    fun pauseDownload(url: String?) {
        OkHttpDownloadManager.getInstance().pauseDownload(url)
    }

    /**
     * 恢复下载
     */
    @JvmStatic
    fun resumeDownload(url: String?) {
        OkHttpDownloadManager.getInstance().resumeDownload(url)
    }

    /**
     * 取消下载
     */
    @JvmStatic
    fun cancelDownload(url: String?) {
        OkHttpDownloadManager.getInstance().cancelDownload(url)
    }

    /**
     * 查询下载状态
     */
    @JvmStatic
    fun queryDownloadStatus(url: String?): DownloadStatus {
        return OkHttpDownloadManager.getInstance().getDownloadStatus(url)
    }

    /**
     * 创建统一的下载监听器
     */
    private fun createDownloadListener(
        context: Context,
        url: String,
        filePath: String,
        type: Int,
        progressListener: IDownloadProgressListener?
    ): CommonDownloadListener {
        // Each callback posts to the UI thread when a progress listener is given and otherwise
        // only logs. Without a listener, progress updates are dropped silently.
        return object : CommonDownloadListener(context, url, filePath, type) {
            
            override fun onDownloadStartedInternal(url: String) {
                progressListener?.let { listener ->
                    ThreadHelper.postUiThread {
                        listener.updateState(IDownloadProgressListener.DownloadState.DOWNLOADING, url)
                    }
                } ?: LogUtil.i(TAG) { "Download started: $url" }
            }

            override fun onProgressUpdateInternal(url: String, downloaded: Long, total: Long) {
                progressListener?.let { listener ->
                    val progress = calculateProgress(downloaded, total)
                    ThreadHelper.postUiThread {
                        listener.setProgress(progress)
                    }
                }
            }

            override fun onDownloadCompletedInternal(url: String, savePath: String) {
                progressListener?.let { listener ->
                    ThreadHelper.postUiThread {
                        // Completion passes the saved file path, while the other states pass the
                        // URL.
                        listener.updateState(IDownloadProgressListener.DownloadState.COMPLETED, savePath)
                        listener.setProgress(100)
                    }
                } ?: LogUtil.i(TAG) { "Download completed: $url to $savePath" }
            }

            override fun onDownloadFailedInternal(
                url: String, 
                code: Int, 
                errorMsg: String
            ) {
                progressListener?.let { listener ->
                    ThreadHelper.postUiThread {
                        listener.updateState(IDownloadProgressListener.DownloadState.FAILED, url)
                        listener.setProgress(0)
                    }
                } ?: LogUtil.e(TAG) { 
                    "onDownloadFailed:$errorMsg($code), Url:$url" 
                }
            }

            override fun onDownloadPausedInternal(url: String) {
                progressListener?.let { listener ->
                    ThreadHelper.postUiThread {
                        listener.updateState(IDownloadProgressListener.DownloadState.PAUSED, url)
                    }
                } ?: LogUtil.i(TAG) { "Download paused: $url" }
            }

            override fun onDownloadCanceledInternal(url: String) {
                progressListener?.let { listener ->
                    ThreadHelper.postUiThread {
                        // 取消按失败状态通知
                        listener.updateState(IDownloadProgressListener.DownloadState.FAILED, url)
                        listener.setProgress(0)
                    }
                } ?: LogUtil.i(TAG) { "Download canceled: $url" }
            }
        }
    }

    /**
     * 下载前清理工作
     */
    private fun cleanupBeforeDownload(
        context: Context, 
        url: String, 
        type: Int, 
        filePath: String
    ) {
        // 删除本地文件
        val file = File(filePath)
        // A file that cannot be deleted is only logged, and the download still goes ahead.
        if (file.exists() && !file.delete()) {
            LogUtil.i(TAG) { 
                "cleanupBeforeDownload delete local file failed, type:$type, url:$url, path:$filePath" 
            }
        }

        // 删除下载历史记录
        try {
            // The record is removed by both type and URL, and a failure here is logged and
            // ignored.
            DownloadDao.getInstance(BaseDBHelper.getInstance(context))
                .deleteByTypeAndUrl(type, url)
        } catch (e: Exception) {
            LogUtil.e({ "cleanupBeforeDownload delete download record failed, type:$type, url:$url" }, e)
        }
    }

    private fun urlToFilePath(context: Context, url: String, type: Int): String {
        // The path is the folder, then 40 hex characters (the 20-byte SHA-1 digest), then the
        // extension. The same URL always gives the same name, but when the URL has no extension,
        // different types give different files.
        return downloadSaveDirectory(context) + File.separator + 
               urlToFileName(url) + getResourceExtension(url, type)
    }

    private fun urlToFileName(url: String): String {
        return try {
            val messageDigest = MessageDigest.getInstance("SHA-1")
            val digest = messageDigest.digest(url.toByteArray(Charsets.UTF_8))
            bytesToHexString(digest)
        } catch (e: NoSuchAlgorithmException) {
            // Java platforms are required to support SHA-1, so this branch is not expected to run.
            throw IllegalStateException(e)
        }
    }

    private fun getResourceExtension(url: String, type: Int): String {
        val lastSegment = Uri.parse(url).lastPathSegment ?: ""
        var extension = lastSegment.substringAfterLast(".", "")
        if (extension.isNotEmpty()) {
            return ".$extension"
        }

        extension = when (type) {
            0 -> ".apk"
            1 -> ".mp4"
            2 -> ".mp3"
            else -> ".apk"
        }

        return extension
    }

    private fun bytesToHexString(bytes: ByteArray): String {
        val stringBuilder = StringBuilder()
        for (b in bytes) {
            // The formatter treats a negative byte as unsigned, so every byte gives exactly two
            // characters: -1 becomes "ff" and 10 becomes "0a".
            val format = String.format("%02x", b)
            stringBuilder.append(format)
        }
        return stringBuilder.toString()
    }

    private fun downloadSaveDirectory(context: Context): String {
        val appContext = context.applicationContext
        // The external cache is used only when storage is mounted and the cache dir is non-null.
        // Every other case uses the internal cache, always with the "okhttp_download" subfolder.
        val folder: String = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val externalCacheDir = appContext.externalCacheDir
            if (externalCacheDir == null) {
                appContext.cacheDir.absolutePath + File.separator + "okhttp_download"
            } else {
                externalCacheDir.absolutePath + File.separator + "okhttp_download"
            }
        } else {
            appContext.cacheDir.absolutePath + File.separator + "okhttp_download"
        }

        val dir = File(folder)
        var doesDirectoryExist = dir.exists()
        // A plain file that holds the folder's name is deleted and replaced by a directory.
        if (doesDirectoryExist && !dir.isDirectory) {
            val isDeleted = dir.delete()
            if (!isDeleted) {
                // This IOException, like the one below, reaches startDownload's catch and ends the
                // attempt.
                throw IOException("File $folder can not be deleted.")
            }
            doesDirectoryExist = false
        }
        if (!doesDirectoryExist) {
            val mkdirs = dir.mkdirs()
            if (!mkdirs) {
                throw IOException("Directory $folder can not be created.")
            }
        }
        return folder
    }

    private fun calculateProgress(downloaded: Long, total: Long): Int {
        // The multiplication is done in Long and then truncated. For example, 512 of 2048 bytes
        // gives 25. A total of zero or below, as when the size is unknown, gives 0.
        return if (total > 0L) (downloaded * 100 / total).toInt() else 0
    }
}
