/*
 * Draws a horizontal video seek bar on top of an image view: a rounded track, a fill that reaches
 * the current progress (gradient or solid color), and a thumb bitmap at the fill's end. Sizes,
 * colors and the thumb image are read from XML attributes at construction. onLayout turns them
 * into rectangles, and onDraw only moves the fill end and the thumb. Touches map the finger's x to
 * a progress value and report it to the listener on release. While the user drags, playback
 * updates from setProgress are ignored.
 */
package com.jalnoren.plugin.videool.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.jalnoren.plugin.videool.R
import com.taldavex.magina.autolayout.AutoLayout

class VideoSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * 圆角大小
     */
    private var cornerRadius = 0f

    /**
     * 进度条高度
     */
    private var barHeight = 0f

    /**
     * 滑块宽度
     */
    private var thumbWidth = 0f

    /**
     * 滑块高度
     */
    private var thumbHeight = 0f

    /**
     * 滑块与背景相距
     */
    private var thumbPadding = 0f

    /**
     * 背景色
     */
    private var backgroundColor = 0

    /**
     * 进度颜色
     */
    private var progressColor = 0

    /**
     * 渐变开始颜色
     */
    private var gradientStartColor = 0

    /**
     * 渐变结束色
     */
    private var gradientEndColor = 0

    /**
     * 画笔
     */
    private val paint = Paint()

    /**
     * 进度条矩形
     */
    private val backgroundRect = RectF()

    /**
     * 进度矩形
     */
    private val progressRect = RectF()

    /**
     * 滑块的顶部位置 left = 0
     */
    private var thumbTop = 0f

    /**
     * 滑块矩形
     */
    private val thumbRect = RectF()

    /**
     * 滑块图
     */
    private var thumbBitmap: Bitmap? = null

    /**
     * 滑块图资源
     */
    private var thumbResId = 0

    /**
     * 是否正在拖动
     */
    private var isTracking = false

    /**
     * 进度条变化监听
     */
    private var listener: OnSeekBarChangeListener? = null

    /**
     * 视频进度
     */
    private var progress: Long = 0

    /**
     * 视频最大进度
     */
    private var maxProgress: Long = 0

    /**
     * 渐变色
     */
    private var progressGradient: LinearGradient? = null


    init {
        // Runs during construction, so sizes, colors and the thumb bitmap are ready before the
        // first layout; with no attrs they all stay 0 and nothing visible is drawn.
        initAttributes(context, attrs)
    }


    /**
     * Called only on ACTION_UP in this class, so the listener hears one value per gesture; it does
     * nothing when no listener is set.
     */
    private fun notifyListener(progress: Long, fromUser: Boolean) {
        listener?.onProgressCommitted(progress, fromUser)
    }

    /**
     * 进度条变化监听
     */
    interface OnSeekBarChangeListener {
        /**
         * 进度条变化监听
         *
         * @param progress 进度
         * @param fromUser 是否拖动
         */
        fun onProgressCommitted(progress: Long, fromUser: Boolean)
    }

    /**
     * 解析图
     */
    private fun decodeBitmapResource(context: Context, resourceId: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // RGB_565 is a hint to the decoder; when it is honored, each pixel takes 2 bytes instead
        // of the 4 that ARGB_8888 uses.
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inPurgeable = true
        options.inInputShareable = true
        // use closes the raw stream even if decoding throws; the result is null when the resource
        // cannot be decoded as an image.
        context.resources.openRawResource(resourceId).use { inputStream ->
            return BitmapFactory.decodeStream(inputStream, null, options)
        }
    }

    /**
     * 初始化
     */
    fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Makes sure onDraw is called even when the view has no drawable of its own.
        setWillNotDraw(false)
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.VideoSeekBar)
            // These attributes are read as plain floats, not dimensions, and scaled by
            // AutoLayout.getScale(); for example, 4 with a scale of 1.5 gives a 6 px bar.
            barHeight = AutoLayout.getScale() * a.getFloat(R.styleable.VideoSeekBar_vsb_height, 0f)
            cornerRadius = AutoLayout.getScale() * a.getFloat(R.styleable.VideoSeekBar_vsb_round, 0f)
            backgroundColor = a.getColor(R.styleable.VideoSeekBar_vsb_bg_color, 0)
            progressColor = a.getColor(R.styleable.VideoSeekBar_vsb_progress_color, 0)
            // The gradient is used only when both colors are non-zero (checked in onLayout), so a
            // color of exactly 0 counts as unset.
            gradientStartColor = a.getColor(R.styleable.VideoSeekBar_vsb_progress_gradient_color1, 0)
            gradientEndColor = a.getColor(R.styleable.VideoSeekBar_vsb_progress_gradient_color2, 0)
            thumbWidth = AutoLayout.getScale() * a.getFloat(R.styleable.VideoSeekBar_vsb_thumb_width, 0f)
            thumbHeight = AutoLayout.getScale() * a.getFloat(R.styleable.VideoSeekBar_vsb_thumb_height, 0f)
            thumbPadding = AutoLayout.getScale() * a.getFloat(R.styleable.VideoSeekBar_vsb_thumb_padding, 0f)
            val rid = a.getResourceId(R.styleable.VideoSeekBar_vsb_thumb_res, 0)
            // The resource id is kept so onAttachedToWindow can decode the bitmap again after
            // onDetachedFromWindow has recycled it.
            thumbResId = rid
            if (rid != 0) {
                thumbBitmap = decodeBitmapResource(context, rid)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On the first attach the bitmap already exists from initAttributes; this branch reloads
        // it after an earlier detach.
        if (thumbBitmap == null && thumbResId != 0) {
            thumbBitmap = decodeBitmapResource(context, thumbResId)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 释放资源
        if (thumbBitmap != null) {
            // The bitmap is decoded again when the view is attached to a window again.
            thumbBitmap!!.recycle()
            // Setting it to null stops onDraw from drawing a recycled bitmap and tells
            // onAttachedToWindow to reload it.
            thumbBitmap = null
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // 绘制背景
        paint.color = backgroundColor
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint)

        // 绘制进度矩形
        val progressWidth =
            if (this.maxProgress > 0 && progress > 0) (backgroundRect.left + (backgroundRect.width() - thumbWidth + thumbPadding * 2) * progress / this.maxProgress).toInt() else backgroundRect.left.toInt()
        progressRect.right = progressWidth.toFloat()
        if (progressGradient != null) {
            // A shader overrides paint.color, so the gradient wins over progressColor; it is
            // cleared afterwards so the next background fill uses the plain color again.
            paint.shader = progressGradient
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint)
            paint.shader = null
        } else {
            paint.color = progressColor
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint)
        }

        // 绘制滑块
        thumbRect.offsetTo(progressWidth.toFloat() - thumbPadding, thumbTop)
        // The bitmap is scaled into thumbRect; if there is no bitmap, no thumb is drawn.
        thumbBitmap?.also { canvas.drawBitmap(it, null, thumbRect, null) }


        // The superclass draws last, so any image set on this view is painted over the bar.
        super.onDraw(canvas)
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Geometry depends on the measured width and height, so it is rebuilt on every layout. The
        // bar is centered vertically: height 40 and barHeight 6 give top 17 and bottom 23.
        super.onLayout(changed, left, top, right, bottom)

        // 重新定义 进度条背景矩形左右上下边的位置
        backgroundRect.set(
            0f, (this.height - barHeight) / 2, this.width.toFloat(),
            (this.height - barHeight) / 2 + barHeight
        )
        // 重新定义 进度矩形左右边的位置
        progressRect.set(
            0f, (this.height - barHeight) / 2, 0f,
            (this.height - barHeight) / 2 + barHeight
        )

        // 如果有渐变，重新定义渐变
        if (gradientStartColor != 0 && gradientEndColor != 0) {
            // x0 equals x1, so the colors change across the bar's height rather than along its
            // length; a new shader is made on each layout.
            progressGradient = LinearGradient(
                0f,
                backgroundRect.top,
                0f,
                backgroundRect.bottom,
                gradientStartColor,
                gradientEndColor,
                Shader.TileMode.MIRROR
            )
        }

        // 重新定义 滑块矩形的左右上下边的位置
        thumbTop = (this.height - thumbHeight) / 2
        // The thumb is centered vertically here; only its horizontal position changes later, in
        // onDraw.
        thumbRect.set(0f, thumbTop, thumbWidth, (this.height - thumbHeight) / 2 + thumbHeight)
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // x maps linearly to progress: width 200, max 1000 and x 50 give 250. The clamps keep the
        // value in [0, max] when the finger goes past either edge.
        var progress: Long = (event.x * this.maxProgress / this.width).toLong()
        if (progress >= this.maxProgress) {
            progress = maxProgress
        }
        if (progress < 0) {
            progress = 0
        }
        // ACTION_MOVE only updates and redraws; CANCEL ends tracking without reporting anything.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> isTracking = true
            MotionEvent.ACTION_CANCEL -> isTracking = false
            MotionEvent.ACTION_UP -> {
                isTracking = false
                notifyListener(progress, true)
            }
        }
        // Every event, including moves, updates the shown progress, so the thumb follows the
        // finger.
        this.progress = progress
        invalidate()

        // Returning true consumes the down event, so the view receives the rest of the gesture.
        return true
    }

    /**
     * 设置最大时长
     */
    fun setMaxProgress(maxProgress: Long) {
        // This does not redraw; the new maximum shows at the next invalidate.
        this.maxProgress = maxProgress
    }

    fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        this.listener = listener
    }

    /**
     * 设置播放位置
     */
    fun setProgress(progress: Long) {
        // While the finger is down, playback position updates are dropped so they don't pull the
        // thumb away from the user.
        if (this.isTracking) {
            return
        }
        this.progress = progress
        invalidate()
    }

}
