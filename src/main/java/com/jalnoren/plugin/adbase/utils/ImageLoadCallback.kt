/*
 * Receives the loader's result for ImageAdapter.loadImage. On success it posts the bitmap to the
 * view and sizes it with ImageAdapter.scaleBitmap; on error or a null bitmap it restores the
 * placeholder and reports failure 50004 to the optional listener.
 */
package com.jalnoren.plugin.adbase.utils

import android.graphics.Bitmap
import android.widget.ImageView
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener

class ImageLoadCallback(private val iv: ImageView,
                        private val placeholderResId: Int,
                        private val listener: IBaseNativeViewListener?)
    : BitmapLoaderListener {
    override fun onError() {
        iv.setImageResource(placeholderResId)
        listener?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片加载失败"))
    }

    override fun onSuccess(bitmap: Bitmap?) {
        bitmap?.let {
            val iv = this.iv
            // Posting defers scaling to the view's UI thread, by which time layout may have set
            // its size; the failure paths touch the view on the calling thread.
            iv.post {
                val bp = it
                applyBitmap(iv, bp)
            }
        } ?: let {
            iv.setImageResource(placeholderResId)
            listener?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片bitmap为空"))
        }
    }

    /**
     * 显示图片
     */
    private fun applyBitmap(view: ImageView, bitmap: Bitmap) {
        // A zero size would break scaleBitmap's divisions, so in that case the raw bitmap is
        // center-cropped instead.
        if (view.width != 0 && view.height != 0) {
            view.setScaleType(ImageView.ScaleType.CENTER)
            view.setImageBitmap(ImageAdapter.scaleBitmap(originBitmap = bitmap, targetWidth = view.width, targetHeight = view.height))
        } else {
            ImageAdapter.logDebug("图片控件的宽或者高为0，iv.width = ${view.width}, iv.height = ${view.height}")
            view.setScaleType(ImageView.ScaleType.CENTER_CROP)
            view.setImageBitmap(bitmap)
        }
    }
}
