/*
 * Computes scaled sizes, margins and image matrices that fit a bitmap to a screen while keeping
 * its aspect ratio. Every size helper scales through getViewHeightWithSource and returns null when
 * a result is zero. The cover helpers return a size at least as large as the target on both sides,
 * while getWHForFullShow returns one that fits inside it. scaleImageAndAlignLeft applies a cover
 * size through an ImageView matrix; backgroundImageAdapter uses AutoLayoutCompat margins instead.
 */
package com.ralbetec.jalnoren.utils

import android.graphics.Matrix
import android.widget.ImageView
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

object ScreenAdapterUtil {

    const val TAG = "Screen_Adapter_TAG"

    /**
     * @param view 目标ImageView
     * @param imgId 背景图资源id
     * @description 专门用于背景图自动适配
     */
    fun backgroundImageAdapter(view: ImageView, imgId: Int) {
        val bitmap = BitmapUtil.getBitmapFromResId(view.context, imgId)
        view.setImageBitmap(bitmap)
        val intrinsicWidth = bitmap.width
        val intrinsicHeight = bitmap.height

        val screenWidth = AutoLayout.getSize(view).width
        val screenHeight = AutoLayout.getSize(view).height

        /**
         * 当图片宽高均不小于设备宽高时，居中
         */
        if (intrinsicWidth >= screenWidth && intrinsicHeight >= screenHeight) {
            // Both margins are zero or negative here and pull the image outward evenly: a
            // 1200x2000 bitmap on 1080x1920 gets -60 and -40.
            val yMargin = (screenHeight - intrinsicHeight) / 2f
            val xMargin = (screenWidth - intrinsicWidth) / 2f
            AutoLayoutCompat.applier.setRelativeSizeAndMargins(view, 0f, 0f, xMargin, yMargin, xMargin, yMargin)
        } else {
            /**
             * 否则按图片比例铺满屏幕后居中处理
             */
                val imageRatio = intrinsicHeight * 1.0f / intrinsicWidth
            //满屏适配
            if (screenHeight / imageRatio >= screenWidth) {
                // screenHeight / imageRatio is the width the image needs at full screen height. If
                // it reaches the screen width, equal negative side margins crop it: a 1000x1500
                // bitmap (ratio 1.5) on 1080x1920 needs 1280 and gets -100 each side.
                val xMargin = (screenWidth - screenHeight / imageRatio) / 2f
                AutoLayoutCompat.applier.setRelativeSizeAndMargins(view,0f,0f,  xMargin, 0f, xMargin, 0f)
            } else {
                // Otherwise the image is fitted to the screen width and the height overflow is
                // split between top and bottom.
                val yMargin = (screenHeight - screenWidth * imageRatio) / 2f
                AutoLayoutCompat.applier.setRelativeSizeAndMargins(view,0f,0f, 0f, yMargin, 0f, yMargin)
            }
        }
    }


    fun getViewHeightWithSource(compareW: Int, sourceW: Int, sourceH: Int): Int {
        // Integer scaling with truncation: compareW 1080 and a 720x1280 source give 1920. The
        // product is formed before the division, so it must fit in Int.
        if (compareW == 0 || sourceW == 0 || sourceH == 0) return 0
        return sourceH * compareW / sourceW
    }

    /**
     * 已知compareFirst 与 compareSecond 算出与 sourceFirst 等比的节点
     */
    fun getFitWHWithSourceFirstW(
        compareFirst: Int,
        compareSecond: Int,
        sourceFirst: Int,
        sourceSecond: Int
    ): Pair<Int, Int>? {
        // Width-first cover: for a 1080x1920 target and a 1000x1500 source, the height comes out
        // at 1620, which is short of 1920. The size is therefore rescaled to 1280x1920.
        val height = getViewHeightWithSource(compareFirst, sourceFirst, sourceSecond)
        if (height == 0) {
            return null
        }
        var width = compareFirst
        var resultHeight = height
        if (height < compareSecond) {
            resultHeight = compareSecond
            width = getViewHeightWithSource(resultHeight, sourceSecond, sourceFirst)
        }
        return if (width == 0) {
            null
        } else Pair(width, resultHeight)
    }

    fun getFitWHWithSourceFirstH(
        compareFirst: Int,
        compareSecond: Int,
        sourceFirst: Int,
        sourceSecond: Int
    ): Pair<Int, Int>? {
        // Height-first version of the same cover rule: for the same inputs, the width derived from
        // 1920 is already 1280, so it is kept.
        val width = getViewHeightWithSource(compareSecond, sourceSecond, sourceFirst)
        if (width == 0) {
            return null
        }
        var resultWidth = width
        var resultHeight = compareSecond
        if (width < compareFirst) {
            resultWidth = compareFirst
            resultHeight = getViewHeightWithSource(resultWidth, sourceFirst, sourceSecond)
        }
        return if (resultHeight == 0) {
            null
        } else Pair(resultWidth, resultHeight)
    }

    /**
     * 满屏剪裁(Crop)
     *
     * 只要ScreenWidth或ScreenHeight中的一边满屏就行
     *
     * 已知屏幕的size，取相关size中等比宽高的size（比原size等比放大，至少有一边充满屏幕）
     *
     *
     *
     * sourceFirst、sourceSecond为原有的size
     *
     * compareFirst、compareSecond 为需要进行取一个么度相同，一个面积相同的参考值
     */
    fun getWHForCrop(
        compareFirst: Int,
        compareSecond: Int,
        sourceFirst: Int,
        sourceSecond: Int
    ): Pair<Int, Int>? {
        // Same steps as getFitWHWithSourceFirstW, so both return equal sizes for equal inputs.
        val height = getViewHeightWithSource(compareFirst, sourceFirst, sourceSecond)
        if (height == 0) {
            return null
        }
        var width = compareFirst
        var resultHeight = height
        if (height < compareSecond) {
            resultHeight = compareSecond
            width = getViewHeightWithSource(resultHeight, sourceSecond, sourceFirst)
        }
        return if (width == 0) {
            null
        } else Pair(width, resultHeight)
    }

    /**
     * 全屏显示(Full)
     *
     * 容纳全部内容，先按屏幕宽度计算比例
     *
     * 两条件先计算第一位
     * 计算第一位是看满足宽或高完整的情况下，面积最大
     *
     *
     * sourceFirst、sourceSecond为原有的size
     * compareFirst、compareSecond 为需要进行取一个么度相同，一个面积相同的参考值
     *
     */
    fun getWHForFullShow(
        compareFirst: Int,
        compareSecond: Int,
        sourceFirst: Int,
        sourceSecond: Int
    ): Pair<Int, Int>? {
        val height = getViewHeightWithSource(compareFirst, sourceFirst, sourceSecond)
        if (height == 0) {
            return null
        }
        var width = compareFirst
        var resultHeight = height
        // Contain rather than cover: for a 1000x3000 source in 1080x1920, height 3240 is clamped
        // to 1920, which gives width 640.
        if (height > compareSecond) {
            resultHeight = compareSecond
            width = getViewHeightWithSource(resultHeight, sourceSecond, sourceFirst)
        }
        return if (width == 0) {
            null
        } else Pair(width, resultHeight)
    }

    /**
     * 裁剪左边不允许有空位，下方不允许有空位
     */
    fun scaleImageAndAlignLeft(iv: ImageView, screenWidth: Int, screenHeight: Int, imgWidth: Int, imgHeight: Int, callback: ((Boolean) -> Unit)? = null) {
        val newSize =getFitWHWithSourceFirstW(screenWidth, screenHeight, imgWidth, imgHeight)
        // A zero image side also yields null here, so the view is left untouched and setScale
        // never divides by zero.
        if (null == newSize) {
            callback?.invoke(false)
            return
        }
        // The image stays at x 0, so any horizontal overflow is cut on the right, and half the
        // vertical overflow is shifted up. A 1000x2000 image on 1080x1920 becomes 1080x2160 and
        // moves up 120.
        val dy = (newSize.second - screenHeight) / 2f
        val matrix = Matrix()
        matrix.setScale(newSize.first * 1f / imgWidth, newSize.second * 1f / imgHeight)
        matrix.postTranslate(0f, -dy)
        iv.imageMatrix = matrix
        // The image matrix only takes effect with the MATRIX scale type.
        iv.scaleType = ImageView.ScaleType.MATRIX
        callback?.invoke(true)
    }

}
