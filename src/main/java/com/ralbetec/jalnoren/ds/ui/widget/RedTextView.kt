package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.ralbetec.jalnoren.debug.DebugMenu
import com.ralbetec.jalnoren.ds.manager.DsSettings

class RedTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        // Plain text is set unchanged when not expanded or when empty.
        if (!DsSettings.instance.isExpanded || text.isEmpty()) {
            super.setText(text, type)
            return
        }
        var str = text.toString()
        //设置关键字变色
        val logFilterInfos = DebugMenu.createLogLabels()
        for (logFilterInfo in logFilterInfos) {
            if (logFilterInfo.selectedFlag) {
                val displayName = logFilterInfo.displayName ?: continue
                // Matching ignores case, but the inserted text uses the label's own spelling.
                str = str.replace(displayName, "<font color=#FF0000>$displayName</font>", true)
            }
        }
        // Parsed as HTML only when a label was wrapped, so unmatched text is never
        // HTML-interpreted.
        if (str != text) {
            super.setText(Html.fromHtml(str), type)
        } else {
            super.setText(str, type)
        }
    }
}
