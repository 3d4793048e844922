/*
 * Image view that plays animation files decoded by SVGAParser. loadImage looks for a source in
 * order: a local file path, an empty string, a copy already downloaded, then a fresh download.
 * Every branch ends in decodeSvg or an error fallback, and each one reports to the optional
 * listener. ImageDownloadListener carries the same view, error image and listener through the
 * download.
 */
package com.jalnoren.widgets.image

import android.content.Context
import android.util.AttributeSet
import com.jalnoren.utils.UIUtil2
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.download.DownloadManager
import com.ralbetec.jalnoren.utils.BBFileUtil
import java.io.File
import java.io.FileInputStream

class BBImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr) {


    companion object {
        @JvmStatic
        fun loadSvg(view: BBImageView, listener: ImageLoaderListener?, errorResId: Int?, path: String) {
            decodeSvg(view, listener, errorResId, path)
        }

        @JvmStatic
        private fun decodeSvg(view: BBImageView, listener: ImageLoaderListener?, errorResId: Int?, path: String) {
            val parser = SVGAParser(view.context)
            // The cache key is built from the path, so decoding the same path again maps to the
            // same cache entry.
            parser.decodeFromInputStream(FileInputStream(path), SVGACache.buildCacheKey(path), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    videoItem.isAntiAlias = true
                    view.setVideoItem(videoItem)
                    view.startAnimation()
                    listener?.onSuccess()
                }

                override fun onError() {
                    // An error id of -1 counts as no error image, so in that case only the
                    // listener is told.
                    errorResId?.takeIf { it != -1 }?.let { view.setImageResource(it) }
                    listener?.onError()
                }
            }, true, null, path)
        }

        @JvmStatic
        private fun showFallback(resId: Int?, view: BBImageView, listener: ImageLoaderListener?) {
            resId?.let { view.setImageResource(it) }
            listener?.onError()
        }

    }

    private fun getDownloadedFile(url: String): File? {
        val filePath = DownloadManager.getDownloadFilePath(url) ?: return null
        val file = File(filePath)
        return if (file.exists()) file else null
    }

    fun loadImage(url: String, config: ImageLoadConfig? = null, listener: ImageLoaderListener? = null) {
        val errorResId = config?.errorResId
        val placeHolderResId = config?.placeHolderResId
        // The placeholder shows at once, before any source is tried.
        placeHolderResId?.let { setImageResource(it) }
        // This check runs before the empty test, so a url that checkFile accepts is decoded
        // directly as a local file.
        if (BBFileUtil.checkFile(url)) {
            decodeSvg(this, listener, errorResId, url)
            return
        }
        if (url.isEmpty()) {
            UIUtil2.runOnUiThread { showFallback(errorResId, this, listener) }
            return
        }
        // 查找已下载的缓存文件
        val file = getDownloadedFile(url)
        if (file != null) {
            LogUtil.e("使用本地缓存 下载链接：$url")
            decodeSvg(this, listener, errorResId, file.absolutePath)
            return
        }

        // This runs only when no downloaded copy exists, and the result comes back through
        // ImageDownloadListener.
        DownloadManager.download(url, ImageDownloadListener(errorResId, this, listener))
    }

}
