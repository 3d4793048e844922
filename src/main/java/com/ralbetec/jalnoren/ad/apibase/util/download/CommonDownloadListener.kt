/*
 * Records a download's progress through its states in the database and forwards each event to a
 * protected `*Internal` hook for subclasses. Start inserts a row on a worker thread and keeps its
 * id in `dbRowId`. Pause, completion, cancel and failure then update that row's state column by
 * id, and cancel and failure also delete the file at `savePath`. Database work is posted with
 * `ThreadHelper`, while the hooks run right away on the calling thread, so a hook can run before
 * its database write.
 */
package com.ralbetec.jalnoren.ad.apibase.util.download

import android.content.ContentValues
import android.content.Context
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper
import com.ralbetec.jalnoren.download.okhttp.OkHttpDownloadListener
import java.io.File

/**
 * 统一下载状态监听（将下载状态记录到DB，取消或失败时删除文件）
 */
open class CommonDownloadListener(
    protected val context: Context,
    protected val url: String,
    protected val savePath: String,
    protected val contentType: Int
) : OkHttpDownloadListener {

    protected val appCtx = context.applicationContext

    /**
     * Stays -1 until the insert sets it; updates run only when it is positive, so an update
     * executing before the insert has stored the id writes nothing.
     */
    protected var dbRowId: Long = -1

    override fun onDownloadStarted(url: String) {
        ThreadHelper.postWorkThread({
            val downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(appCtx))
            // The row id returned here is the key for every later state update.
            dbRowId = downloadDao.insert(
                contentType,
                null,
                Long.MIN_VALUE,
                url,
                savePath,
                SystemDownloadBean()
            )
        }, 0L)
        // Called right after posting the insert, without waiting for it.
        onDownloadStartedInternal(url)
    }

    protected open fun onDownloadStartedInternal(url: String) {}

    override fun onProgressUpdate(url: String, current: Long, total: Long) {
        onProgressUpdateInternal(url, current, total)
    }

    protected open fun onProgressUpdateInternal(url: String, current: Long, total: Long) {}

    override fun onDownloadPaused(url: String) {
        ThreadHelper.postWorkThread({
            if (dbRowId > 0) {
                val downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(appCtx))
                val values = ContentValues()
                values.put(
                    "state",
                    4
                )
                // Writes state 4 to the row.
                downloadDao.updateAdDownloadBeanWithPk(dbRowId, values)
            }
        }, 0L)
        onDownloadPausedInternal(url)
    }

    protected open fun onDownloadPausedInternal(url: String) {}

    /**
     * The `savePath` parameter hides the property here; the hook gets the parameter, while
     * `cancelOrFailProcess` uses the constructor value.
     */
    override fun onDownloadCompleted(url: String, savePath: String) {
        ThreadHelper.postWorkThread({
            if (dbRowId > 0) {
                val downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(appCtx))
                val values = ContentValues()
                values.put(
                    "state",
                    8
                )
                // Writes state 8 to the row.
                downloadDao.updateAdDownloadBeanWithPk(dbRowId, values)
            }
        }, 0L)
        onDownloadCompletedInternal(url, savePath)
    }

    protected open fun onDownloadCompletedInternal(url: String, savePath: String) {}

    override fun onDownloadCanceled(url: String) {
        cancelOrFailProcess()
        onDownloadCanceledInternal(url)
    }

    protected open fun onDownloadCanceledInternal(url: String) {}

    override fun onDownloadFailed(url: String, errorCode: Int, errorMsg: String?) {
        cancelOrFailProcess()
        // A null message is passed to the hook as an empty string.
        onDownloadFailedInternal(url, errorCode, errorMsg ?: "")
    }

    protected open fun onDownloadFailedInternal(url: String, errorCode: Int, errorMsg: String) {}

    /**
     * Shared by cancel and failure: writes state 16 if a row exists, then deletes the file.
     */
    private fun cancelOrFailProcess() {
        ThreadHelper.postWorkThread({
            if (dbRowId > 0) {
                val downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(appCtx))
                val values = ContentValues()
                values.put(
                    "state",
                    16
                )
                downloadDao.updateAdDownloadBeanWithPk(dbRowId, values)
            }
            // The file is deleted even when `dbRowId` was never set.
            val file = File(savePath)
            if (file.exists()) {
                file.delete()
            }
        }, 0L)
    }

}
