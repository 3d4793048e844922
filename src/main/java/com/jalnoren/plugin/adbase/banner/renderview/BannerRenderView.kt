/*
 * Gives banner render views a stored width and height (156 and 117 until set), a logger fixed to
 * the banner tag, and a helper that sets an ImageView's width from a bitmap's aspect ratio at the
 * scaled height.
 */
package com.jalnoren.plugin.adbase.banner.renderview

import android.graphics.Bitmap
import android.widget.ImageView
import com.jalnoren.base.BBLogger
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

/**
 * Banner 渲染基类。
 * <p>
 * 提供一层很薄的共通 helper：宽高缓存、Banner 日志 tag、
 * 以及按缩放后的高度计算图片宽度的逻辑。
 */
abstract class BannerRenderView : BaseNativeView() {
    // 默认横幅容器尺寸。
    private var width = 156
    private var height = 117

    /**
     * 按图片宽高比和缩放后的高度计算 ImageView 的宽度。
     */
    protected fun fitImageWidth(
        view: ImageView?,
        resource: Bitmap,
    ) {
        val imageView = view ?: return
        val finalHeight = AutoLayoutCompat.scaleSize(getHeight())
        // Keeps the bitmap's ratio: a 300x100 bitmap at a scaled height of 117 gives a width of
        // 351. Only the width in the layout params is written.
        val finalWidth = resource.width * 1f / resource.height * finalHeight
        imageView.layoutParams.width = finalWidth.toInt()
    }

    /** Banner 子类统一使用固定 tag 输出日志。 */
    protected fun logBanner(msg: String) {
        BBLogger.log("BBAd", msg, "banner")
    }

    open fun setWidth(width: Int) {
        this.width = width
    }

    open fun getWidth(): Int = width

    open fun getHeight(): Int = height

    open fun setHeight(height: Int) {
        this.height = height
    }
}
