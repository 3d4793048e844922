/*
 * Sizes and styles ad views through the AutoLayout library. Design units are multiplied by the
 * unit size of a given view, or by the default unit size when no view is passed, before being
 * applied as layout params, padding, text size or outline radius. Other helpers keep aspect ratios
 * when fitting images or views into a container, enlarge touch areas, round corners and stretch
 * bitmaps ahead of blurring. The object holds no state. Only resetScreenOrientation changes
 * AutoLayout itself, while the view helpers change the view they are given.
 */
package com.ralbetec.jalnoren.ad.core.internal.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.RectF
import android.util.TypedValue
import android.view.TextureView
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.taldavex.magina.autolayout.AutoLayout
import kotlin.jvm.JvmStatic
import kotlin.math.ceil

object ViewSizeRulesHelp {

    /**
     * Zero or negative units give 0 rather than a negative size. Positive units scale linearly,
     * e.g. 10 units at a unit size of 1.5 give 15f, and orientation is passed through to
     * AutoLayout.
     */
    fun getUnitSize(view: View?, unit: Int, orientation: String? = null): Float {
        if (unit <= 0){
            return 0f
        }
        return unit * (if (view != null) AutoLayout.of(view).unitSize(orientation) else AutoLayout.defaultUnitSize(orientation))
    }

    /**
     * This float overload follows the same rules and serves the margin, padding, radius and sizing
     * helpers.
     */
    fun getUnitSize(view: View?, unit: Float, orientation: String? = null): Float {
        if (unit <= 0){
            return 0f
        }
        return unit * (if (view != null) AutoLayout.of(view).unitSize(orientation) else AutoLayout.defaultUnitSize(orientation))
    }

    /**
     * View Margin、Padding 适应
     */
    fun adapterViewMarginPadding(v: View, width : Float, height : Float, margin : RectF? = null, padding : RectF? = null){
        (v.layoutParams ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
            // A positive width is taken as pixels. Otherwise only the MATCH_PARENT and
            // WRAP_CONTENT constants apply, and any other value leaves the width unchanged. A view
            // without layout params gets new WRAP_CONTENT margin params.
            when{
                width > 0 -> this.width = width.toInt()
                width.toInt() == ViewGroup.LayoutParams.MATCH_PARENT-> this.width = ViewGroup.LayoutParams.MATCH_PARENT
                width.toInt() == ViewGroup.LayoutParams.WRAP_CONTENT-> this.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            when{
                height > 0 -> this.height = height.toInt()
                height.toInt() == ViewGroup.LayoutParams.MATCH_PARENT-> this.height = ViewGroup.LayoutParams.MATCH_PARENT
                height.toInt() == ViewGroup.LayoutParams.WRAP_CONTENT-> this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            // Margins apply only when the params support them and are dropped otherwise.
            if (this is ViewGroup.MarginLayoutParams && margin != null){
                setMargins(margin.left.toInt(), margin.top.toInt(), margin.right.toInt(), margin.bottom.toInt())
            }
            // Padding goes straight onto the view, independent of the layout params type.
            padding?.apply {
                v.setPadding(padding.left.toInt(),padding.top.toInt(),padding.right.toInt(),padding.bottom.toInt())
            }
        }.run(v::setLayoutParams)
    }

    /**
     * View Margin、Padding 适应
     */
    fun adapterViewMarginPaddingForAutoLayout(v: View, width : Float, height : Float, margin : RectF? = null, padding : RectF? = null){
        (v.layoutParams ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
            // Follows the same rules as adapterViewMarginPadding, except that positive sizes,
            // margins and padding are design units passed through getUnitSize, so negative margins
            // or padding become 0.
            when{
                width > 0 -> this.width = getUnitSize(v, width).toInt()
                width.toInt() == ViewGroup.LayoutParams.MATCH_PARENT-> this.width = ViewGroup.LayoutParams.MATCH_PARENT
                width.toInt() == ViewGroup.LayoutParams.WRAP_CONTENT-> this.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            when{
                height > 0 -> this.height = getUnitSize(v, height).toInt()
                height.toInt() == ViewGroup.LayoutParams.MATCH_PARENT-> this.height = ViewGroup.LayoutParams.MATCH_PARENT
                height.toInt() == ViewGroup.LayoutParams.WRAP_CONTENT-> this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            if (this is ViewGroup.MarginLayoutParams && margin != null){
                setMargins(
                    getUnitSize(v, margin.left).toInt(),
                    getUnitSize(v, margin.top).toInt(),
                    getUnitSize(v, margin.right).toInt(),
                    getUnitSize(v, margin.bottom).toInt()
                )
            }
            padding?.apply {
                v.setPadding(getUnitSize(v, padding.left).toInt(),getUnitSize(v, padding.top).toInt(),getUnitSize(v, padding.right).toInt(),getUnitSize(v, padding.bottom).toInt())
            }
        }.run(v::setLayoutParams)
    }

    /**
     * 获取 TextView 适配尺寸的字体
     */
    fun adapterTextSize(view: TextView?,sizePx : Int, orientation: String? = null){
        // The scaled size is rounded up and set in raw pixels so no sp scaling is added on top. A
        // null view is ignored.
        view?.setTextSize(TypedValue.COMPLEX_UNIT_PX,ceil(getUnitSize(view, sizePx, orientation)))
    }

    /**
     * The result is rounded up, so 2.1 pixels becomes 3.
     */
    fun unit2Px(view : View?,unit : Float) = ceil(getUnitSize(view,unit)).toInt()

    /**
     * Returns AutoLayout's screen width for this view unchanged, after logging it.
     */
    fun getScreenWidthSize(view: View) = AutoLayout.of(view).screenWidth().run {
        LogUtil.i {
            "getScreenWidthSize: $this"
        }
        this
    }

    fun getScreenHeightSize(view: View) = AutoLayout.of(view).screenHeight().run {
        LogUtil.i {
            "getScreenHeightSize: $this"
        }
        this
    }

    @JvmStatic
    fun resetScreenOrientation(context: Context){
        AutoLayout.resetOrientation(context)
    }

    /**
     * 获取 View 放大或缩小等比的宽、高
     */
    fun getViewWidthByBitmap(viewHeight : Int, bitmap: Bitmap?) : Int{
        // Keeps the bitmap's aspect ratio using integer division, e.g. a 1080x1920 bitmap at
        // height 300 gives width 168. A null bitmap or zero height gives 0.
        bitmap?.run {
            return if (viewHeight == 0){
                0
            } else {
                (viewHeight * this.width) / this.height
            }
        }
        return 0
    }

    fun getViewHeightByBitmap(viewWidth : Int, bitmap: Bitmap?) : Int{
        // Does the inverse, e.g. a 1080x1920 bitmap at width 540 gives height 960.
        bitmap?.run {
            return if (viewWidth == 0){
                0
            } else {
                (this.height * viewWidth) / this.width
            }
        }
        return 0
    }

    fun getViewWidthWithSource(viewHeight : Int, sourceWidth : Int, sourceHeight : Int) : Int{
        // Any zero input yields 0 instead of dividing.
        return if (sourceHeight == 0 || sourceWidth == 0 || viewHeight == 0){
            0
        } else {
            (viewHeight * sourceWidth) / sourceHeight
        }
    }

    fun getViewHeightWithSource(viewWidth : Int, sourceWidth : Int, sourceHeight : Int) : Int{
        return if (sourceHeight == 0 || sourceWidth == 0 || viewWidth == 0){
            0
        } else {
            (sourceHeight * viewWidth) / sourceWidth
        }
    }

    /**
     * 增加 View 点击范围
     */
    fun expandClickArea(view: View, disTopDip : Float){
        // Converts the expansion from dip to pixels once. The hit rect is read in a posted block
        // so the view's bounds come from layout. The parent holds a single touchDelegate, so a
        // later call on a sibling replaces this one.
        val dp = ScreenUtil.dip2px(view.context,disTopDip)
        view.post {
            val parent = view.parent
            // A view whose parent is not a View keeps its normal touch area.
            val parentView = parent as? View ?: return@post
            val rect = Rect()
            view.getHitRect(rect)
            rect.top -= dp
            rect.bottom += dp
            rect.left -= dp
            rect.right += dp
            parentView.touchDelegate = TouchDelegate(rect,view);
        }
        // These flags are set immediately, before the posted block runs.
        view.isClickable = true
        view.isFocusable = true
    }

    /**
     * 设置 View 圆角
     */
    @JvmOverloads
    fun setViewRadius(view: View?, radius: Float, isHardware : Boolean = true) {
        view?.run {
            // The radius is in design units and is scaled on each getOutline call, while the size
            // is read from the view at that time.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View?, outline: Outline?) {
                    outline?.setRoundRect(0, 0, view.width, view.height, getUnitSize(v, radius))
                }
            }

            // The labeled block lets the TextureView case skip the layer-type choice below it.
            run loop@ {
                this@run.takeIf { it is ViewGroup }?.run {
                    val viewGroup = this as ViewGroup
                    var index = 0
                    val childCount = viewGroup.childCount
                    while (index < childCount){
                        val childAt = viewGroup.getChildAt(index)
                        // Only direct children are checked. The first TextureView forces a
                        // software layer whatever isHardware says.
                        if (childAt is TextureView) {
                            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                            // A 1-pixel padding is added only when both left and top padding are
                            // zero.
                            if (view.paddingLeft == 0 && view.paddingTop == 0){
                                view.setPadding(1,1,1,1)
                            }
                            return@loop
                        }

                        index ++
                    }
                }

                // Without a TextureView child, isHardware chooses between a hardware and a
                // software layer.
                if (isHardware){
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                } else {
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
            }
            // Outline clipping is enabled on every path.
            clipToOutline = true
        }
    }

    /**
     * 是否横屏
     */
    fun isLandscapeModeFromAutoLayout(view: View?) : Boolean{
        // Reads the view's AutoLayout orientation, or the default orientation when the view is
        // null.
        val orientationMode = if (view != null) AutoLayout.of(view).orientation() else AutoLayout.defaultOrientation()
        return orientationMode == AutoLayout.Orientation.LANDSCAPE
    }

    /**
     * 计算图片大小
     * @return {width,height}
     */
    fun calculateImageSize(imageWidth : Int, imageHeight : Int, viewWidth : Int, viewHeight : Int) : Pair<Int,Int>{
        //以 16 ： 9 为界
        if (16.0f / 9 < (imageWidth * 1.0f) / imageHeight) {
            // An image wider than 16:9 fills the view width, e.g. 2000x1000 in a 1080-wide view
            // gives 1080x540.
            val ratio: Float = (viewWidth * 1.0f) / imageWidth
            val srcImageHeight: Int = (imageHeight * ratio).toInt()
            return Pair(viewWidth, srcImageHeight)
        } else if (16.0f / 9 > (imageWidth * 1.0f) / imageHeight) {
            // An image narrower than 16:9 fills the view height, e.g. 1000x1000 in a 600-high view
            // gives 600x600.
            val ratio: Float = (viewHeight * 1.0f) / imageHeight
            val srcImageWidth = (imageWidth * ratio).toInt()
            return Pair(srcImageWidth,viewHeight)
        } else {
            // An exact 16:9 image gets (-1,-1) and no computed size.
            return Pair(-1,-1)
        }
    }

    /**
     * 多屏计算等比
     */
    fun calculateViewSizeForContainerRatio(
        inView_w: Int,
        inView_h: Int,
        vContainer_w: Int,
        vContainer_h: Int,
        isScaleHeight : Boolean = false
    ): Pair<Int,Int> {
        // By default, content wider than the container fits its width and taller content fits its
        // height, and isScaleHeight swaps the two. For example, 1600x900 in 1000x1000 gives
        // 1000x563 by default, or 1778x1000 with isScaleHeight (rounded up). Equal ratios give
        // (-1,-1).
        val imgBtlRatio: Float = (inView_w * 1.0f) / (inView_h * 1.0f)
        val vContainerRatio: Float = (vContainer_w * 1.0f) / (vContainer_h * 1.0f)
        if (imgBtlRatio > vContainerRatio) {
            if (isScaleHeight){
                val outViewWidth = ceil(inView_w * ((vContainer_h * 1.0f) / (inView_h * 1.0f))).toInt()
                return Pair(outViewWidth,vContainer_h)
            } else {
                val outViewHeight = ceil(inView_h * ((vContainer_w * 1.0f) / (inView_w * 1.0f))).toInt()
                return Pair(vContainer_w,outViewHeight)
            }
        } else if (imgBtlRatio < vContainerRatio) {
            if (isScaleHeight){
                val outViewHeight = ceil(inView_h * ((vContainer_w * 1.0f) / (inView_w * 1.0f))).toInt()
                return Pair(vContainer_w,outViewHeight)
            } else {
                val outViewWidth = ceil(inView_w * ((vContainer_h * 1.0f) / (inView_h * 1.0f))).toInt()
                return Pair(outViewWidth,vContainer_h)
            }
        } else {
            return Pair(-1,-1)
        }
    }

    /**
     * 计算宽高
     */
    fun computeWHByRadio(view : View?, hasBar : Boolean, width : Int, height : Int) : Pair<Int,Int>{
        // Without a view, the sizes come back untouched and not scaled.
        if (view == null){
            return Pair(width,height)
        }

        var dwidth = width
        var dheight = height
        val screenWidth = getScreenWidthSize(view)
        val screenHeight = getScreenHeightSize(view)

        LogUtil.i { "onResourceReady 屏幕: $screenWidth*$screenHeight" }

        // These are bounds as fractions of the screen: with a bar, 90% of the width and 36% of the
        // height; without one, 68% and 70%.
        val ratioH = if (hasBar) 0.36f else 0.7f
        val ratioW = if (hasBar) 0.9f else 0.68f

        val maxW = (ratioW * screenWidth).toInt()
        val maxH = (ratioH * screenHeight).toInt()

        // Wide or square images start at the maximum width and shrink to the maximum height if too
        // tall. Tall images do the reverse. For example, on a 1000x2000 screen with no bar, an
        // 800x400 image becomes 680x340 before unit scaling.
        if (width >= height){
            dwidth = maxW
            dheight = (dwidth * height) / width

            if (dheight > maxH){
                dheight = maxH
                dwidth = (width * dheight) / height
            }
        } else {
            dheight = maxH
            dwidth = (dheight * width)/height
            if (dwidth > maxW){
                dwidth = maxW
                dheight = (dwidth * height)/width
            }
        }

        // The fitted pixels are then multiplied by the unit size, so the final size can exceed the
        // screen bounds above.
        dwidth = getUnitSize(view, dwidth).toInt() /*最后用 autoLayout 换算一下*/
        dheight = getUnitSize(view, dheight).toInt()

        LogUtil.i { "onResourceReady 计算图片最终: $dwidth*$dheight" }
        return Pair(dwidth,dheight)
    }

    /**
     * 缩放bitmap
     */
    fun createScaledBitmapForBlur(source: Bitmap, width : Int, height : Int, isRecycled: Boolean) : Bitmap{
        var resultBitmap = source
        try {
            // When either side is shorter than the target, both axes are stretched to exactly the
            // target, possibly unevenly. For example, 100x50 to 200x200 scales by 2 and 4.
            // Otherwise the source is returned as is.
            if (source.width < width || source.height < height){
                val matrix = Matrix()

                // 计算缩放比例
                val scaleWidth: Float = (width * 1.0f / source.width)
                val scaleHeight: Float = (height * 1.0f / source.height)

                // 取得想要缩放的matrix参数
                matrix.postScale(scaleWidth, scaleHeight)

                // 得到新的图片
                resultBitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height,matrix,
                    true
                )
                // The source is recycled only on request, and only when a separate bitmap was
                // created.
                if (isRecycled && resultBitmap != source && !source.isRecycled) {
                    source.recycle()
                }
            }
        } catch (e : OutOfMemoryError ){
            // On an out-of-memory error or an exception, the error is logged and the unscaled
            // source is returned.
            LogUtil.e { "缩放高斯模糊图片失败: ${e.message}" }
        } catch (e : java.lang.Exception){
            LogUtil.e { "高斯模糊图片缩放异常: ${e.message}" }
        }

        return resultBitmap
    }

}
