/*
 * Draws a span's text with a horizontal line under it that reaches past both ends of the text by a
 * padding. The padding and the vertical offset are design units, scaled by
 * LayoutUtils.getIntUnitSize against the given TextView. getSize reports only the text width, so
 * the padded line overhangs the neighbouring text instead of reserving space for it.
 */
package com.ralbetec.jalnoren.autolayout.extensions.spannablestring

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import android.widget.TextView
import com.ralbetec.jalnoren.autolayout.extensions.utils.ColorHelper
import com.taldavex.magina.autolayout.util.LayoutUtils

class PaddedUnderlineSpan(
    val textView: TextView,
    var color: Int,
    var horizontalPadding: Int = 0,
    var verticalOffset: Int = 0
) : ReplacementSpan() {

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        paint.color = ColorHelper.INSTANCE.getColor(color)
        val textWidth = paint.measureText(text, start, end)
        val padding = LayoutUtils.getIntUnitSize(textView, horizontalPadding).toFloat()
        // The line sits half of the font's bottom metric below the baseline, plus the scaled
        // offset. For example, with y = 100, fontMetrics.bottom = 8 and a scaled offset of 2, the
        // line is drawn at 106.
        val yPos = y.toFloat() + paint.fontMetrics.bottom / 2 + LayoutUtils.getIntUnitSize(textView, verticalOffset)
        canvas.drawLine(x - padding, yPos, x + textWidth + padding, yPos, paint)
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return paint.measureText(text, start, end).toInt()
    }
}
