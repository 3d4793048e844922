/*
 * Shows a loading dialog that cannot be dismissed by touching outside it, inflating its layout
 * through view binding and showing a text line only when a message is passed.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.pc.core.R
import com.ralbetec.jalnoren.pc.core.databinding.PcDialogLoadingBinding

class LoadingDialog @JvmOverloads constructor(context: Context, message: String? = null) :
    BaseDialog(context, R.style.PcBaseDialog) {

    private val binding = PcDialogLoadingBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // A null message leaves binding.tv with whatever visibility the layout declares.
        message?.let {
            binding.tv.visibility = View.VISIBLE
            binding.tv.text = it
        }
    }
}
