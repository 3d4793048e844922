/*
 * View extensions that read styled attributes. applyAutoSize sets the layout width and height from
 * the AutoView attributes. readCornerRadii builds a four-entry radius array from the BBUI
 * attributes.
 */
package com.ralbetec.jalnoren.autolayout.extensions.utils

import android.util.AttributeSet
import android.view.View
import com.ralbetec.jalnoren.autolayout.extensions.R
import com.taldavex.magina.autolayout.util.LayoutUtils

@JvmOverloads
internal fun View.applyAutoSize(attrs: AttributeSet?, defaultWidth: Int = 20, defaultHeight: Int = 20) {
    // A null context or null layoutParams leaves the size unchanged. Attribute values are design units scaled by
    // LayoutUtils.getIntUnitSize.
    context?.obtainStyledAttributes(attrs, R.styleable.AutoView)?.apply {
        // Each size falls back to its default of 20 when the attribute is absent.
        val widthValue = getInt(R.styleable.AutoView_auto_width, defaultWidth)
        val heightValue = getInt(R.styleable.AutoView_auto_height, defaultHeight)
        // The attributes are recycled once both values have been read, before the layout params
        // are touched.
        recycle()
        layoutParams?.apply {
            width = LayoutUtils.getIntUnitSize(this@applyAutoSize, widthValue).toInt()
            height = LayoutUtils.getIntUnitSize(this@applyAutoSize, heightValue).toInt()
        }
    }
}

internal fun View.readCornerRadii(attrs: AttributeSet?): FloatArray {
    // 顺序：左、上、右、下
    val result = floatArrayOf(0f, 0f, 0f, 0f)
    context?.obtainStyledAttributes(attrs, R.styleable.BBUI)?.apply {
        // A single radius overrides everything else. Otherwise indexes 1 and 3 come from
        // radius_vertical or from top and bottom, and indexes 0 and 2 come from radius_horizontal
        // or from left and right. For example, radius_vertical = 4 and radius_left = 2 give [2, 4,
        // 0, 4].
        if (hasValue(R.styleable.BBUI_bbui_radius)) {
            val radius = getFloat(R.styleable.BBUI_bbui_radius, 0f)
            result[0] = radius
            result[1] = radius
            result[2] = radius
            result[3] = radius
        } else {
            if (hasValue(R.styleable.BBUI_bbui_radius_vertical)) {
                val vertical = getFloat(R.styleable.BBUI_bbui_radius_vertical, 0f)
                result[1] = vertical
                result[3] = vertical
            } else {
                result[1] = getFloat(R.styleable.BBUI_bbui_radius_top, 0f)
                result[3] = getFloat(R.styleable.BBUI_bbui_radius_bottom, 0f)
            }

            if (hasValue(R.styleable.BBUI_bbui_radius_horizontal)) {
                val vertical = getFloat(R.styleable.BBUI_bbui_radius_horizontal, 0f)
                result[0] = vertical
                result[2] = vertical
            } else {
                result[0] = getFloat(R.styleable.BBUI_bbui_radius_left, 0f)
                result[2] = getFloat(R.styleable.BBUI_bbui_radius_right, 0f)
            }
        }

        recycle()
    }
    // All entries stay zero when context is null or no attributes are set.
    return result
}
