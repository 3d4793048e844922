/*
 * Text view that, while DsSettings reports expanded, paints in red every case-insensitive match of
 * the selected log label names; otherwise it sets the text unchanged.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.ralbetec.jalnoren.debug.DebugMenu
import com.ralbetec.jalnoren.ds.manager.DsSettings

class RedTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        if (!DsSettings.instance.isExpanded || text.isEmpty()) {
            super.setText(text, type)
            return
        }
        // Escaped first so the text's own angle brackets and ampersands are not parsed as tags;
        // names are escaped the same way so they still match.
        val escaped = TextUtils.htmlEncode(text.toString())
        var str = escaped
        //设置关键字变色
        val logFilterInfos = DebugMenu.createLogLabels()
        for (logFilterInfo in logFilterInfos) {
            if (logFilterInfo.selectedFlag) {
                val displayName = logFilterInfo.displayName ?: continue
                val name = TextUtils.htmlEncode(displayName)
                // Matching ignores case but inserts the label's own spelling, so label "error"
                // turns "ERROR" into a red "error".
                str = str.replace(name, "<font color=#FF0000>$name</font>", true)
            }
        }
        // Parse as HTML only when at least one name was found.
        if (str != escaped) {
            super.setText(Html.fromHtml(str), type)
        } else {
            super.setText(text.toString(), type)
        }
    }
}
