/*
 * Handles view sizing, unit conversion, rounded clipping and image scaling through one application
 * context from AppContextHolder. A family of integer ratio helpers gives one side of a box from
 * the other while keeping a source aspect ratio. The fit and crop methods build on those and
 * return null whenever a ratio comes out as 0. scaleImageAndAlignLeft uses the fit result to build
 * a Matrix for an ImageView. The px, dp and sp conversions round to the nearest whole pixel using
 * the current display density.
 */
package com.ralbetec.jalnoren.utils.view

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.base.AppContextHolder

/**
 * View 辅助类
 */
class BBViewUtil {
    companion object {
        /**
         * 获取识别码
         */
        fun getId(defType: String?, name: String?): Int {
            // Resources.getIdentifier returns 0 when no resource matches the name and type.
            return AppContextHolder.getAppContext().resources.getIdentifier(
                name,
                defType,
                AppContextHolder.getAppContext().packageName
            )
        }

        /**
         * 根据宽度和Bitmap获取等比缩放后的高度
         * @param width 宽度
         * @param bitmap
         */
        fun getViewHByBitmap(width: Int, bitmap: Bitmap?): Int {
            // Example: width 300 and a 600x400 bitmap give 300 * 400 / 600 = 200.
            return if (bitmap == null || width == 0) 0 else width * bitmap.height / bitmap.width
        }

        /**
         * Fills the target box fully, with one side allowed to overflow: for a 100x100 box and a
         * 200x100 source, height 50 is too short, so height becomes 100 and width 200, giving
         * (200, 100).
         */
        fun getWHForCrop(newW: Int, newH: Int, oldW: Int, oldH: Int): Pair<Int, Int>? {
            var w: Int
            var h: Int
            w = newW
            h = getViewHWithSource(w, oldW, oldH)
            if (h == 0) return null
            if (h < newH) {
                h = newH
                w = getViewWWithSource(h, oldW, oldH)
            }
            if (w == 0) {
                return null
            }
            return Pair(w, h)
        }

        /**
         * Fits inside the target box: for a 100x100 box and a 200x100 source, height 50 fits,
         * giving (100, 50); a too-tall height is capped to newH and the width is recomputed.
         */
        fun getWHForFullShow(newW: Int, newH: Int, oldW: Int, oldH: Int): Pair<Int, Int>? {
            var w: Int
            var h: Int
            w = newW
            h = getViewHWithSource(w, oldW, oldH)
            if (h == 0) return null
            if (h > newH) {
                h = newH
                w = getViewWWithSource(h, oldW, oldH)
            }
            if (w == 0) {
                return null
            }
            return Pair(w, h)
        }

        /**
         * Starts from the target height and widens to at least newW: a 100x100 box and a 200x100
         * source give (200, 100).
         */
        fun getFitWHWithSourceFirstH(newW: Int, newH: Int, oldW: Int, oldH: Int): Pair<Int, Int>? {
            var w: Int
            var h: Int
            h = newH
            w = getViewWWithSource(h, oldW, oldH)
            if (w == 0) return null
            if (w < newW) {
                w = newW
                h = getViewHWithSource(w, oldW, oldH)
            }
            if (h == 0) {
                return null
            }
            return Pair(w, h)
        }

        /**
         * Starts from the target width and raises the height to at least newH, so the result
         * covers the box; a 0 from either ratio step yields null.
         */
        fun getFitWHWithSourceFirstW(newW: Int, newH: Int, oldW: Int, oldH: Int): Pair<Int, Int>? {
            var w: Int
            var h: Int
            w = newW
            h = getViewHWithSource(w, oldW, oldH)
            if (h == 0) return null
            if (h < newH) {
                h = newH
                w = getViewWWithSource(h, oldW, oldH)
            }
            if (w == 0) {
                return null
            }
            return Pair(w, h)
        }

        /**
         * 根据高度和bitmap获取等比缩放后的宽度
         * @param height 高度
         * @param bitmap
         */
        fun getViewWByBitmap(height: Int, bitmap: Bitmap?): Int {
            return if (bitmap == null || height == 0) 0 else height * bitmap.width / bitmap.height
        }

        /**
         * 根据原图宽高和现在的宽度返回等比缩放后的高度
         */
        fun getViewHWithSource(width: Int, oldW: Int, oldH: Int): Int {
            // Integer math truncates, and any zero input returns 0, which the fit methods treat as
            // failure.
            return if (oldH == 0 || oldW == 0 || width == 0) 0 else oldH * width / oldW
        }

        /**
         * 根据原图宽高和现在的高度返回等比缩放后的宽度
         */
        fun getViewWWithSource(height: Int, oldW: Int, oldH: Int): Int {
            return if (oldH == 0 || oldW == 0 || height == 0) 0 else height * oldW / oldH
        }

        /**
         * 修改view宽高
         */
        fun setViewMP(v: View, width: Float, height: Float, margin: RectF? = null, padding: RectF? = null) {
            // Keeps the existing params when present; a fresh wrap-content MarginLayoutParams is
            // used only for a view that has none yet.
            var lp = v.layoutParams
            lp = if (lp != null) {
                lp
            } else {
                ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // A value of 0 means "leave this side unchanged", so 0 px cannot be set here.
            if (width != 0f) {
                lp.width = width.toInt()
            }
            if (height != 0f) {
                lp.height = height.toInt()
            }
            // Margins apply only when the params support them; otherwise they are skipped.
            if (lp is ViewGroup.MarginLayoutParams && margin != null) {
                lp.setMargins(margin.left.toInt(), margin.top.toInt(), margin.right.toInt(), margin.bottom.toInt())
            }
            if (padding != null) {
                v.setPadding(padding.left.toInt(), padding.top.toInt(), padding.right.toInt(), padding.bottom.toInt())
            }
            // Reassigning the params makes the view pick up the changed values.
            v.layoutParams = lp
        }

        /**
         * dp --> px
         *
         * @param dpValue 值
         */
        fun dp2Px(dpValue: Int): Int {
            val scale = AppContextHolder.getAppContext().resources.displayMetrics.density
            // Adding 0.5 rounds to nearest for positive values: 10dp at density 2.75 is 27.5 +
            // 0.5, giving 28.
            return (dpValue * scale + 0.5f).toInt()
        }

        /**
         * sp --> px
         *
         * @param spValue 值
         */
        fun sp2px(spValue: Float): Int {
            val fontScale = AppContextHolder.getAppContext().resources.displayMetrics.scaledDensity
            return (spValue * fontScale + 0.5f).toInt()
        }

        /**
         * px --> dp
         *
         * @param pxValue 值
         */
        fun px2Dp(pxValue: Int): Int {
            val scale = AppContextHolder.getAppContext().resources.displayMetrics.density
            return (pxValue / scale + 0.5f).toInt()
        }

        /**
         * Sets view radius.
         *
         * @param radius The radius.
         */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun setViewRadius(view: View?, radius: Float) {
            view?.let {
                // The outline reads the view's size each time it is queried, so it follows later
                // size changes.
                it.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, it.width, it.height, radius)
                    }
                }
                // Without clipping, the outline would only shape shadows and not the drawn
                // content.
                it.clipToOutline = true
            }
        }

        fun getString(id: Int): String {
            return AppContextHolder.getAppContext().getString(id)
        }

        /**
         * roundRect holds one radius per corner: left is top-left, top is top-right, right is
         * bottom-right, bottom is bottom-left. Each arc is drawn in a square of side 2 * radius at
         * its corner, and the lines join the arcs clockwise from the top-left.
         */
        fun addRoundRectFForPath(path: Path, rectF: RectF, roundRect: RectF) {
            //左上
            if (roundRect.left > 0) {
                val rectFLeft = RectF(
                    rectF.left, rectF.top, rectF.left + roundRect.left * 2,
                    rectF.top + roundRect.left * 2
                )
                path.arcTo(rectFLeft, 180f, 90f)
            }
            // Top edge stops before the top-right radius so the next arc joins it.
            path.lineTo(rectF.right - roundRect.top, rectF.top)
            //右上
            if (roundRect.top > 0) {
                val rectFTop = RectF(
                    rectF.right - roundRect.top * 2, rectF.top,
                    rectF.right, rectF.top + roundRect.top * 2
                )
                path.arcTo(rectFTop, 270f, 90f)
            }
            path.lineTo(rectF.right, rectF.bottom - roundRect.right)
            //右下
            if (roundRect.right > 0) {
                val rectFRight = RectF(
                    rectF.right - roundRect.right * 2, rectF.bottom - roundRect.right * 2,
                    rectF.right, rectF.bottom
                )
                path.arcTo(rectFRight, 0f, 90f)
            }
            path.lineTo(rectF.left + roundRect.bottom, rectF.bottom)
            //左下
            if (roundRect.bottom > 0) {
                val rectFRight = RectF(
                    rectF.left, rectF.bottom - roundRect.bottom * 2, rectF.left + roundRect.bottom * 2,
                    rectF.bottom
                )
                path.arcTo(rectFRight, 90f, 90f)
            }
            // Ends at the top of the left edge, just below where the top-left arc began.
            path.lineTo(rectF.left, rectF.top + roundRect.left)
        }

        fun getColor(id: Int): Int {
            return ContextCompat.getColor(AppContextHolder.getAppContext(), id)
        }

        /**
         * 缩放图片 并对齐左边显示
         */
        fun scaleImageAndAlignLeft(
            iv: ImageView,
            newW: Int,
            newH: Int,
            oldW: Int,
            oldH: Int,
            scaleFunction: ((Boolean) -> Unit)?
        ) {
            // Width-first fit: the image covers the view's width and at least its height.
            val pair = getFitWHWithSourceFirstW(newW, newH, oldW, oldH)
            if (null == pair) {
                scaleFunction?.invoke(false)
                return
            }
            val realH = pair.second
            val realW = pair.first
            val topLeftX = 0f
            // Half the extra height, so the overflow is split evenly above and below: a 100x200
            // image in a 100x100 view gives (200 - 100) / 2 = 50.
            val topLeftY = (realH - newH) / 2f
            val matrix = Matrix()
            // Scale factors from source to fitted size; translation is applied after scaling so it
            // is in view pixels.
            matrix.setScale(realW.toFloat() / oldW, realH.toFloat() / oldH)
            matrix.postTranslate(topLeftX, -topLeftY)
            iv.imageMatrix = matrix
            // MATRIX scale type is needed for the view to use imageMatrix instead of its own
            // scaling.
            iv.scaleType = ImageView.ScaleType.MATRIX
            scaleFunction?.invoke(true)
        }
    }
}
