/*
 * An ImageView that paints its drawable clipped to a circle or rounded rectangle, with an optional
 * stroke border drawn on top. Each setImage* override calls updateBitmap, which turns the drawable
 * into a Bitmap, wraps it in a clamped BitmapShader on the shared paint, marks the matrix dirty
 * and requests layout. onMeasure then squares the view for circles or fits wrap_content sides to
 * the bitmap's aspect ratio. onDraw rebuilds the center-crop shader matrix only when the size
 * changed or a new bitmap arrived, fills the shape, then strokes the border. Only CENTER_CROP is
 * accepted, and adjustViewBounds=true throws.
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView

import com.ralbetec.jalnoren.autolayout.extensions.R
import com.taldavex.magina.autolayout.util.LayoutUtils

import kotlin.math.max
import kotlin.math.min

/**
 * 支持圆形/圆角矩形，边框的ImageView
 */
class BBUISuperImageView @kotlin.jvm.JvmOverloads constructor(
    mContext: Context, private val attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(mContext, attrs, defStyleAttr) {
    companion object {
        const val DEFAULT_CORNER_RADIUS = 0f
        const val DEFAULT_BORDER_WIDTH = 0f
        const val DEFAULT_BORDER_COLOR = Color.WHITE
        const val DEFAULT_IS_CIRCLE = false
        /**
         * Divisor used wherever a half is taken: the crop offsets, the circle radius and the
         * half-stroke inset.
         */
        private const val DEFAULT_SPLIT = 2
        private val BITMAP_CONFIG = Bitmap.Config.ARGB_8888
    }

    private val context = mContext

    //圆角的幅度
    var mCornerRadius = DEFAULT_CORNER_RADIUS
        set(value) {
            if (field == value) return
            // The stored value is what LayoutUtils.getUnitSize returns for the raw value, not the
            // raw value itself; the attribute reads in readAttributes go through this setter too.
            field = LayoutUtils.getUnitSize(this, value)
            invalidate()
        }

    //圆角边框的宽度
    var mBorderWidth = DEFAULT_BORDER_WIDTH
        set(value) {
            if (field == value) return
            field = LayoutUtils.getUnitSize(this, value)
            invalidate()
        }

    //圆角边框的颜色
    var mBorderColor = DEFAULT_BORDER_COLOR
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    //是否圆形
    var mIsCircle = DEFAULT_IS_CIRCLE
        set(value) {
            if (field == value) return
            field = value
            // A layout pass is requested as well as a redraw because onMeasure forces a square
            // size when this flag is set.
            requestLayout()
            invalidate()
        }

    //View 的宽度
    private var viewWidth = 0

    //View 的高度
    private var viewHeight = 0

    //Shader
    private var shader: BitmapShader? = null

    //shader 矩形阵
    private val mMatrix by lazy {
        Matrix()
    }

    //矩阵脏数据
    private var matrixDirty = false

    //像素
    private var bitmap: Bitmap? = null

    //画笔
    private var paint: Paint? = null

    //边框矩形
    private val borderRect = RectF()

    //边框画笔
    private val mBorderPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
    }

    init {
        scaleType = ScaleType.CENTER_CROP
        readAttributes()
    }

    /**
     * 矩阵更新
     * 缩放图片
     * 让图片基于画布居中
     */
    private fun updateShaderMatrix() {
        mMatrix.reset()
        matrixDirty = false

        val shader = shader
        val bitmap = bitmap

        if (shader == null || bitmap == null) {
            return
        }

        val bitmapWidth = bitmap.width.toFloat()
        val bitmapHeight = bitmap.height.toFloat()

        val scaleX = viewWidth / bitmapWidth
        val scaleY = viewHeight / bitmapHeight
        // Taking the larger ratio makes the scaled bitmap cover the whole view, center-crop style.
        // For example, a 100x50 bitmap in a 200x200 view gives scaleX 2 and scaleY 4, so scale 4
        // makes it 400x200.
        val scale = max(scaleX, scaleY)

        mMatrix.setScale(scale, scale)

        // Negative half of the overflow centers the crop; in the 400x200 example dx = -(400-200)/2
        // = -100 and dy = 0.
        val dx = -(bitmapWidth * scale - viewWidth) / DEFAULT_SPLIT
        val dy = -(bitmapHeight * scale - viewHeight) / DEFAULT_SPLIT

        mMatrix.postTranslate(dx, dy)

        shader.setLocalMatrix(mMatrix)
        paint!!.shader = shader
    }

    /**
     * 绘制Bitmap
     */
    private fun drawClipped(canvas: Canvas, strokeWidth: Float) {
        val offset = 1f * strokeWidth / DEFAULT_SPLIT

        if (mIsCircle) {
            // Integer division, so an odd width such as 101 gives radius 50; the circle is
            // centered at (radius, radius), which relies on onMeasure having made the view square.
            val radius = width / DEFAULT_SPLIT
            // Shrinking the radius by half the stroke keeps the fill inside the border's inner
            // edge.
            canvas.drawCircle(
                radius.toFloat(), radius.toFloat(), radius - offset, paint!!
            )
            return
        }

        updateBorderRect(strokeWidth)
        canvas.drawRoundRect(borderRect, mCornerRadius, mCornerRadius, paint!!)
    }

    /**
     * 将drawable转bitmap
     */
    private fun getBitmap(): Bitmap? {
        val drawable = drawable ?: return null

        if (drawable is BitmapDrawable) {
            val bitmap: Bitmap = drawable.bitmap ?: return null

            val bitmapWidth = bitmap.width.toFloat()
            val bitmapHeight = bitmap.height.toFloat()

            if (bitmapWidth == 0f || bitmapHeight == 0f) {
                return null
            }

            // Bitmaps smaller than the view's minimum size are upscaled by the larger ratio. With
            // a 200x100 minimum and a 100x100 bitmap, scaleX 2 beats scaleY 1, giving a 200x200
            // copy; otherwise the drawable's own bitmap instance is returned.
            val scaleX = minimumWidth / bitmapWidth
            val scaleY = minimumHeight / bitmapHeight
            if (scaleX > 1f || scaleY > 1f) {
                val scale = max(scaleX, scaleY)
                val matrix = Matrix()
                matrix.postScale(scale, scale)

                return Bitmap.createBitmap(
                    bitmap, 0, 0, bitmapWidth.toInt(), bitmapHeight.toInt(), matrix, false
                )
            }
            return bitmap
        } else {
            try {
                val bitmap: Bitmap
                if (drawable is ColorDrawable) {
                    // A ColorDrawable is rendered into a tiny 2x2 bitmap, which the shader's CLAMP
                    // mode and the matrix then stretch over the whole shape.
                    bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG)
                } else {
                    // Drawables with a non-positive intrinsic size make createBitmap throw; the
                    // catch below turns that into a null bitmap, so only the border is drawn.
                    bitmap = Bitmap.createBitmap(
                        drawable.intrinsicWidth, drawable.intrinsicHeight, BITMAP_CONFIG
                    )
                }
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                return bitmap
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    /**
     * 更新边框绘制矩形
     */
    private fun updateBorderRect(strokeWidth: Float) {
        // A stroke is centered on its path, so insetting the rectangle by half the stroke width
        // keeps the whole border inside the view bounds.
        strokeWidth.let { strokeWidth / 2f }.let {
            borderRect.left = it
            borderRect.top = it
            borderRect.right = width - it
            borderRect.bottom = height - it
        }
    }

    /**
     * 绘制圆形/圆角的边框
     * 最后再绘制，避免被Bitmap覆盖
     */
    private fun drawBorder(canvas: Canvas, strokeWidth: Float) {
        // A zero or negative border width draws nothing, which is the default case.
        if (strokeWidth <= 0.0f) return

        val offset = 1f * strokeWidth / DEFAULT_SPLIT
        // Color and width are copied into the shared border paint on every draw, so setter changes
        // take effect after invalidate without rebuilding the paint.
        mBorderPaint.apply {
            color = mBorderColor
            this.strokeWidth = strokeWidth
        }

        if (mIsCircle) {
            val radius = width / DEFAULT_SPLIT
            canvas.drawCircle(
                radius.toFloat(), radius.toFloat(), radius - offset, mBorderPaint
            )
            return
        }

        updateBorderRect(strokeWidth)
        canvas.drawRoundRect(borderRect, mCornerRadius, mCornerRadius, mBorderPaint)
    }

    /**
     * 读取属性
     */
    private fun readAttributes() {
        // Runs from init, so the setters above run during construction; the mIsCircle setter
        // therefore also requests layout when the attribute is true.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.BBUISuperImageView) ?: return

        mCornerRadius =
            typedArray.getFloat(R.styleable.BBUISuperImageView_bbui_radius, DEFAULT_CORNER_RADIUS)
        mBorderWidth = typedArray.getFloat(
            R.styleable.BBUISuperImageView_bbui_border_width, DEFAULT_BORDER_WIDTH
        )
        mBorderColor = typedArray.getColor(
            R.styleable.BBUISuperImageView_bbui_border_color, DEFAULT_BORDER_COLOR
        )
        mIsCircle = typedArray.getBoolean(
            R.styleable.BBUISuperImageView_bbui_isCircle, DEFAULT_IS_CIRCLE
        )

        // The TypedArray is returned to the pool only after all four values are read.
        typedArray.recycle()
    }

    /**
     * 更新位图Bitmap
     */
    fun updateBitmap() {
        val newBitmap = getBitmap()

        // A BitmapDrawable that needs no upscaling returns the same Bitmap instance, so setting
        // the same image again skips the shader rebuild and relayout.
        if (newBitmap == bitmap) {
            return
        }
        bitmap = newBitmap

        if (newBitmap == null) {
            // With no bitmap, onDraw falls back to drawing only the border.
            shader = null
            invalidate()
            return
        }

        matrixDirty = true

        shader = BitmapShader(
            newBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
        )

        if (paint == null) {
            paint = Paint().apply {
                isAntiAlias = true
            }
        }

        paint!!.shader = shader

        // Layout is requested because onMeasure sizes wrap_content sides from the bitmap's
        // dimensions.
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val width = this.width
        val height = this.height

        // Skips drawing before the view has been laid out.
        if (width <= 0 || height <= 0) return

        val strokeWidth = mBorderWidth

        if (bitmap == null || shader == null) {
            drawBorder(canvas, strokeWidth)
            return
        }

        // The matrix depends on view size and bitmap, so it is rebuilt only when one of them has
        // changed since the last draw.
        if (viewWidth != width || viewHeight != height || matrixDirty) {
            viewWidth = width
            viewHeight = height
            updateShaderMatrix()
        }

        // The fill is drawn before the border so the bitmap cannot paint over the stroke.
        drawClipped(canvas, strokeWidth)
        // 绘制边框
        drawBorder(canvas, strokeWidth)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var width = measuredWidth
        var height = measuredHeight

        // The circle check comes before the bitmap check, so a circular view is squared to its
        // smaller measured side even without an image.
        if (mIsCircle) {
            val size = min(width, height)
            setMeasuredDimension(size, size)
            return
        }

        val bitmap = bitmap ?: return
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // AT_MOST and UNSPECIFIED (wrap_content-style) sides are the ones resized to follow the
        // bitmap's aspect ratio; EXACTLY sides keep the measured size.
        var fitWidth = widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED
        val fitHeight = heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED

        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height

        var bitmapWidthFloat = bitmapWidth.toFloat()
        var bitmapHeightFloat = bitmapHeight.toFloat()

        var viewWidthFloat = width.toFloat()
        var viewHeightFloat = height.toFloat()

        val ratioWidth = viewWidthFloat / bitmapWidthFloat
        val ratioHeight = viewHeightFloat / bitmapHeightFloat

        // Example with both sides fitted, measured 300x300 and a 600x200 bitmap: ratioWidth 0.5
        // and ratioHeight 1.5 take the ratioHeight >= 1 branch, so the width stays 300 and the
        // height becomes 200*0.5 = 100.
        if (fitWidth && fitHeight) {
            // 强制适应
            if (ratioWidth >= 1f && ratioHeight >= 1f) {
                // When the bitmap fits inside the measured space on both sides, the view takes the
                // bitmap's exact pixel size.
                width = bitmapWidth
                height = bitmapHeight
            } else if (ratioWidth >= 1f) {
                // 没有高度的自适应，当作宽度自适应
                width = (bitmapWidthFloat * ratioHeight).toInt()
                height = measuredHeight
            } else if (ratioHeight >= 1f) {
                // 没有宽度的自适应，当作高度自适应
                width = measuredWidth
                height = (bitmapHeightFloat * ratioWidth).toInt()
            } else if (ratioWidth < ratioHeight) {
                width = measuredWidth
                height = (bitmapHeightFloat * ratioWidth).toInt()
            } else {
                width = (bitmapWidthFloat * ratioHeight).toInt()
                height = measuredHeight
            }
        } else if (fitWidth) {
            // 只有高度强制适应，那么宽度按照高度的缩放比例进行自适应
            width = (bitmapWidthFloat * ratioHeight).toInt()
            height = measuredHeight
        } else if (fitHeight) {
            // 只有宽度强制适应，那么高度按照宽度的缩放比例进行自适应
            width = measuredWidth
            height = (bitmapHeightFloat * ratioWidth).toInt()
        } else {
            // Both sides are EXACTLY, so the size super.onMeasure set is kept.
            return
        }
        setMeasuredDimension(width, height)
    }

    /**
     * 仅支持CENTER_CROP
     */
    override fun setScaleType(scaleType: ScaleType) {
        // Rejecting other scale types keeps the view consistent with updateShaderMatrix, which
        // always performs a center crop.
        if (scaleType != ScaleType.CENTER_CROP) {
            throw IllegalArgumentException(String.format("不支持ScaleType %s", scaleType))
        } else {
            super.setScaleType(scaleType)
        }
    }

    /**
     * 不支持
     */
    override fun setAdjustViewBounds(adjustViewBounds: Boolean) {
        // true throws; false is not forwarded to ImageView.
        if (adjustViewBounds) {
            throw IllegalArgumentException("不支持adjustViewBounds")
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)

        // Each setImage* override rebuilds the bitmap only after super has stored the new
        // drawable, since getBitmap reads the drawable property.
        updateBitmap()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)

        updateBitmap()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)

        updateBitmap()
    }

}
