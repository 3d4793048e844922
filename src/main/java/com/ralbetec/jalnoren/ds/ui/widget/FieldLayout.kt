package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ralbetec.jalnoren.ds.core.databinding.DsLayoutFieldBinding

/**
 * One route parameter: its key as the hint and an editable value. `content` is the
 * `"key":"value"` text the route URL is built from; editing calls onChange, the close icon
 * onRemove.
 */
class FieldLayout(
    context: Context?,
    val key: String,
    value: String,
    private val onChange: () -> Unit,
    private val onRemove: (FieldLayout) -> Unit
) : FrameLayout(context!!) {
    private val binding = DsLayoutFieldBinding.inflate(LayoutInflater.from(context), this, true)

    /** The value as typed. */
    var text: String
        get() = binding.tieView.text?.toString() ?: ""
        set(v) = binding.tieView.setText(v)

    /** `"key":"value"`; setting it takes the value after the first ':' (quotes removed). */
    var content: String
        get() = "\"$key\":\"$text\""
        set(v) {
            text = v.substringAfter(':', v).replace("\"", "")
        }

    init {
        binding.tilView.hint = key
        text = value
        binding.tieView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = onChange()
        })
        binding.ivClose.setOnClickListener { onRemove(this) }
    }
}
