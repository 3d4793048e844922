/*
 * Starts downloads through BizDownloadHelper and mirrors each download's state, progress and error
 * code into BBSpUtil as a small JSON string under a prefixed key, so the status can be read back
 * by that key. Each listener callback rewrites the whole record with the latest DownloadInfo.
 * Pausing leaves the record in place, while cancelling removes it.
 */
package com.ralbetec.jalnoren.utils

import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.module.download.BizDownloadHelper
import com.ralbetec.jalnoren.download.DownloadManager
import com.ralbetec.jalnoren.download.core.DownloadInfo
import com.ralbetec.jalnoren.download.template.BaseDownloadTask
import com.ralbetec.jalnoren.download.template.DownloadListener

object LuaDlUtil {

    /**
     * Prefix added to every spKey before it is used with BBSpUtil, keeping these records apart
     * from other stored values.
     */
    private val LUA_DL_HEAD =  "LD_"

    private fun getJson(state: String, progress: String, errorCode: String): String {
        // All three values are written as JSON strings; for example, state 2, progress 50 and
        // errorCode 0 give {"state":"2","progress":"50","errorCode":"0"}.
        return "{\"state\":\"" + state + "\"," +
                "\"progress\":\"" + progress + "\"," +
                "\"errorCode\":\"" + errorCode + "\"" +
                "}"
    }

    private fun isFilePathCorrect(filePath: String): Boolean {
        val lastSeparatorPos = filePath.lastIndexOf("/")
        val extensionPos = filePath.lastIndexOf(".")

        // Requires a slash after the first character and a dot after the last slash. For example,
        // /a/b.zip passes (slash 2, dot 4), while b.zip (no slash) and /a.b/c (dot before slash)
        // fail.
        return lastSeparatorPos > 0 && extensionPos > lastSeparatorPos
    }

    private fun removeFilePathSuffix(filePath: String): String {
        if (!isFilePathCorrect(filePath)) {
            return ""
        }
        val extensionPos = filePath.lastIndexOf(".")
        val path = filePath.substring(0, extensionPos)
        return path
    }

    internal fun updateData(info: DownloadInfo, spKey: String) {
        BBSpUtil.putString(LUA_DL_HEAD + spKey, getJson(
                info.state.toString(),
                info.progress.toString(),
                info.errorCode.toString()))
        LogUtil.d("" + info.progress + "====" + info.errorCode + info.state)
    }

    fun downloadFile(url: String, filePath: String, spKey: String) {
        // Delegates with an empty suffix and isCover false.
        downloadFile(url, filePath, spKey, "", false)
    }

    fun downloadFile(url: String, filePath: String, spKey: String, suffix: String?, isCover: Boolean) {
        // An invalid path is only logged; no download starts and nothing is stored.
        if (!isFilePathCorrect(filePath)) {
            LogUtil.d("filePath error")
            return
        }
        BizDownloadHelper.startDownloadForGame(url, filePath, spKey, suffix, isCover, object : DownloadListener() {
            // Each callback here writes the current DownloadInfo under the same key, so the record
            // reflects the most recent event. A null info leaves the previous record unchanged.
            override fun onCompleted(task: BaseDownloadTask?, info: DownloadInfo?) {
                if (info != null) {
                    updateData(info, spKey)
                }
            }

            override fun onFailed(task: BaseDownloadTask?, info: DownloadInfo?, code: Int, message: String?) {
                super.onFailed(task, info, code, message)
                if (info != null) {
                    updateData(info, spKey)
                }
            }

            override fun onPaused(task: BaseDownloadTask?, info: DownloadInfo?) {
                super.onPaused(task, info)
                if (info != null) {
                    updateData(info, spKey)
                }
            }

            override fun onProgress(task: BaseDownloadTask?, info: DownloadInfo?) {
                super.onProgress(task, info)
                if (info != null) {
                    updateData(info, spKey)
                }
            }

            override fun onStart(task: BaseDownloadTask?, info: DownloadInfo?) {
                super.onStart(task, info)
                if (info != null) {
                    updateData(info, spKey)
                }
            }
        })
    }

    fun pauseDownloadFile(filePath: String) {
        DownloadManager.pauseByFilePath(filePath)
    }

    fun cancelDownloadFile(filePath: String, spKey: String) {
        // Cancels by file path and then deletes the stored status for spKey. pauseDownloadFile
        // keeps the record, whose last write comes from the onPaused callback.
        DownloadManager.cancelByFilePath(filePath)
        BBSpUtil.remove(LUA_DL_HEAD + spKey)
        LogUtil.d("remove key")
    }

}
