/*
 * Grabs one video frame as a Bitmap from a path or URL and hands it back through a callback. The
 * retriever work runs inside the block given to ThreadManager.run, and the result is posted via
 * HandlerUtil.post, so the callback never runs inside the retrieval block.
 */
package com.ralbetec.jalnoren.utils.video

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.ralbetec.jalnoren.base.proxy.ThreadManager
import com.ralbetec.jalnoren.utils.HandlerUtil
import java.util.HashMap

/**
 * 视频辅助类
 */
object BBVideoUtil {

    /**
     * 获取第一帧画面
     * @param decode：是否带header(有些视频网络地址获取可能需要)
     */
    fun getFrameAtFirstTime(
        decode: Boolean,
        videoUrl: String?,
        uiRunner: (Bitmap?) -> Unit
    ) {
        getFrameAtTime(decode, videoUrl, 0L, uiRunner)
    }

    fun getFrameAtTime(
        decode: Boolean,
        videoUrl: String?,
        streamTime: Long,
        uiRunner: (Bitmap?) -> Unit
    ) {
        // A missing or blank URL calls back with null at once, on the caller's thread, without
        // posting.
        if (videoUrl == null || videoUrl.isBlank()) {
            uiRunner(null)
            return
        }
        var bitmap: Bitmap? = null
        ThreadManager.run {
            val mediaMetadataRetriever: MediaMetadataRetriever = MediaMetadataRetriever()
            try {
                if (decode) {
                    // An empty header map selects the overload that accepts request headers.
                    mediaMetadataRetriever.setDataSource(videoUrl, HashMap())
                } else {
                    mediaMetadataRetriever.setDataSource(videoUrl)
                }
                // streamTime is in microseconds, as MediaMetadataRetriever expects; 0 asks for the
                // frame near the start.
                bitmap = mediaMetadataRetriever.getFrameAtTime(streamTime)
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } finally {
                try {
                    // Always released, even after a failure, and release errors are swallowed so
                    // the callback still fires.
                    mediaMetadataRetriever.release()
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                }
            }
            // 回到主线程回调结果（失败时为 null）
            HandlerUtil.post { uiRunner(bitmap) }
        }
    }
}
