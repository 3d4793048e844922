/*
 * Reads video frames and dimensions with MediaMetadataRetriever. getFrameAtFirstTime calls
 * getFrameAtTime at time 0. getFrameAtTime does its retrieval inside ThreadManager.run and passes
 * the bitmap to the caller's callback through HandlerUtil.runOnUiThread; the bitmap is null if a
 * RuntimeException occurs. getVideoDimensions runs synchronously. Each call creates and releases
 * its own retriever, so the calls share no state.
 */
package com.ralbetec.jalnoren.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.ThreadManager

object VideoUtil {

    fun getFrameAtFirstTime(isOutside: Boolean, fileName: String?, uiRunner: (Bitmap?) -> Unit) {
        getFrameAtTime(isOutside, fileName, 0, uiRunner)
    }

    fun getFrameAtTime(isOutside: Boolean, fileName: String?, timeUs: Long, uiRunner: (Bitmap?) -> Unit) {
        // A null or blank name skips all work and invokes the callback at once with null, on the
        // calling thread rather than through HandlerUtil.
        if (fileName.isNullOrBlank()) {
            uiRunner.invoke(null)
            return
        }
        ThreadManager.run {
            var bitmap: Bitmap? = null
            val retriever = MediaMetadataRetriever()
            try {
                if (isOutside) {
                    retriever.setDataSource(fileName, HashMap())
                } else {
                    retriever.setDataSource(fileName)
                }
                //获取指定时间的帧图像
                bitmap = retriever.getFrameAtTime(timeUs)
            } catch (ex: RuntimeException) {
                ex.printStackTrace()
            } finally {
                // Release has its own try, so a failure while releasing cannot stop the callback
                // below from running.
                try {
                    retriever.release()
                } catch (ex: RuntimeException) {
                    ex.printStackTrace()
                }
            }
            HandlerUtil.runOnUiThread { uiRunner.invoke(bitmap) }
        }
    }

    fun getVideoDimensions(path: String?): IntArray? {
        if (path.isNullOrBlank()) return null
        var dimensions: IntArray? = null
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            if (path.startsWith("res")) {
                AppContextHolder.getAppContext().assets.openFd(path).use { fd ->
                    mediaMetadataRetriever.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                }
            } else {
                mediaMetadataRetriever.setDataSource(path)
            }
            val width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            dimensions = IntArray(2)
            // A missing key makes the !! throw, and non-numeric text throws NumberFormatException.
            // Both land in the catch, which returns null, and the finally still releases the
            // retriever.
            dimensions[0] = width!!.toInt()
            dimensions[1] = height!!.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            mediaMetadataRetriever.release()
        }
        return dimensions
    }
}
