/*
 * Computes sizes and layout params for showing content in a 16:9 or screen-ratio frame.
 * calcFitSize shrinks a view box to the screen's aspect ratio, and setScaledDrawable sets an
 * ImageView's matrix from screen and drawable sizes before showing the drawable. The two
 * layout-param builders read the orientation from App and the screen size from AutoLayout on each
 * call, returning fresh params with no shared state besides the debug TAG.
 */
package com.jalnoren.utils

import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalnoren.app.App
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.utils.BitmapUtil
import com.taldavex.magina.autolayout.AutoLayout

object ScreenAdapterUtil {

    const val TAG = "Screen_Adapter_TAG"

    /**
     * Logs only when AppContextHolder reports a debug build.
     */
    private fun logDebug(message: String) {
        if (AppContextHolder.isDebug()) {
            DebugLog.debugWithTag(TAG, message)
        }
    }

    /**
     * 按给定宽高比计算能放入控件区域的最大尺寸。
     */
    fun calcFitSize(
        imgWidth: Float,
        imgHeight: Float,
        screenWidth: Int,
        screenHeight: Int
    ): Pair<Int, Int> {
        logDebug("图片控件宽高: ${imgWidth}*${imgHeight}")
        var img_display_width = imgWidth.toInt()
        var img_display_height = imgHeight.toInt()
        // Integer math truncates. Example: a 1000x800 box on a 1920x1080 screen gives height
        // 1000*1080/1920 = 562, which fits, so 1000x562; a 1000x500 box cannot hold that height
        // and becomes 500*1920/1080 = 888 wide, so 888x500.
        if (screenWidth >= screenHeight) {
            val img_real_height = img_display_width * screenHeight / screenWidth
            if (img_real_height > img_display_height) {
                img_display_width = img_display_height * screenWidth / screenHeight
            } else {
                img_display_height = img_real_height
            }
        } else {
            val img_real_width = img_display_height * screenWidth / screenHeight
            if (img_real_width > img_display_width) {
                img_display_height = img_display_width * screenHeight / screenWidth
            } else {
                img_display_width = img_real_width
            }
        }
        logDebug("计算图片最终: ${img_display_width}*${img_display_height}")
        return Pair(img_display_width, img_display_height)
    }

    /**
     * 依据资源尺寸与屏幕尺寸设置图片矩阵，并显示该资源。
     */
    fun setScaledDrawable(view: ImageView?, drawableId: Int) {
        view?.let {
            // A null view or an unresolved drawable leaves the view untouched; the matrix is set
            // before the drawable is shown.
            UIUtil2.getDrawableById(drawableId)?.let { drawable ->
                val screenSize = AutoLayout.getScreenSize(it.context)
                BitmapUtil.setImageMatrix(
                    it, screenSize.width, screenSize.height,
                    drawable.intrinsicWidth, drawable.intrinsicHeight,
                    Gravity.CENTER
                )
                it.setImageDrawable(drawable)
            }
        }
    }

    /**
     * 获取屏幕居中且等比展示的布局参数。
     */
    fun getCenterLayoutParams(): LinearLayout.LayoutParams {
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        lp.gravity = Gravity.CENTER
        if (App.get().isPortrait) {
            // Portrait uses a 16:9 band of screen width divided by 16/9, centred with equal top
            // and bottom margins.
            val realHeight = (AutoLayout.getScreenWidth() / 1.7777777777777777f).toInt()
            // Example: a 1080x1920 screen gives a height of 607 and top and bottom margins of 656.
            val topSize = (AutoLayout.getScreenHeight() - realHeight) / 2
            lp.width = AutoLayout.getScreenWidth()
            lp.height = realHeight
            lp.setMargins(0, topSize, 0, topSize)
        } else {
            var realWidth = (AutoLayout.getScreenHeight() * 1.7777777777777777f).toInt()
            var realHeight = AutoLayout.getScreenHeight()
            // shr 1 halves the spare width; when it is negative only its sign matters. Example:
            // 2340x1080 gives width 1920 and side margins of 210, while 1920x1200 gives -107 and
            // switches to width 1920, height 1080 and a top margin of 60.
            var leftSize = (AutoLayout.getScreenWidth() - realWidth) shr 1
            var topSize = 0
            // 16:9 区域宽于屏幕时改为按屏幕宽度上下居中
            if (leftSize < 0) {
                realWidth = AutoLayout.getScreenWidth()
                realHeight = (AutoLayout.getScreenWidth() / 1.7777777777777777f).toInt()
                topSize = (AutoLayout.getScreenHeight() - realHeight) shr 1
                leftSize = 0
            }
            lp.width = realWidth
            lp.height = realHeight
            lp.setMargins(leftSize, topSize, leftSize, topSize)
        }
        return lp
    }

    /**
     * 获取铺满并裁剪背景的布局参数，保持视觉居中。
     */
    fun getCenterCropLayoutParams(): LinearLayout.LayoutParams {
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        lp.gravity = Gravity.CENTER
        // The portrait branch matches getCenterLayoutParams.
        if (App.get().isPortrait) {
            val realHeight = (AutoLayout.getScreenWidth() / 1.7777777777777777f).toInt()
            val topSize = (AutoLayout.getScreenHeight() - realHeight) / 2
            lp.width = AutoLayout.getScreenWidth()
            lp.height = realHeight
            lp.setMargins(0, topSize, 0, topSize)
        } else {
            var realWidth = (AutoLayout.getScreenHeight() * 1.7777777777777777f).toInt()
            var realHeight = AutoLayout.getScreenHeight()
            // Negative margins do the cropping. Example: 2340x1080 gives width 2340, height 1316
            // and top and bottom margins of -118; 1920x1200 skips the branch and keeps width 2133
            // with side margins of -107.
            var leftSize = (AutoLayout.getScreenWidth() - realWidth) shr 1
            var topSize = 0
            // 屏幕宽于 16:9 区域时改为按屏幕宽度铺满，上下裁剪
            if (leftSize > 0) {
                realWidth = AutoLayout.getScreenWidth()
                realHeight = (realWidth / 1.7777777777777777f).toInt()
                topSize = (AutoLayout.getScreenHeight() - realHeight) shr 1
                leftSize = 0
            }
            lp.width = realWidth
            lp.height = realHeight
            lp.setMargins(leftSize, topSize, leftSize, topSize)
        }
        return lp
    }
}
