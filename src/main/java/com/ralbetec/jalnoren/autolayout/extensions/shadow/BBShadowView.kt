/*
 * Draws a shape with an outer shadow, a solid fill, an inner shadow and an optional grid behind
 * the children of a relative layout. XML attributes are read once, multiplied by the AutoLayout
 * scale and turned into a ShadowDrawable through its builder. setData and setViewColor later
 * replace or change that data. On each onDraw, drawShadow resizes the data to the view and paints
 * its paths in a fixed order, clipping to the shape before the inner shadow.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shadow

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.util.AttributeSet
import com.ralbetec.jalnoren.autolayout.extensions.R
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.util.LayoutUtils
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

class BBShadowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AutoRelativeLayout(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var data: ShadowDrawable? = null

    private var drawing = false

    init {
        setWillNotDraw(false)
        // Software rendering keeps the BlurMaskFilter blurs in drawShadow effective, since
        // hardware acceleration does not apply mask filters on all platform versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        attrs?.let { readAttributes(it) }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BBShadowView)
        val builder = ShadowDrawable.ShadowBuilder()

        // A missing auto_scale_all becomes an empty string; every integer attribute below is
        // multiplied by this factor, so round_shadow_all of 10 with a scale of 1.5 gives 15.
        val scale = AutoLayout.getScale(typedArray.getString(R.styleable.BBShadowView_auto_scale_all) ?: "")
        builder.setCornerRadii(
            ShadowDrawable.CornerRadii(
                typedArray.getInteger(R.styleable.BBShadowView_round_shadow_left_top, 0) * scale,
                typedArray.getInteger(R.styleable.BBShadowView_round_shadow_right_top, 0) * scale,
                typedArray.getInteger(R.styleable.BBShadowView_round_shadow_right_bottom, 0) * scale,
                typedArray.getInteger(R.styleable.BBShadowView_round_shadow_left_bottom, 0) * scale,
                typedArray.getInteger(R.styleable.BBShadowView_round_shadow_all, 0) * scale
            )
        )

        // The first layer is built from the outer_ attributes and the second from the inner_
        // attributes; an unset color defaults to 0.
        builder.setLayers(
            ShadowDrawable.ShadowLayer(
                typedArray.getInteger(R.styleable.BBShadowView_outer_shadow_x, 0) * scale,
                typedArray.getInteger(R.styleable.BBShadowView_outer_shadow_y, 0) * scale,
                typedArray.getInteger(R.styleable.BBShadowView_outer_shadow_blur, 0) * scale,
                typedArray.getInteger(R.styleable.BBShadowView_outer_shadow_expand, 0) * scale,
                typedArray.getColor(R.styleable.BBShadowView_outer_shadow_color, 0)
            ), ShadowDrawable.ShadowLayer(
                typedArray.getInteger(R.styleable.BBShadowView_inner_shadow_x, 0) * scale,
                typedArray.getInteger(R.styleable.BBShadowView_inner_shadow_y, 0) * scale,
                typedArray.getInteger(R.styleable.BBShadowView_inner_shadow_blur, 0) * scale,
                typedArray.getInteger(R.styleable.BBShadowView_inner_shadow_expand, 0) * scale,
                typedArray.getColor(R.styleable.BBShadowView_inner_shadow_color, 0)
            )
        )

        builder.setShadowColor(typedArray.getColor(R.styleable.BBShadowView_view_color, 0))

        // The show_grid attribute sets clipEnabled, which is what makes drawShadow call drawGrid.
        builder.setClipEnabled(typedArray.getBoolean(R.styleable.BBShadowView_show_grid, false))
        builder.setSize(
            typedArray.getInteger(R.styleable.BBShadowView_view_width, 0) * scale,
            typedArray.getInteger(R.styleable.BBShadowView_view_height, 0) * scale
        )

        data = builder.build()

        typedArray.recycle()
    }

    private fun drawShadow(canvas: Canvas) {
        val ui = data ?: return
        // The data is resized to the view on every draw, replacing the size read from XML, before
        // any path is built.
        ui.setSize(width.toFloat(), height.toFloat())

        canvas.drawFilter = PaintFlagsDrawFilter(
            0, Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG
        )
        data?.let { castUI ->
            // 绘制外阴影背景
            val background = castUI.buildShadowPath()
            // A null path or missing first layer skips the outer shadow; a zero blur radius draws
            // it with no mask filter, so its edge stays sharp.
            if (background != null && castUI.primaryLayer != null) {
                paint.reset()
                paint.color = castUI.primaryLayer!!.color
                paint.style = Paint.Style.FILL
                if (castUI.primaryLayer?.blurRadius != 0f) {
                    // 设置背景的模糊遮罩
                    paint.maskFilter = BlurMaskFilter(
                        castUI.primaryLayer!!.blurRadius, BlurMaskFilter.Blur.NORMAL
                    )
                }
                canvas.drawPath(background, paint)
            }

            // 绘制视图
            paint.reset()
            paint.color = castUI.shadowColor
            paint.style = Paint.Style.FILL
            canvas.drawPath(castUI.getShadowPath(), paint)

            // 按照path裁切局部区域
            canvas.clipPath(castUI.getShadowPath())
            val clip = castUI.buildClippedPath()
            // 绘制内阴影背景
            if (clip != null && castUI.secondaryLayer != null) {
                // 使用奇偶规则填充path
                clip.fillType = Path.FillType.EVEN_ODD
                paint.reset()
                paint.color = castUI.secondaryLayer!!.color
                paint.style = Paint.Style.FILL
                if (castUI.secondaryLayer?.blurRadius != 0f) {
                    paint.maskFilter = BlurMaskFilter(
                        castUI.secondaryLayer!!.blurRadius, BlurMaskFilter.Blur.NORMAL
                    )
                }
                canvas.drawPath(clip, paint)
            }
        }

        ui.let {
            if (it.clipEnabled) {
                drawGrid(canvas)
            }
        }
    }

    /**
     * Draws evenly spaced lines over the view, reusing four fields of the data as loop positions,
     * so those fields hold end positions after each grid draw.
     */
    private fun drawGrid(canvas: Canvas) {
        val ui = data ?: return
        paint.reset()
        paint.style = Paint.Style.FILL

        paint.color = Color.parseColor("#E8F4F8")// 颜色
        paint.strokeWidth = LayoutUtils.getIntUnitSize(this, 2)// 线的宽度
        paint.isAntiAlias = true
        ui.shadowSpread = LayoutUtils.getIntUnitSize(this, 36)
        ui.shadowRadius = LayoutUtils.getIntUnitSize(this, 13)
        ui.shadowDx = LayoutUtils.getIntUnitSize(this, 27)
        ui.shadowDy = LayoutUtils.getIntUnitSize(this, 18)
        // Horizontal lines start 13 units down and step 18 until past the height; with one pixel
        // per unit and a height of 50 they fall at 13, 31 and 49. The do-while always draws at
        // least one line.
        do {
            canvas.drawLine(
                0f, ui.shadowRadius, width.toFloat(), ui.shadowRadius, paint
            )

            ui.shadowRadius += ui.shadowDy
        } while (ui.shadowRadius <= height)
        do {
            canvas.drawLine(
                ui.shadowSpread, 0f, ui.shadowSpread, height.toFloat(), paint
            )
            ui.shadowSpread += ui.shadowDx
        } while (ui.shadowSpread <= width)
    }

    fun setData(ui: ShadowDrawable) {
        data = ui
        postInvalidate()
    }

    fun getData(): ShadowDrawable? {
        return data
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            // The flag keeps a nested onDraw from re-entering drawShadow and is cleared on
            // failure, so one exception does not block later draws; errors are printed, not
            // thrown.
            if (!drawing) {
                drawing = true
                drawShadow(canvas)
                drawing = false
            }
        } catch (e: Exception) {
            drawing = false
            e.printStackTrace()
        }
    }

    fun setViewColor(color: Int) {
        data?.shadowColor = color
        postInvalidate()
    }
}
