/*
 * Builds rich text piece by piece: each append records the range of the text just added, and
 * addSpan, addClickSpan and addLinkSpan attach spans to that last range. Text must therefore be
 * appended before its spans are added. Click spans set pendingSeparator, which makes the next
 * append insert a zero-width space first unless that text contains a newline. apply puts the
 * result into the TextView.
 */
package com.ralbetec.jalnoren.autolayout.extensions.spannablestring

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/**
 * 文本富文本创建
 */
class SpanTextBuilder(private val textView: TextView) {

    class ClickListenerSpan(private val listener: ((View) -> Unit)?) : ClickableSpan() {

        override fun onClick(widget: View) {
            listener?.invoke(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    companion object {

        fun of(textView: TextView): SpanTextBuilder{
            return SpanTextBuilder(textView);
        }

    }

    /**
     * Clickable and URL spans switch the view to LinkMovementMethod so that taps reach the spans.
     */
    fun applySpan(what: Any, start: Int, end: Int, flags: Int): SpanTextBuilder {
        builder.setSpan(what, start, end, flags)
        if (what is ClickableSpan || what is URLSpan) {
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
        return this
    }

    private var lastStart = 0
    private var lastEnd = 0
    private val builder = SpannableStringBuilder()
    private var pendingSeparator = false

    val length
        get() = builder.length

    fun addSpan(what: Any): SpanTextBuilder {
        // Before any append the range is 0..0. Repeated calls attach every span to the same range.
        applySpan(what, lastStart, lastEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return this
    }

    fun append(text: CharSequence): SpanTextBuilder {
        if (pendingSeparator) {
            if (!text.contains("\n")) {
                builder.append("\u200B")
            }
            pendingSeparator = false
        }
        // The recorded range starts after any separator, so later spans skip it.
        lastStart = builder.length
        builder.append(text)
        lastEnd = builder.length
        return this
    }

    fun addLinkSpan(color: Int = 0, horizontalPadding: Int = 0, verticalOffset: Int = 0): SpanTextBuilder {
        // No listener is passed, so a tap on this span does nothing.
        addClickSpan(underline = true, color = color, horizontalPadding = horizontalPadding, verticalOffset = verticalOffset)
        return this
    }

    fun addClickSpan(
        listener: ((View) -> Unit)? = null,
        underline: Boolean = false,
        color: Int = 0,
        horizontalPadding: Int = 0,
        verticalOffset: Int = 0
    ): SpanTextBuilder {
        // ClickListenerSpan turns off the paint's underline, so any visible underline comes only
        // from PaddedUnderlineSpan.
        addSpan(ClickListenerSpan(listener))
        if (underline) {
            addSpan(PaddedUnderlineSpan(textView, color, horizontalPadding, verticalOffset))
        }
        pendingSeparator = true
        return this
    }

    @JvmOverloads
    fun apply(movementMethod: Boolean = true): CharSequence {
        textView.text = builder
        // Passing false clears the LinkMovementMethod that applySpan may have set earlier.
        if (!movementMethod) {
            textView.movementMethod = null
        }
        return builder
    }
}
