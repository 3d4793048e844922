/*
 * Builds a centered text button whose background and text color come from one integer style
 * attribute. The init block reads btn_style and auto_text_size from XML, then asks the three
 * create*Background helpers for normal, disabled and pressed GradientDrawables and assembles them
 * into one StateListDrawable. Where a helper returns null, the normal drawable is reused for that
 * state. resolveTextColor picks the text color from the same style value. Unknown style values get
 * the confirm colors and no pressed or disabled variant.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.pc.core.R
import com.taldavex.magina.autolayout.util.AutoLayoutCompat
import com.taldavex.magina.autolayout.widget.AutoTextView

/**
 * 自适应，通用按钮，可配置背景和文字颜色
 *
 */
class CommonButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AutoTextView(context, attrs, defStyleAttr) {

    /**
     * Values stored by the btn_style attribute. STYLE_SUCCESS changes only the normal fill: its
     * text color and its pressed and disabled looks fall back exactly as for an unknown value.
     */
    companion object {

        //确定样式
        private const val STYLE_CONFIRM = 0

        //取消样式
        private const val STYLE_CANCEL = 1

        //另一种样式
        private const val STYLE_TYPE_1 = 2

        private const val STYLE_SUCCESS = 3

        //默认字体大小
        private const val DEFAULT_TEXT_SIZE = 50f
    }

    init {
        // These defaults apply when the view is built from code without attrs: confirm style, and
        // textSize 0, which later triggers the default size.
        var btnStyle = STYLE_CONFIRM
        var textSize = 0
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.CommonButtonView)
            btnStyle = ta.getInt(R.styleable.CommonButtonView_btn_style, STYLE_CONFIRM)
            textSize = ta.getInt(R.styleable.CommonButtonView_auto_text_size, 0)
            ta.recycle()
        }
        // StateListDrawable uses the first entry whose state set matches, so the order of addState
        // calls matters. An enabled, pressed button skips the first entry because it requires
        // -state_pressed. A disabled button that is also pressed matches the disabled entry before
        // it reaches the pressed one.
        val drawable = StateListDrawable()
        val normalStateDrawable = createNormalBackground(btnStyle)
        drawable.addState(
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed),
            normalStateDrawable
        )
        val unableStateDrawable = createDisabledBackground(btnStyle)
        if (unableStateDrawable != null) {
            drawable.addState(
                intArrayOf(-android.R.attr.state_enabled),
                unableStateDrawable
            )
        } else {
            // Only STYLE_CONFIRM has a distinct disabled look, so every other style shows its
            // normal drawable when disabled.
            drawable.addState(
                intArrayOf(-android.R.attr.state_enabled),
                normalStateDrawable
            )
        }
        val pressedDrawable = createPressedBackground(btnStyle)
        if (pressedDrawable != null) {
            drawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        } else {
            // Only STYLE_CONFIRM and STYLE_TYPE_1 get a pressed drawable, so every other style
            // keeps its normal look while pressed.
            drawable.addState(
                intArrayOf(android.R.attr.state_pressed),
                normalStateDrawable
            )
        }
        setBackground(drawable)
        setTextColor(resolveTextColor(btnStyle))
        // textSize is only tested for zero. A non-zero auto_text_size leaves the size untouched
        // here; otherwise DEFAULT_TEXT_SIZE 50f is applied through setUnitTextSize.
        if (textSize == 0) {
            setUnitTextSize(DEFAULT_TEXT_SIZE)
        }
        gravity = Gravity.CENTER
    }

    /**
     * STYLE_TYPE_1 reuses its stroke color for the text. STYLE_CONFIRM, STYLE_SUCCESS and unknown
     * values all share the confirm text color.
     */
    private fun resolveTextColor(btnStyle: Int): Int {
        return when (btnStyle) {
            STYLE_CANCEL -> ContextCompat.getColor(context, R.color.pc_common_btn_cancel_text)
            STYLE_TYPE_1 -> ContextCompat.getColor(
                context,
                R.color.pc_common_btn_type_1_bg_stroke
            )
            else -> ContextCompat.getColor(context, R.color.pc_common_btn_conform_text)
        }
    }

    /**
     * Returns null for every style except STYLE_CONFIRM, and the caller treats null as reuse of
     * the normal drawable. The radius here is 86 / 2, which is integer 43 before scaling, while
     * the normal background uses 104 / 2 = 52.
     */
    private fun createDisabledBackground(btnStyle: Int): GradientDrawable? {
        return when (btnStyle) {
            STYLE_CONFIRM -> GradientDrawable().apply {
                setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.pc_common_btn_conform_bg_unable
                    )
                )
                setCornerRadius(AutoLayoutCompat.applier.toScaledCornerRadius(86 / 2))
            }
            else -> null
        }
    }

    private fun createPressedBackground(btnStyle: Int): GradientDrawable? {
        return when (btnStyle) {
            STYLE_CONFIRM -> GradientDrawable().apply {
                setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.pc_common_btn_conform_bg_pressed
                    )
                )
                setCornerRadius(AutoLayoutCompat.applier.toScaledCornerRadius(86 / 2))
            }
            // Same fill and 2-unit stroke as the normal TYPE_1 background; only the corner radius
            // differs (86 / 2 instead of 104 / 2).
            STYLE_TYPE_1 -> GradientDrawable().apply {
                setStroke(
                    AutoLayoutCompat.applier.toScaledPixels(2f),
                    ContextCompat.getColor(
                        context,
                        R.color.pc_common_btn_type_1_bg_stroke
                    )
                )
                setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.pc_common_btn_type_1_bg_normal
                    )
                )
                setCornerRadius(AutoLayoutCompat.applier.toScaledCornerRadius(86 / 2))
            }
            else -> null
        }
    }

    /**
     * Never returns null, because the other two states fall back to this drawable.
     */
    private fun createNormalBackground(btnStyle: Int): GradientDrawable {
        return GradientDrawable().apply {
            // The argument to setColor is the when expression. The CANCEL and TYPE_1 branches also
            // set a scaled 2-unit stroke as a side effect before yielding their fill color. The
            // SUCCESS branch and the default branch get no stroke.
            setColor(
                when (btnStyle) {
                    STYLE_CANCEL -> {
                        setStroke(
                            AutoLayoutCompat.applier.toScaledPixels(2f),
                            ContextCompat.getColor(context, R.color.pc_common_border_stroke_color)
                        )
                        ContextCompat.getColor(context, R.color.pc_common_btn_cancel_bg_normal)
                    }
                    STYLE_TYPE_1 -> {
                        setStroke(
                            AutoLayoutCompat.applier.toScaledPixels(2f),
                            ContextCompat.getColor(
                                context,
                                R.color.pc_common_btn_type_1_bg_stroke
                            )
                        )
                        ContextCompat.getColor(
                            context,
                            R.color.pc_common_btn_type_1_bg_normal
                        )
                    }
                    STYLE_SUCCESS -> {
                        // A literal ARGB value rather than a color resource, so resource
                        // qualifiers do not change this fill.
                        Color.parseColor("#FF36D18E")
                    }
                    else -> {
                        ContextCompat.getColor(context, R.color.pc_common_btn_conform_bg_normal)
                    }
                }
            )
            setCornerRadius(AutoLayoutCompat.applier.toScaledCornerRadius(104 / 2))
        }
    }
}
