/*
 * Downloads resource files and sizes views. downloadFile builds a local path with buildFilePath
 * and reuses that file if it exists; otherwise it hands DownloadManager a CallbackDownloadListener
 * that reports back after completion or failure. applyAutoLayout and applyRawLayout share one
 * flow: reuse or create layout params, write size and margins, set padding on the view, then
 * reassign the params. Only the first scales values through AutoLayoutCompat. The remaining
 * helpers are stateless checks and UI shortcuts.
 */
package com.jalnoren.utils

import android.graphics.RectF
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.jalnoren.R
import com.ralbetec.jalnoren.baseservice.constants.BBFilePath
import com.ralbetec.jalnoren.download.DownloadManager
import com.ralbetec.jalnoren.utils.BBFileUtil
import com.ralbetec.jalnoren.utils.SoundUtil
import com.ralbetec.jalnoren.utils.StringUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

/**
 * 资源下载与视图适配的共用工具。
 */
object ResourceHelper {

    /**
     * 判断标识是否包含会员订阅相关的关键字。
     */
    fun isVipTag(tag: String?): Boolean {
        // Matching is by case-sensitive substring, so a tag containing either marker anywhere
        // counts; null and empty return false.
        if (TextUtils.isEmpty(tag)) return false
        if (tag!!.contains("subscribe_vip")) return true
        if (tag.contains("babybusplus_")) return true
        return false
    }

    /**
     * 下载资源文件，并在已存在时复用本地路径。
     */
    fun downloadFile(
        filePathTag: String,
        downloadUrl: String?,
        downHint: String,
        onSuccess: ((String) -> Unit)? = null,
        debugLog: ((String) -> Unit)? = null
    ) {
        debugLog?.invoke("$downHint 开始下载")
        // A null or empty address reports "" without downloading.
        if (downloadUrl.isNullOrEmpty()) {
            debugLog?.invoke("$downHint 地址为空")
            onSuccess?.invoke("")
            return
        }

        // Two URLs whose file names match under the same tag map to the same local file, so the
        // second reuses the first.
        val desFile = buildFilePath(filePathTag, downloadUrl)
        debugLog?.invoke("$downHint 文件地址: $desFile")
        val isFileExit = BBFileUtil.checkFile(desFile)

        // When the file exists, onSuccess runs at once on the caller's thread; after a download it
        // runs later on the UI thread through the listener.
        if (!isFileExit) {
            DownloadManager.download(
                downloadUrl,
                desFile,
                CallbackDownloadListener(
                    log = debugLog,
                    downHint = downHint,
                    result = onSuccess,
                    filePath = desFile
                )
            )
        } else {
            debugLog?.invoke("$downHint 文件已存在")
            onSuccess?.invoke(desFile)
        }
    }

    /**
     * 提示网络异常并播放对应音效。
     */
    fun showNetError() {
        ToastUtil.showToastShort(R.string.net_error)
        SoundUtil.get().playEffect(R.raw.no_net)
    }

    /**
     * 根据布尔值切换视图可见性。
     */
    fun setViewVisible(view: View?, show: Boolean) {
        // A null view is ignored, and hiding uses GONE, so the view also gives up its layout
        // space.
        view?.let {
            if (show) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * 拼接本地资源文件路径，地址为空时返回空串。
     */
    fun buildFilePath(filePathTag: String, downloadUrl: String?): String {
        if (downloadUrl.isNullOrEmpty()) return ""
        return BBFilePath.ROOT_PATH + "/" + filePathTag + "/" + StringUtil.getFileName(downloadUrl)
    }

    /**
     * 按自动适配换算宽高以及边距/内边距后同步到视图布局参数，
     * 宽高不大于 0 时仅识别 MATCH_PARENT 与 WRAP_CONTENT。
     */
    fun applyAutoLayout(
        view: View,
        widthPx: Float,
        heightPx: Float,
        margin: RectF? = null,
        padding: RectF? = null
    ) {
        // Without existing params a WRAP_CONTENT MarginLayoutParams is created, so margins can
        // still be applied.
        val lp = view.layoutParams ?: ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // MATCH_PARENT and WRAP_CONTENT are -1 and -2, and toInt truncates toward zero, so -1.5f
        // selects MATCH_PARENT; 0f matches no branch and keeps the current width.
        when {
            widthPx > 0f -> lp.width = AutoLayoutCompat.scaleSize(widthPx).toInt()
            widthPx.toInt() == ViewGroup.LayoutParams.MATCH_PARENT -> lp.width =
                ViewGroup.LayoutParams.MATCH_PARENT
            widthPx.toInt() == ViewGroup.LayoutParams.WRAP_CONTENT -> lp.width =
                ViewGroup.LayoutParams.WRAP_CONTENT
        }
        when {
            heightPx > 0f -> lp.height = AutoLayoutCompat.scaleSize(heightPx).toInt()
            heightPx.toInt() == ViewGroup.LayoutParams.MATCH_PARENT -> lp.height =
                ViewGroup.LayoutParams.MATCH_PARENT
            heightPx.toInt() == ViewGroup.LayoutParams.WRAP_CONTENT -> lp.height =
                ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Margins are skipped when the existing params are not MarginLayoutParams; padding below
        // goes on the view and always applies when given.
        if (lp is ViewGroup.MarginLayoutParams && margin != null) {
            lp.setMargins(
                AutoLayoutCompat.scaleSize(margin.left).toInt(),
                AutoLayoutCompat.scaleSize(margin.top).toInt(),
                AutoLayoutCompat.scaleSize(margin.right).toInt(),
                AutoLayoutCompat.scaleSize(margin.bottom).toInt()
            )
        }
        padding?.let {
            view.setPadding(
                AutoLayoutCompat.scaleSize(it.left).toInt(),
                AutoLayoutCompat.scaleSize(it.top).toInt(),
                AutoLayoutCompat.scaleSize(it.right).toInt(),
                AutoLayoutCompat.scaleSize(it.bottom).toInt()
            )
        }
        // Reassigning the params is what makes the view request a new layout and attaches newly
        // created params; editing lp alone would not do either.
        view.layoutParams = lp
    }

    /**
     * 按提供的尺寸信息更新控件外观。
     */
    fun applyRawLayout(
        view: View,
        widthPx: Float,
        heightPx: Float,
        margin: RectF? = null,
        padding: RectF? = null
    ) {
        val lp = view.layoutParams ?: ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Only zero keeps the current size; any other value, including negatives such as -1 for
        // MATCH_PARENT, is written unscaled and truncated.
        if (widthPx != 0f) {
            lp.width = widthPx.toInt()
        }
        if (heightPx != 0f) {
            lp.height = heightPx.toInt()
        }
        if (lp is ViewGroup.MarginLayoutParams && margin != null) {
            lp.setMargins(
                margin.left.toInt(),
                margin.top.toInt(),
                margin.right.toInt(),
                margin.bottom.toInt()
            )
        }
        padding?.let {
            view.setPadding(
                it.left.toInt(),
                it.top.toInt(),
                it.right.toInt(),
                it.bottom.toInt()
            )
        }
        view.layoutParams = lp
    }

    /**
     * 判断地址是否为 GIF 动图。
     */
    fun isGifUrl(url: String?): Boolean {
        // Uri.path excludes the query and fragment, so a path /a.gif with ?v=2 appended still
        // counts, but the suffix check is case-sensitive and .GIF does not.
        if (url == null || TextUtils.isEmpty(url)) return false
        val uri = Uri.parse(url)
        val path = uri.path ?: ""
        if (TextUtils.isEmpty(path)) return false
        return path.endsWith(".gif")
    }
}
