/*
 * Converts sizes given in design units into pixels by multiplying them by the factor from
 * AutoLayout.getScale, then applies the results to text size, layout params, margins and padding.
 * No state is kept here: every call reads the factor again, chosen by an explicit key, by the key
 * of a ScaleKeyView, or by a null key for the shared configuration. Most results pass through
 * roundToPixels, but applyScaledBounds truncates with toInt instead. The layout setters change the
 * view's existing params in place and then assign them back to the view, so the params must
 * already be of the cast type.
 */
package com.taldavex.magina.autolayout.util

import android.graphics.RectF
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.listener.ScaleKeyView
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 自动布局工具类 兼容老的
 *
 */
@Deprecated("根据全部统一的配置  不会按页面的配置进行适配 不建议使用 建议统一使用AutoLayout")
open class AutoLayoutCompat {
    companion object {

        /**
         * Sets the text size in raw pixels, so the system applies no further density scaling. For
         * example, 28 design units at a factor of 1.5 give 42.0, which rounds to 42px.
         */
        @JvmStatic
        @JvmOverloads
        fun setTextSize(tv: TextView?, designPixelSize: Int, keyForHW: String? = null) {
            // A null view is logged and ignored rather than thrown on.
            if (tv == null) {
                LayoutLog.logDebug("adapterTextSize, tv=null")
                return
            }
            tv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                roundToPixels(designPixelSize * AutoLayout.getScale(keyForHW)).toFloat()
            )
        }

        /**
         * Rounds half away from zero, but never lets a nonzero input collapse to 0px.
         */
        @JvmStatic
        fun roundToPixels(floatValue: Float): Int {
            // Adds ±0.5 and truncates toward zero. For example, 2.4 gives 2, -2.6 gives -3.1 and
            // so -3, and 0.3 gives 0.8 and so 0.
            val roundedValue = (floatValue + (if (floatValue >= 0) 0.5f else -0.5f)).toInt()
            // 非零确保最小1px或-1px，零保持0
            return if (roundedValue == 0) {
                // Only an exact 0f stays 0. Here 0.3 becomes 1 and -0.3 becomes -1, because -0.8
                // truncates to 0.
                if (floatValue == 0f) roundedValue else if (floatValue >= 0f) 1 else -1
            } else {
                roundedValue
            }
        }

        /**
         * Returns the unrounded float product; the caller decides how to round it.
         */
        @JvmStatic
        @JvmOverloads
        fun scaleIntWithUnit(sizeValue: Int, keyForHW: String? = null): Float {
            return sizeValue * AutoLayout.getScale(keyForHW)
        }

        @JvmStatic
        @JvmOverloads
        fun scaleWithUnit(size: Float, keyForHW: String? = null): Float {
            val scale = AutoLayout.getScale(keyForHW)
            return size * scale
        }

        /**
         * Uses the view's own scale key when it has one, so views inside a page with its own
         * configuration scale by that page's factor.
         */
        fun scaleIntForView(sizeValue: Int, v: View?): Float {
            return scaleIntWithUnit(sizeValue, getScaleKey(v))
        }

        /**
         * Views that are not ScaleKeyView get the empty string as key, not null.
         */
        fun getScaleKey(v: View?): String {
            return if (v is ScaleKeyView) v.scaleAllKey else ""
        }

        /**
         * 设置缩放后的边界
         */
        @JvmStatic
        fun applyScaledBounds(
            v: View?,
            width: Float,
            height: Float,
            pMargin: RectF? = null,
            pPadding: RectF? = null
        ) {
            // The message names setViewMP while the method is applyScaledBounds; only the log text
            // differs.
            if (v == null) {
                LayoutLog.logDebug("setViewMP, v=null")
                return
            }
            var lp = v.layoutParams
            if (lp == null) {
                // A view without params gets fresh MarginLayoutParams, so the margin branch below
                // can still apply. The params are attached by the final assignment.
                lp = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            // The key comes from the view, not from a parameter, so a ScaleKeyView always scales
            // by its own factor here.
            val scaleAll = getScaleKey(v)
            // 大于0时缩放，-1、-2直接赋值，其余保持不变
            if (width > 0f) {
                // Positive sizes are truncated by toInt, not rounded, so 10 × 1.55 = 15.5 gives
                // 15px. A result below 1 gives 0.
                lp.width = scaleWithUnit(width, scaleAll).toInt()
            } else if (width.toInt() == ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (width.toInt() == ViewGroup.LayoutParams.WRAP_CONTENT) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            if (height > 0f) {
                lp.height = scaleWithUnit(height, scaleAll).toInt()
            } else if (height.toInt() == ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (height.toInt() == ViewGroup.LayoutParams.WRAP_CONTENT) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Margins are skipped silently when the params do not support them, for example plain
            // ViewGroup.LayoutParams that are already set.
            if (lp is ViewGroup.MarginLayoutParams && pMargin != null) {
                lp.setMargins(
                    scaleWithUnit(pMargin.left, scaleAll).toInt(),
                    scaleWithUnit(pMargin.top, scaleAll).toInt(),
                    scaleWithUnit(pMargin.right, scaleAll).toInt(),
                    scaleWithUnit(pMargin.bottom, scaleAll).toInt()
                )
            }
            // Padding is independent of the params type and is set directly on the view.
            if (pPadding != null) {
                v.setPadding(
                    scaleWithUnit(pPadding.left, scaleAll).toInt(),
                    scaleWithUnit(pPadding.top, scaleAll).toInt(),
                    scaleWithUnit(pPadding.right, scaleAll).toInt(),
                    scaleWithUnit(pPadding.bottom, scaleAll).toInt()
                )
            }
            // Assigning the params back makes the view request a new layout with the changed
            // values.
            v.layoutParams = lp
        }

        // 按统一配置缩放并取整为像素
        @JvmStatic
        fun toScaledPixels(dpF: Float): Int {
            // Always uses the shared configuration (key null), whatever page-specific
            // configuration the view belongs to.
            return roundToPixels(AutoLayout.getScale(null) * dpF)
        }

        @JvmStatic
        fun setPaddingScaled(v: View?, left: Float, top: Float, right: Float, bottom: Float) {
            if (v == null) {
                LayoutLog.logDebug("setViewPadding, v=null")
                return
            }
            // Unlike the size setters, zero padding values are applied as 0 rather than kept.
            v.setPadding(toScaledPixels(left), toScaledPixels(top), toScaledPixels(right), toScaledPixels(bottom))
        }

        @JvmStatic
        fun setPaddingRelative(v: View, left: Float, top: Float, right: Float, bottom: Float) {
            // This version takes a non-null view and maps left/right to start/end, so it mirrors
            // under RTL.
            v.setPaddingRelative(toScaledPixels(left), toScaledPixels(top), toScaledPixels(right), toScaledPixels(bottom))
        }

        @JvmStatic
        fun isLayoutRtl(v: View?): Boolean {
            if (v == null) {
                return false
            }
            // A resolved direction reflects the view's own and inherited settings. Before
            // resolution, for example before attachment, the configuration's direction is used
            // instead.
            if (v.isLayoutDirectionResolved) {
                return View.LAYOUT_DIRECTION_RTL == v.layoutDirection
            }
            val res = v.context.resources
            return res.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        }

        //------- block size
        @JvmStatic
        @JvmOverloads
        fun setFrameSize(v: View?, widthP: Float, heightP: Float, keyForHW: String? = null) {
            // The view must be non-null and already hold FrameLayout.LayoutParams, or this cast
            // throws.
            val lp = v?.layoutParams as FrameLayout.LayoutParams
            val scaleAll = AutoLayout.getScale(keyForHW)
            // 0 means keep the current width. Any other value, negative included, is multiplied
            // and rounded, so -1 and -2 are not passed through as they are in applyScaledBounds.
            if (widthP != 0f) {
                lp.width = roundToPixels(widthP * scaleAll)
            }
            if (heightP != 0f) {
                lp.height = roundToPixels(heightP * scaleAll)
            }
            // The cast above has already rejected null, so the !! cannot fail at this point.
            v!!.layoutParams = lp
        }

        @JvmStatic
        @JvmOverloads
        fun setLinearSize(
            v: View?,
            widthP: Float,
            heightP: Float,
            keyForHW: String? = null
        ) {
            // Same rules as setFrameSize, for children of a LinearLayout.
            val lp = v?.layoutParams as LinearLayout.LayoutParams
            val scaleAll = AutoLayout.getScale(keyForHW)
            if (widthP != 0f) {
                lp.width = roundToPixels(widthP * scaleAll)
            }
            if (heightP != 0f) {
                lp.height = roundToPixels(heightP * scaleAll)
            }
            v!!.layoutParams = lp
        }

        @JvmStatic
        @JvmOverloads
        fun setRelativeSize(
            v: View?,
            widthP: Float,
            heightP: Float,
            keyForHW: String? = null
        ) {
            // Same rules as setFrameSize, for children of a RelativeLayout.
            val lp = v?.layoutParams as RelativeLayout.LayoutParams
            val scaleAll = AutoLayout.getScale(keyForHW)
            if (widthP != 0f) {
                lp.width = roundToPixels(widthP * scaleAll)
            }
            if (heightP != 0f) {
                lp.height = roundToPixels(heightP * scaleAll)
            }
            v!!.layoutParams = lp
        }
        //end-block size

        //------- block composite
        @JvmStatic
        @JvmOverloads
        fun setFrameSizeAndMargins(
            v: View?,
            width: Float,
            height: Float,
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            keyForHW: String? = null
        ) {
            // The view must already hold FrameLayout.LayoutParams. Width and height of 0 keep the
            // current size, but all four margins are always overwritten, so 0 sets a margin to 0.
            val lp = v?.layoutParams as FrameLayout.LayoutParams
            val scaleAll = AutoLayout.getScale(keyForHW)
            if (width != 0f) {
                lp.width = roundToPixels(width * scaleAll)
            }
            if (height != 0f) {
                lp.height = roundToPixels(height * scaleAll)
            }
            // For example, left = 10 at a factor of 1.5 gives 15px.
            lp.setMargins(
                roundToPixels(left * scaleAll), roundToPixels(top * scaleAll),
                roundToPixels(right * scaleAll), roundToPixels(bottom * scaleAll)
            )
            v!!.layoutParams = lp
        }

        @JvmStatic
        @JvmOverloads
        fun setLinearSizeAndMargins(
            v: View?, width: Float, height: Float,
            left: Float, top: Float, right: Float, bottom: Float,
            keyForHW: String? = null
        ) {
            // Same as setFrameSizeAndMargins, for LinearLayout params.
            val lp = v?.layoutParams as LinearLayout.LayoutParams
            val scaleAll = AutoLayout.getScale(keyForHW)
            if (width != 0f) {
                lp.width = roundToPixels(width * scaleAll)
            }
            if (height != 0f) {
                lp.height = roundToPixels(height * scaleAll)
            }
            lp.setMargins(
                roundToPixels(left * scaleAll), roundToPixels(top * scaleAll),
                roundToPixels(right * scaleAll), roundToPixels(bottom * scaleAll)
            )
            v!!.layoutParams = lp
        }

        @JvmStatic
        @JvmOverloads
        fun setRelativeSizeAndMargins(
            v: View?, width: Float, height: Float,
            left: Float, top: Float, right: Float, bottom: Float,
            keyForHW: String? = null
        ) {
            // Same as setFrameSizeAndMargins, for RelativeLayout params.
            val lp = v?.layoutParams as RelativeLayout.LayoutParams
            val scaleAll = AutoLayout.getScale(keyForHW)
            if (width != 0f) {
                lp.width = roundToPixels(width * scaleAll)
            }
            if (height != 0f) {
                lp.height = roundToPixels(height * scaleAll)
            }
            lp.setMargins(
                roundToPixels(left * scaleAll), roundToPixels(top * scaleAll),
                roundToPixels(right * scaleAll), roundToPixels(bottom * scaleAll)
            )
            v!!.layoutParams = lp
        }

        /**
         * 设置开始和结束的边距
         */
        @JvmStatic
        @JvmOverloads
        fun setLinearSizeAndMarginsStartEnd(
            v: View?, width: Float, height: Float,
            start: Float, top: Float, end: Float, bottom: Float
        ) {
            // Scales only by the shared configuration, since there is no key parameter.
            val lp = v?.layoutParams as LinearLayout.LayoutParams
            val scaleAll = AutoLayout.getScale(null)
            if (width != 0f) {
                lp.width = roundToPixels(width * scaleAll)
            }
            if (height != 0f) {
                lp.height = roundToPixels(height * scaleAll)
            }
            // Left and right are zeroed first, then start and end are set. Relative margins take
            // precedence over left/right when the params resolve their direction, so start/end
            // follow RTL.
            lp.setMargins(0, roundToPixels(top * scaleAll), 0, roundToPixels(bottom * scaleAll))
            lp.setMarginStart(roundToPixels(start * scaleAll))
            lp.marginEnd = roundToPixels(end * scaleAll)
            v!!.layoutParams = lp
        }

        @JvmStatic
        fun setRelativeSizeAndMarginsStartEnd(
            v: View?, width: Float, height: Float,
            start: Float, top: Float, end: Float, bottom: Float
        ) {
            // Same steps as the LinearLayout version, for RelativeLayout params.
            val lp = v?.layoutParams as RelativeLayout.LayoutParams
            val scaleAll = AutoLayout.getScale(null)
            if (width != 0f) {
                lp.width = roundToPixels(width * scaleAll)
            }
            if (height != 0f) {
                lp.height = roundToPixels(height * scaleAll)
            }
            lp.setMargins(0, roundToPixels(top * scaleAll), 0, roundToPixels(bottom * scaleAll))
            lp.setMarginStart(roundToPixels(start * scaleAll))
            lp.marginEnd = roundToPixels(end * scaleAll)
            v!!.layoutParams = lp
        }

        @JvmStatic
        fun setFrameSizeAndMarginsStartEnd(
            v: View?, width: Float, height: Float,
            start: Float, top: Float, end: Float, bottom: Float
        ) {
            // Same steps as the LinearLayout version, for FrameLayout params.
            val lp = v?.layoutParams as FrameLayout.LayoutParams
            val scaleAll = AutoLayout.getScale(null)
            if (width != 0f) {
                lp.width = roundToPixels(width * scaleAll)
            }
            if (height != 0f) {
                lp.height = roundToPixels(height * scaleAll)
            }
            lp.setMargins(0, roundToPixels(top * scaleAll), 0, roundToPixels(bottom * scaleAll))
            lp.setMarginStart(roundToPixels(start * scaleAll))
            lp.marginEnd = roundToPixels(end * scaleAll)
            v!!.layoutParams = lp
        }
        //end-block composite

        //------- block margin
        @JvmStatic
        @JvmOverloads
        fun setLinearMargins(
            v: View?,
            left: Float = 0f,
            top: Float = 0f,
            right: Float = 0f,
            bottom: Float = 0f,
            keyForHW: String? = null
        ) {
            // Unlike the composite setters, each margin argument of 0 keeps the existing margin.
            // For example, left = 0 and top = 10 at a factor of 2 keep leftMargin and set
            // topMargin to 20px. A margin therefore cannot be reset to 0 through this method.
            val lp = v?.layoutParams as LinearLayout.LayoutParams
            val scaleAll = AutoLayout.getScale(keyForHW)
            // 策略：值为0时保持原值不变，值非0时进行缩放
            // 与setRelativeMargins保持一致
            lp.setMargins(
                if (left == 0f) lp.leftMargin else roundToPixels(left * scaleAll),
                if (top == 0f) lp.topMargin else roundToPixels(top * scaleAll),
                if (right == 0f) lp.rightMargin else roundToPixels(right * scaleAll),
                if (bottom == 0f) lp.bottomMargin else roundToPixels(bottom * scaleAll)
            )
            // Reassigning the params triggers the relayout that the in-place change alone would
            // not request.
            v!!.layoutParams = lp
        }

        @JvmStatic
        @JvmOverloads
        fun setRelativeMargins(
            v: View?,
            left: Float = 0f,
            top: Float = 0f,
            right: Float = 0f,
            bottom: Float = 0f,
            keyForHW: String? = null
        ) {
            // Needs RelativeLayout params, and keeps the same zero-means-unchanged rule as
            // setLinearMargins.
            val lp = v?.layoutParams as RelativeLayout.LayoutParams
            val scaleAll = AutoLayout.getScale(keyForHW)
            // 策略：值为0时保持原值不变，值非0时进行缩放
            lp.setMargins(
                if (left == 0f) lp.leftMargin else roundToPixels(left * scaleAll),
                if (top == 0f) lp.topMargin else roundToPixels(top * scaleAll),
                if (right == 0f) lp.rightMargin else roundToPixels(right * scaleAll),
                if (bottom == 0f) lp.bottomMargin else roundToPixels(bottom * scaleAll)
            )
            v!!.layoutParams = lp
        }
        //end-block margin

        // ------- the names callers use for the methods above
        /** This companion, for callers that reach the methods through an instance. */
        @JvmField
        val applier: Companion = this

        fun toPx(dp: Float): Int = toScaledPixels(dp)
        /**
         * Every Int and Float alias here goes through toScaledPixels, so it uses the shared factor
         * and rounds away from zero.
         */
        fun intToScaledPixels(size: Int): Int = toScaledPixels(size.toFloat())
        fun toScaledPixelSize(size: Float): Int = toScaledPixels(size)
        /**
         * Returns the unrounded float, so fractional radii are kept.
         */
        fun toScaledCornerRadius(radius: Int): Float = scaleIntWithUnit(radius)

        @JvmStatic fun scaleSize(size: Float): Int = toScaledPixels(size)
        @JvmStatic fun scaleSize(size: Int): Int = toScaledPixels(size.toFloat())
        @JvmStatic fun toScaledPixelsInt(size: Float): Int = toScaledPixels(size)
        @JvmStatic fun scaleToPx(size: Float): Int = toScaledPixels(size)
        @JvmStatic fun unitToPx(size: Float): Int = toScaledPixels(size)
        @JvmStatic fun getUnitSize(size: Float): Int = toScaledPixels(size)
        /**
         * These three return the unrounded float product with the shared factor.
         */
        @JvmStatic fun scaleIntValue(size: Int): Float = scaleIntWithUnit(size)
        @JvmStatic fun scaleFloat(size: Int): Float = scaleIntWithUnit(size)
        @JvmStatic fun getScaledPixels(size: Int): Float = scaleIntWithUnit(size)
        @JvmStatic fun toScaledPixelsFloat(size: Float): Float = scaleWithUnit(size)
        /**
         * This is the only alias here that passes a caller-given key.
         */
        @JvmStatic fun getSize(size: Float, keyForHW: String?): Float = scaleWithUnit(size, keyForHW)
        /**
         * Rounds only: no scaling factor is applied.
         */
        @JvmStatic fun toIntSize(size: Float): Int = roundToPixels(size)

        /** Text size in design units. */
        @JvmStatic fun setViewSize(tv: TextView?, designPixelSize: Int) = setTextSize(tv, designPixelSize)
        /**
         * Despite its name, this overload sets text size. Kotlin and Java pick it over the View
         * overload below by the TextView and Int argument types.
         */
        @JvmStatic fun setFrameSizeWithUnit(tv: TextView?, designPixelSize: Int) = setTextSize(tv, designPixelSize)
        @JvmStatic @JvmOverloads
        fun setFrameSizeWithUnit(v: View?, widthP: Float, heightP: Float, keyForHW: String? = null) =
            setFrameSize(v, widthP, heightP, keyForHW)
        @JvmStatic @JvmOverloads
        fun setLinearSizeDefault(v: View?, widthP: Float, heightP: Float, keyForHW: String? = null) =
            setLinearSize(v, widthP, heightP, keyForHW)
        @JvmStatic @JvmOverloads
        fun setLinearSizeWithUnit(v: View?, widthP: Float, heightP: Float, keyForHW: String? = null) =
            setLinearSize(v, widthP, heightP, keyForHW)
        @JvmStatic @JvmOverloads
        fun setRelativeSizeAndMarginsDefault(
            v: View?, width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float,
            keyForHW: String? = null
        ) = setRelativeSizeAndMargins(v, width, height, left, top, right, bottom, keyForHW)
        @JvmStatic @JvmOverloads
        fun setRelativeSizeAndMarginsWithUnit(
            v: View?, width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float,
            keyForHW: String? = null
        ) = setRelativeSizeAndMargins(v, width, height, left, top, right, bottom, keyForHW)
        @JvmStatic @JvmOverloads
        fun setFrameSizeAndMarginsWithUnit(
            v: View?, width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float,
            keyForHW: String? = null
        ) = setFrameSizeAndMargins(v, width, height, left, top, right, bottom, keyForHW)

        /** Size and margins in design units on any params with margins; 0 keeps the size. */
        @JvmStatic
        fun applyViewLayout(v: View?, width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float) {
            // The cast fails on null or on params without margins. After it succeeds, v is known
            // non-null, so no !! is needed below. All four margins are always overwritten.
            val lp = v?.layoutParams as ViewGroup.MarginLayoutParams
            val scaleAll = AutoLayout.getScale(null)
            if (width != 0f) {
                lp.width = roundToPixels(width * scaleAll)
            }
            if (height != 0f) {
                lp.height = roundToPixels(height * scaleAll)
            }
            lp.setMargins(
                roundToPixels(left * scaleAll), roundToPixels(top * scaleAll),
                roundToPixels(right * scaleAll), roundToPixels(bottom * scaleAll)
            )
            v.layoutParams = lp
        }

        @JvmStatic
        fun addRelativeRule(v: View, rule: Int) {
            // Requires the view to already sit in a RelativeLayout with matching params.
            val lp = v.layoutParams as RelativeLayout.LayoutParams
            // RelativeLayout.TRUE is the subject value for rules that take no anchor view, such
            // as ALIGN_PARENT_TOP.
            lp.addRule(rule, RelativeLayout.TRUE)
            // Setting the params again makes the parent apply the new rule on its next layout.
            v.setLayoutParams(lp)
        }
    }
}
