/*
 * A RelativeLayout that inflates its own content layout and exposes both that binding and a setter
 * for its name and content text.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterNetworkContentBinding

class NetworkContentView : RelativeLayout {
    lateinit var binding: DsAdapterNetworkContentBinding

    constructor(context: Context) : super(context) {
        inflateBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateBinding(context)
    }

    /**
     * Every constructor calls this, and it attaches the inflated layout to this view, so binding
     * is set before setTexts or any outside access.
     */
    private fun inflateBinding(context: Context) {
        binding = DsAdapterNetworkContentBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setTexts(name: String?, content: String?) {
        binding.tvName.text = name
        binding.tvContent.text = content
    }
}
