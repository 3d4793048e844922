/*
 * Paints a rounded, shadowed background behind this layout's children from one shared ShadowShape.
 * The shape comes from XML attributes, which are scaled and passed to a builder, or from setData.
 * On each draw it is resized to the view. The start shadow path is then drawn blurred, the shape
 * is filled with layerType, the canvas is clipped to the shape and the end shadow path is drawn
 * inside it. A grid may be drawn last. setData and setViewColor replace or change the shared shape
 * and request a redraw.
 */
package com.jalnoren.widgets.shadow

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.jalnoren.R
import com.jalnoren.app.App
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.util.AutoLayoutCompat
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

class ShadowView : AutoRelativeLayout {

    private val paint: Paint
    private var shadowData: ShadowShape? = null
    /**
     * Re-entry guard for onDraw, so a draw started from inside drawShadow is skipped.
     */
    private var isDrawing = false

    fun getData(): ShadowShape? {
        return shadowData
    }

    fun setData(ui: ShadowShape) {
        shadowData = ui
        // postInvalidate can be called from any thread, not only the UI thread.
        postInvalidate()
    }

    constructor(context: Context) : this(context, null, 0) {}

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0) {}

    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i) {
        // A ViewGroup skips onDraw by default, so without this no shadow would be painted.
        setWillNotDraw(false)
        // Software rendering lets the BlurMaskFilter used in drawShadow take effect;
        // hardware-accelerated canvases do not support it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        if (set != null) {
            parseAttributes(set)
        }
    }

    /**
     * 网格绘制
     */
    private fun drawGrid(canvas: Canvas) {
        val shadow = shadowData ?: return
        paint.apply {
            reset()
            style = Paint.Style.FILL
            color = Color.parseColor("#E8F4F8")
            strokeWidth = AutoLayoutCompat.scaleIntWithUnit(2)
            isAntiAlias = true
        }
        // shadowRadius and shadowOffsetX act as loop cursors here and are reset on every call.
        // Horizontal lines start at y = scaled 13 and step by shadowSpread. With a height of 100
        // and a step of 30, lines are drawn at 13, 43 and 73, and the loop stops once the cursor
        // reaches 103. Vertical lines start at x = scaled 36 and step by shadowOffsetY up to the
        // width.
        shadow.apply {
            shadowRadius = AutoLayoutCompat.scaleIntWithUnit(36)
            shadowOffsetX = AutoLayoutCompat.scaleIntWithUnit(13)
            while (true) {
                canvas.drawLine(
                    0f,
                    shadowOffsetX,
                    width.toFloat(),
                    shadowOffsetX,
                    paint
                )
                shadowOffsetX += shadowSpread
                if (shadowOffsetX > height) break
            }

            while (true) {
                canvas.drawLine(
                    shadowRadius,
                    0f,
                    shadowRadius,
                    height.toFloat(),
                    paint
                )
                shadowRadius += shadowOffsetY
                if (shadowRadius > width) break
            }
        }
    }

    /**
     * 解析layout属性
     */
    private fun parseAttributes(set: AttributeSet) {
        // The typed array must be recycled once all values are read.
        val array = context.obtainStyledAttributes(set, R.styleable.ShadowView)
        val builder = ShadowShape.ShadowBuilder()
        // Every integer attribute below is multiplied by this scale; for example, round_shadow_all
        // of 8 with a scale of 2 gives 16.
        val scale =
            AutoLayout.getScale(App.getInstance().getString(R.string.home_scale_2x_key))

        // 设置view的圆角
        builder.setRadii(
            ShadowShape.CornerRadii(
                array.getInteger(
                    R.styleable.ShadowView_round_shadow_left_top,
                    0
                ) * scale,
                array.getInteger(
                    R.styleable.ShadowView_round_shadow_right_top,
                    0
                ) * scale,
                array.getInteger(
                    R.styleable.ShadowView_round_shadow_right_bottom,
                    0
                ) * scale,
                array.getInteger(
                    R.styleable.ShadowView_round_shadow_left_bottom,
                    0
                ) * scale,
                array.getInteger(R.styleable.ShadowView_round_shadow_all, 0) * scale
            )
        )

        // 设置内阴影
        var params = ShadowShape.ShadowParams(
            array.getInteger(
                R.styleable.ShadowView_inner_shadow_x,
                0
            ) * scale,
            array.getInteger(
                R.styleable.ShadowView_inner_shadow_y,
                0
            ) * scale,
            array.getInteger(
                R.styleable.ShadowView_inner_shadow_blur,
                0
            ) * scale,
            array.getInteger(
                R.styleable.ShadowView_inner_shadow_expand,
                0
            ) * scale, array.getColor(
                R.styleable.ShadowView_inner_shadow_color,
                0
            )
        )

        // 设置外阴影，与内阴影一起设置
        val shadow = ShadowShape.ShadowParams(
            array.getInteger(
                R.styleable.ShadowView_outer_shadow_x,
                0
            ) * scale,
            array.getInteger(
                R.styleable.ShadowView_outer_shadow_y,
                0
            ) * scale,
            array.getInteger(
                R.styleable.ShadowView_outer_shadow_blur,
                0
            ) * scale,
            array.getInteger(
                R.styleable.ShadowView_outer_shadow_expand,
                0
            ) * scale, array.getColor(
                R.styleable.ShadowView_outer_shadow_color,
                0
            )
        )
        // The outer shadow params are passed first and the inner params second.
        builder.setShadows(shadow, params)
        // view_color ends up in layerType, the colour drawShadow uses to fill the shape;
        // setViewColor writes the same field.
        builder.setLayerType(array.getColor(R.styleable.ShadowView_view_color, 0))
        // show_grid sets shadowPaddingEnabled, which is the only switch for drawGrid.
        builder.setShadowPaddingEnabled(array.getBoolean(R.styleable.ShadowView_show_grid, false))
        builder.setEffectiveSize(
            array.getInteger(
                R.styleable.ShadowView_view_width,
                0
            ) * scale, (array.getInteger(
                R.styleable.ShadowView_view_height,
                0
            ) * scale).toFloat()
        )
        shadowData = builder.build
        array.recycle()
    }

    /**
     * 绘制阴影
     */
    private fun drawShadow(canvas: Canvas) {
        val shadow = shadowData ?: return
        // The shape is resized to the current view size on every draw, so its paths follow layout
        // changes.
        shadow.setSize(width.toFloat(), height.toFloat())
        canvas.drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG
        )
        val innerShadow = shadowData
        if (innerShadow != null) {
            var path = innerShadow.buildShadowPath()
            if (path != null && innerShadow.startShadow != null) {
                // Reset clears any colour and mask filter left from the previous path before this
                // one is set up.
                paint.reset()
                paint.color = innerShadow.startShadow!!.color
                paint.style = Paint.Style.FILL
                // The blur radius is taken from the shadow's right value; a zero radius draws the
                // path without blur.
                if (innerShadow.startShadow?.right != 0f) {
                    paint.maskFilter = BlurMaskFilter(
                        innerShadow.startShadow!!.right,
                        BlurMaskFilter.Blur.NORMAL
                    )
                }
                canvas.drawPath(path, paint)
            }
            paint.reset()
            paint.color = innerShadow.layerType
            paint.style = Paint.Style.FILL
            canvas.drawPath(innerShadow.getShadowPath(), paint)
            // After this clip, the end shadow and the grid are painted only inside the shape.
            canvas.clipPath(innerShadow.getShadowPath())
            path = innerShadow.buildClippedPath()
            if (path != null && innerShadow.endShadow != null) {
                // Even-odd filling treats overlapping sub-paths as holes, so only the region
                // between them is painted.
                path.fillType = Path.FillType.EVEN_ODD
                paint.reset()
                paint.color = innerShadow.endShadow!!.color
                paint.style = Paint.Style.FILL
                if (innerShadow.endShadow?.right != 0f) {
                    paint.maskFilter = BlurMaskFilter(
                        innerShadow.endShadow!!.right,
                        BlurMaskFilter.Blur.NORMAL
                    )
                }
                canvas.drawPath(path, paint)
            }
        }
        if (shadow.shadowPaddingEnabled) {
            drawGrid(canvas)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            // The finally block clears the flag even when drawShadow throws, and the outer catch
            // prints the error instead of letting it leave onDraw.
            if (!isDrawing) {
                isDrawing = true
                try {
                    drawShadow(canvas)
                } finally {
                    isDrawing = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setViewColor(i: Int) {
        // When no shape is set, the colour is dropped but a redraw is still requested.
        shadowData?.layerType = i
        postInvalidate()
    }
}
