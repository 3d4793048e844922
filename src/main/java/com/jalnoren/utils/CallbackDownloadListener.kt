/*
 * Adapts the download library's listener to two optional callbacks. Only completion and failure
 * act: each posts to the UI thread, writes a log line prefixed with the hint, then passes the
 * stored file path to the result callback.
 */
package com.jalnoren.utils

import com.ralbetec.jalnoren.download.core.DownloadInfo
import com.ralbetec.jalnoren.download.template.BaseDownloadTask
import com.ralbetec.jalnoren.download.template.IDownloadListener

/**
 * 轻量下载监听，回调下载结果与日志。
 */
class CallbackDownloadListener internal constructor(
    private val log: ((String) -> Unit)?,
    private val downHint: String,
    private val result: ((String) -> Unit)?,
    private val filePath: String
) : IDownloadListener {
    /**
     * Empty, as are pending, progress and paused, so callers see no intermediate state.
     */
    override fun onStart(task: BaseDownloadTask?, info: DownloadInfo?) {
    }

    override fun onPending(task: BaseDownloadTask?, info: DownloadInfo?) {
    }

    override fun onProgress(task: BaseDownloadTask?, info: DownloadInfo?) {
    }

    override fun onPaused(task: BaseDownloadTask?, info: DownloadInfo?) {
    }

    override fun onCompleted(task: BaseDownloadTask?, info: DownloadInfo?) {
        //在主线程中回调
        UIUtil2.runOnUiThread {
            checkDownloadFinished()
        }
    }

    /**
     * errorCode and errorMsg reach only the log callback, and a null errorMsg is printed as the
     * text null.
     */
    override fun onFailed(task: BaseDownloadTask?, info: DownloadInfo?, errorCode: Int, errorMsg: String?) {
        //在主线程中回调
        UIUtil2.runOnUiThread {
            checkDownloadFailed(errorCode, errorMsg)
        }
    }

    /**
     * 切回主线程后释放下载完成事件，并把结果回传业务侧。
     */
    private fun checkDownloadFinished() {
        log?.invoke("$downHint 下载完成")
        result?.invoke(filePath)
    }

    /**
     * 输出下载失败日志，并同样把文件路径回传业务侧。
     */
    private fun checkDownloadFailed(errorCode: Int, errorMsg: String?) {
        log?.invoke("${downHint} 下载失败，$errorCode, $errorMsg")
        result?.invoke(filePath)
    }

}
