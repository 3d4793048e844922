/*
 * Kotlin extension helpers that style a GradientDrawable in adapted units. Radii and dash lengths
 * are converted through AutoLayoutCompat.applier before they reach the drawable. Colours come from
 * resources, resolved against the context held by AppContextHolder. The stroke and colour helpers
 * need that context to be set; when it is null they return without touching the drawable.
 */
package com.ralbetec.jalnoren.pc.core.utils

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.base.AppContextHolder
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

/**
 * 按适配尺寸设置 GradientDrawable 的圆角、描边和颜色
 */
object DrawableUtil {

    fun GradientDrawable.autoRadius(radius: Float) {
        cornerRadius = AutoLayoutCompat.applier.toScaledPixels(radius).toFloat()
    }

    /**
     * cornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
     * bottom-left, so the four parameters fill those corners in that order. Each value is written
     * twice so every corner is circular rather than elliptical.
     */
    fun GradientDrawable.autoRadius(
        topRadius: Float,
        rightRadius: Float,
        bottomRadius: Float,
        leftRadius: Float
    ) {
        with(AutoLayoutCompat.applier) {
            toScaledPixels(topRadius).toFloat().let { topRadiusPx ->
                toScaledPixels(rightRadius).toFloat().let { rightRadiusPx ->
                    toScaledPixels(bottomRadius).toFloat().let { bottomRadiusPx ->
                        toScaledPixels(leftRadius).toFloat().let { leftRadiusPx ->
                            cornerRadii =
                                floatArrayOf(
                                    topRadiusPx, topRadiusPx,
                                    rightRadiusPx, rightRadiusPx,
                                    bottomRadiusPx, bottomRadiusPx,
                                    leftRadiusPx, leftRadiusPx
                                )
                        }
                    }
                }
            }
        }
    }

    /**
     * Stroke width is converted with toScaledPixelSize because setStroke takes an integer width.
     */
    fun GradientDrawable.autoStroke(width: Float, @ColorRes colorRes: Int) {
        val context = AppContextHolder.context ?: return
        setStroke(
            AutoLayoutCompat.applier.toScaledPixelSize(width),
            ContextCompat.getColor(context, colorRes)
        )
    }

    fun GradientDrawable.autoStroke(
        width: Float,
        @ColorRes colorRes: Int,
        dashWidth: Float,
        dashGap: Float
    ) {
        val context = AppContextHolder.context ?: return
        // The dash width and gap are float sizes, so they are converted with toScaledPixels
        // instead.
        setStroke(
            AutoLayoutCompat.applier.toScaledPixelSize(width),
            ContextCompat.getColor(context, colorRes),
            AutoLayoutCompat.applier.toScaledPixels(dashWidth).toFloat(),
            AutoLayoutCompat.applier.toScaledPixels(dashGap).toFloat()
        )
    }

    fun GradientDrawable.setColorRes(@ColorRes colorRes: Int) {
        val context = AppContextHolder.context ?: return
        setColor(ContextCompat.getColor(context, colorRes))
    }
}
