/*
 * Builds rounded solid GradientDrawables whose radius, and stroke width if any, are scaled through
 * AutoLayoutCompat. The String and resource overloads resolve a color and then end in the Int
 * overload, which adds no stroke.
 */
package com.ralbetec.jalnoren.pc.core.helper

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

object DrawableHelper {
    fun createDrawable(
        color: Int, radius: Float, strokeWidth: Float = 0f,
        strokeColor: Int = 0
    ): Drawable {
        val drawable = GradientDrawable()
        drawable.setColor(color)
        drawable.cornerRadius = AutoLayoutCompat.toScaledPixelsFloat(radius)
        // A stroke is added only for a positive width, so the defaults give a fill with no border.
        if (strokeWidth > 0) {
            drawable.setStroke(AutoLayoutCompat.toScaledPixels(strokeWidth), strokeColor)
        }

        return drawable
    }

    fun createGradientDrawable(colorStr: String, radius: Float): GradientDrawable {
        // Opaque black is kept when the string cannot be parsed as a color.
        var color = -0x1000000
        try {
            color = Color.parseColor(colorStr)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            return createGradientDrawable(color, radius)
        }

        return createGradientDrawable(color, radius)
    }

    fun createGradientDrawable(
        context: Context,
        @ColorRes colorRes: Int,
        radius: Float
    ): GradientDrawable {
        var color = -0x1000000
        return try {
            // If the resource cannot be read, color still holds the opaque black default and the
            // drawable is built with it.
            color = ContextCompat.getColor(context, colorRes)
            createGradientDrawable(color, radius)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            createGradientDrawable(color, radius)
        }
    }

    fun createGradientDrawable(color: Int, radius: Float): GradientDrawable {
        val gradientRadius = AutoLayoutCompat.toScaledPixelsFloat(radius)

        val drawable = GradientDrawable()
        drawable.setColor(color)
        drawable.cornerRadius = gradientRadius

        return drawable
    }
}
