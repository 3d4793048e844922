/*
 * Draws a close control that shows either an image or a countdown number inside a rounded,
 * color-filled inner layout. readAttributes reads radii, color, image size and drawable, text
 * style and countdown start from XML, then sets closeType, whose setter picks and styles the
 * visible child. startCountdown and resumeCountdown build a fresh CountDownHelper through
 * restartCountdown, and its callbacks post each remaining count to the text and into
 * tempCountdownTime, which resumeCountdown later restarts from. Taps reach clickAction only in
 * image mode, and countdownOverAction fires when the helper finishes or when a restart finds
 * nothing left.
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.autolayout.extensions.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder
import com.ralbetec.jalnoren.autolayout.extensions.utils.CountDownHelper
import com.taldavex.magina.autolayout.util.LayoutUtils
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import com.taldavex.magina.autolayout.widget.AutoTextView

/**
 * 关闭 UI
 */
class BBUISuperCloseView @JvmOverloads constructor(private val mContext: Context, private val attrs: AttributeSet? = null, private val defStyleAttr: Int = 0) : AutoFrameLayout(mContext, attrs, defStyleAttr) {

    /** 整体 UI */
    private lateinit var parentLayout: AutoLinearLayout
    /** 按钮 */
    private lateinit var closeImageView: ImageView
    /** 倒计时 */
    private lateinit var countdownTextView: AutoTextView
    /** 倒计时 */
    private var countdownTimer: CountDownHelper? = null
    /** 关闭图片 */
    private var closeImageDrawable: Drawable? = null
    /** 点击监听 */
    var clickAction: (() -> Unit)? = null
    /** 倒计时结束监听 */
    var countdownOverAction: (() -> Unit)? = null

    // region 1. 配置

    // 圆角
    var radiusArray: FloatArray = floatArrayOf(0f, 0f, 0f, 0f)
        set(value) {
            // FloatArray == compares references, so assigning a new array, as readAttributes does,
            // always repaints even when the four values are the same.
            if (field == value) return
            field = value
            applyShapeAndClick()
        }

    // 颜色
    var solid: Int = DEFAULT_SOLID
        set(value) {
            if (field == value) return
            field = value
            applyShapeAndClick()
        }

    // 倒计时、图片
    var closeType: Int = CloseType.IMAGE_TYPE
        set(value) {
            // A value other than the two CloseType constants matches no branch and leaves
            // visibility as it was, but the countdown is still cancelled below.
            field = value
            when (value) {
                CloseType.IMAGE_TYPE -> {
                    applyCloseImage()
                    countdownTextView.visibility = View.GONE
                    closeImageView.visibility = View.VISIBLE
                }
                CloseType.COUNTDOWN_TYPE -> {
                    applyCountdownStyle()
                    countdownTextView.visibility = View.VISIBLE
                    closeImageView.visibility = View.GONE
                }
            }
            // Switching mode stops the timer but keeps tempCountdownTime, so a later
            // resumeCountdown still goes on from the last count.
            cancelCountdown()
        }

    // 图片的宽高
    private var imageWidth = DEFAULT_IMAGE_WIDTH
    private var imageHeight = DEFAULT_IMAGE_HEIGHT

    // 倒计时字体大小
    private var countdownTextSize = DEFAULT_COUNTDOWN_TEXT_SIZE
    // 倒计时字体颜色
    private var countdownTextColor = DEFAULT_COUNTDOWN_TEXT_COLOR
    // 剩余倒计时（用于暂停后继续）
    var tempCountdownTime: Long = 0L
    // 倒计时（从什么值开始倒计时）
    var countdownTime: Long = DEFAULT_COUNTDOWN_TIME

    // 图片或者文字
    @Retention(AnnotationRetention.SOURCE)
    annotation class CloseType {
        /**
         * bbui_close_type must carry one of these two values for the closeType setter to switch
         * views.
         */
        companion object {
            const val COUNTDOWN_TYPE = 1
            const val IMAGE_TYPE = 16
        }
    }
    // endregion

    // region 2. 初始化
    init {
        val view = View.inflate(mContext, R.layout.bbui_super_close_view, this)
        // The children are looked up before initViews because the radiusArray, solid and closeType
        // setters that readAttributes triggers all touch them.
        parentLayout = view.requireViewById(R.id.parentFl)
        closeImageView = view.requireViewById(R.id.iv)
        countdownTextView = view.requireViewById(R.id.tv)
        initViews()
    }

    private fun initViews() {
        readAttributes()
        applyShapeAndClick()
    }

    /**
     * 设置形状
     */
    private fun applyShapeAndClick() {
        // Indices follow how readAttributes fills the array: 0 left, 1 top, 2 right, 3 bottom.
        GradientShapeBuilder.createDetached()
            .cornerRadii(radiusArray[0], radiusArray[1], radiusArray[2], radiusArray[3])
            .color(solid)
            .applyTo(parentLayout)
        // 设置点击
        setOnClickListener {
            // The listener sits on this whole frame and replaces the previous one on every call;
            // in countdown mode a tap is taken without calling clickAction.
            if (closeType == CloseType.IMAGE_TYPE) {
                clickAction?.invoke()
            }
        }
    }

    /**
     * 获取属性
     */
    private fun readAttributes() {
        val typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.BBUISuperCloseView)
        if (typedArray == null) return

        // AutoLinearLayout 重新设置宽高
        val autoTypedArray = parentLayout.context?.obtainStyledAttributes(attrs, R.styleable.AutoView)
        if (autoTypedArray != null) {
            // A missing auto_width or auto_height falls back to 20 before conversion, and the
            // sizes are written only if parentLayout already has layout params.
            val sx = autoTypedArray.getInt(R.styleable.AutoView_auto_width, 20)
            val sy = autoTypedArray.getInt(R.styleable.AutoView_auto_height, 20)
            autoTypedArray.recycle()
            val layoutParams = parentLayout.layoutParams
            if (layoutParams != null) {
                layoutParams.width = LayoutUtils.getIntUnitSize(parentLayout, sx).toInt()
                layoutParams.height = LayoutUtils.getIntUnitSize(parentLayout, sy).toInt()
            }
        }

        // AutoLinearLayout 添加圆角 android: radius
        val floatArray = floatArrayOf(0f, 0f, 0f, 0f)
        val radiusTypedArray = context?.obtainStyledAttributes(attrs, R.styleable.BBUI)
        if (radiusTypedArray != null) {
            val radius = R.styleable.BBUI_bbui_radius
            // Example: bbui_radius=8 gives [8,8,8,8] and every side attribute is ignored; without
            // it, bbui_radius_vertical=4 with bbui_radius_left=2 gives [2,4,0,4], right defaulting
            // to 0.
            if (radiusTypedArray.hasValue(radius)) {
                // 优先级最高
                val roundValue = radiusTypedArray.getFloat(radius, 0f)
                floatArray[0] = roundValue
                floatArray[1] = roundValue
                floatArray[2] = roundValue
                floatArray[3] = roundValue
            } else {
                // 垂直方向优先于上边与下边
                val radiusVertical = R.styleable.BBUI_bbui_radius_vertical
                if (radiusTypedArray.hasValue(radiusVertical)) {
                    val roundValue = radiusTypedArray.getFloat(radiusVertical, 0f)
                    floatArray[1] = roundValue
                    floatArray[3] = roundValue
                } else {
                    floatArray[1] = radiusTypedArray.getFloat(R.styleable.BBUI_bbui_radius_top, 0f)
                    floatArray[3] = radiusTypedArray.getFloat(R.styleable.BBUI_bbui_radius_bottom, 0f)
                }
                // 水平方向优先于左边与右边
                val radiusHorizontal = R.styleable.BBUI_bbui_radius_horizontal
                if (radiusTypedArray.hasValue(radiusHorizontal)) {
                    val roundValue = radiusTypedArray.getFloat(radiusHorizontal, 0f)
                    floatArray[2] = roundValue
                    floatArray[0] = roundValue
                } else {
                    floatArray[0] = radiusTypedArray.getFloat(R.styleable.BBUI_bbui_radius_left, 0f)
                    floatArray[2] = radiusTypedArray.getFloat(R.styleable.BBUI_bbui_radius_right, 0f)
                }
            }
            radiusTypedArray.recycle()
        }
        // Assigned before solid, so this setter repaints with the default color first and the
        // solid setter repaints again only if the XML color differs.
        radiusArray = floatArray

        solid = typedArray.getColor(R.styleable.BBUISuperCloseView_bbui_solid, DEFAULT_SOLID)
        // 图片的宽高
        imageWidth = typedArray.getFloat(R.styleable.BBUISuperCloseView_bbui_colose_image_width, DEFAULT_IMAGE_WIDTH)
        imageHeight = typedArray.getFloat(R.styleable.BBUISuperCloseView_bbui_colose_image_height, DEFAULT_IMAGE_HEIGHT)
        // 倒计时、图片
        closeImageDrawable = typedArray.getDrawable(R.styleable.BBUISuperCloseView_bbui_colose_image_drawable)
        // These fields must be set before closeType below, since its setter calls applyCloseImage
        // or applyCountdownStyle, which read them.
        countdownTextSize = typedArray.getFloat(R.styleable.BBUISuperCloseView_bbui_countdown_text_size, DEFAULT_COUNTDOWN_TEXT_SIZE)
        countdownTextColor = typedArray.getColor(R.styleable.BBUISuperCloseView_bbui_countdown_text_color, DEFAULT_COUNTDOWN_TEXT_COLOR)
        // Read with getInt and widened to Long, so the default 5 is narrowed for the call.
        countdownTime = typedArray.getInt(R.styleable.BBUISuperCloseView_bbui_countdown_time, DEFAULT_COUNTDOWN_TIME.toInt()).toLong()
        // 需要放在 countdownTime 后面赋值
        tempCountdownTime = countdownTime

        // closeType 需要放在 countdownTime 后面赋值
        closeType = typedArray.getInt(R.styleable.BBUISuperCloseView_bbui_close_type, CloseType.IMAGE_TYPE)
        typedArray.recycle()
    }

    private fun applyCloseImage() {
        val layoutParams = closeImageView.layoutParams
        if (layoutParams != null) {
            // Sizes go through LayoutUtils.getUnitSize against this view and are applied only if
            // the image view has layout params; with no drawable attribute the image view keeps
            // whatever it already shows.
            layoutParams.width = LayoutUtils.getUnitSize(this, imageWidth).toInt()
            layoutParams.height = LayoutUtils.getUnitSize(this, imageHeight).toInt()
        }
        if (closeImageDrawable != null) {
            // 设置图片
            closeImageView.setImageDrawable(closeImageDrawable)
        }
    }

    private fun applyCountdownStyle() {
        val countdownTextView = countdownTextView
        // The text starts at the full countdownTime, not tempCountdownTime, until the first
        // onCount posts a value.
        countdownTextView.setUnitTextSize(countdownTextSize.toInt())
        countdownTextView.setTextColor(countdownTextColor)
        countdownTextView.text = countdownTime.toString()
    }
    // endregion

    // region 3. 工具
    companion object {
        // 白色
        private const val DEFAULT_SOLID = -0x1
        // 图片的宽高
        private const val DEFAULT_IMAGE_WIDTH = 20f
        private const val DEFAULT_IMAGE_HEIGHT = 20f
        // 倒计时字体大小
        private const val DEFAULT_COUNTDOWN_TEXT_SIZE = 48f
        // 倒计时字体颜色
        private const val DEFAULT_COUNTDOWN_TEXT_COLOR = -0x1000000
        // 倒计时
        private const val DEFAULT_COUNTDOWN_TIME = 5L
    }
    // endregion

    // region 4. 公共方法

    /**
     * 暂停
     */
    fun stopCountdown() {
        cancelCountdown()
    }

    /**
     * 继续
     */
    fun resumeCountdown() {
        // Restarts from the last count kept by onCount; if that is 0 or less, restartCountdown
        // ends at once and leaves the timer null, so start() does nothing.
        restartCountdown(tempCountdownTime)
        countdownTimer?.start()
    }

    /**
     * 开始 倒计时
     */
    fun startCountdown() {
        // Always starts from the full countdownTime; tempCountdownTime keeps its old value until
        // the next onCount rewrites it.
        restartCountdown(countdownTime)
        countdownTimer?.start()
    }

    /**
     * Only stops the helper; the reference and tempCountdownTime stay, which is what lets
     * stopCountdown act as a pause.
     */
    fun cancelCountdown() {
        countdownTimer?.cancelTask()
    }

    /**
     * 重置 倒计时
     */
    private fun restartCountdown(time: Long) {
        // With nothing left, shows 0, clears both the timer and tempCountdownTime and calls
        // countdownOverAction right away instead of starting a helper.
        if (time <= 0) {
            countdownTextView.text = "0"
            tempCountdownTime = 0
            countdownTimer?.cancelTask()
            countdownTimer = null
            countdownOverAction?.invoke()
            return
        }
        // The old helper is told to stop before its reference is replaced.
        countdownTimer?.cancelTask()
        countdownTimer = CountDownHelper.newCountDown(time)
        countdownTimer?.setOnCountListener(object : CountDownHelper.CountDownListener {
            override fun onCount(millisUntilFinished: Long, requestTime: Long, endTime: Long, remainingSecond: Float) {
                // post moves the update onto the view's UI thread; a count of 3.5 shows as "3.5"
                // while tempCountdownTime keeps only the whole part, 3.
                post { countdownTextView.text = remainingSecond.toString(); tempCountdownTime = remainingSecond.toLong() }
            }

            override fun onFinish() {
                // Called directly, not through post, so it runs on whichever thread calls
                // onFinish.
                countdownOverAction?.invoke()
            }
        })
    }

    // endregion

    // region 5. 生命周期
    override fun onDetachedFromWindow() {
        // The timer reference is dropped but tempCountdownTime is kept, so resumeCountdown after
        // reattaching goes on from the last count.
        cancelCountdown()
        countdownTimer = null
        super.onDetachedFromWindow()
    }
    // endregion
}
