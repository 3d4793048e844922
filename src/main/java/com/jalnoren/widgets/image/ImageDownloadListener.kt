/*
 * Download callback that finishes a BBImageView load once DownloadManager reports the outcome. A
 * finished download with a non-empty file path goes to BBImageView.loadSvg. A missing path or a
 * failure shows the error image and calls the listener's onError on the UI thread.
 */
package com.jalnoren.widgets.image

import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.download.core.DownloadInfo
import com.ralbetec.jalnoren.download.template.BaseDownloadTask
import com.ralbetec.jalnoren.download.template.IDownloadListener

class ImageDownloadListener(private val errorResId: Int?, private val view: BBImageView, private val listener: ImageLoaderListener?) : IDownloadListener {
    /**
     * Pending, start, progress and pause events are ignored, so the placeholder set by loadImage
     * stays up.
     */
    override fun onPending(task: BaseDownloadTask?, item: DownloadInfo?) {
    }

    override fun onStart(task: BaseDownloadTask?, item: DownloadInfo?) {
    }

    override fun onProgress(task: BaseDownloadTask?, item: DownloadInfo?) {
    }

    override fun onPaused(task: BaseDownloadTask?, item: DownloadInfo?) {
    }

    override fun onCompleted(task: BaseDownloadTask?, item: DownloadInfo?) {
        val filePath = item?.filePath
        val errorResId=errorResId
        val view = view
        val listener = listener
        // A null item, a null path and an empty path all take the fallback branch.
        if (filePath?.isNotEmpty() == true) {
            BBImageView.loadSvg(view, listener, errorResId, filePath)
        }else {
            UIUtil2.runOnUiThread { setFallback(errorResId, view, listener) }
        }
    }

    override fun onFailed(task: BaseDownloadTask?, item: DownloadInfo?, code: Int, msg: String?) {
        // The failure code and message are not used, and only the fallback runs.
        UIUtil2.runOnUiThread { setFallbackOnError(errorResId, view, listener) }
    }


    companion object {
        @JvmStatic
        private fun setFallback(resId: Int?, view: BBImageView, listener: ImageLoaderListener?) {
            resId?.let { view.setImageResource(it) }
            listener?.onError()
        }

        @JvmStatic
        private fun setFallbackOnError(resId: Int?, view: BBImageView, listener: ImageLoaderListener?) {
                resId?.let { view.setImageResource(it) }
                listener?.onError()
        }
    }
}
