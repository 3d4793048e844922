/*
 * Binds one dialog list row: any NamedItem shows its name, and only a DialogSpec row also gets a
 * click that toasts its options as JSON.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.dialog

import android.view.View
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.ds.base.base.NamedItem
import com.ralbetec.jalnoren.ds.base.dialog.DialogSpec
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterDialogBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.utils.ToastUtil

class DialogViewHolder(private val binding: DsAdapterDialogBinding) : BaseViewHolder(binding.root) {

    private fun showJsonToast(it: Any, view: View) {
        // The cast is safe only because this is called solely from the DialogSpec branch of
        // bindItem.
        ToastUtil.showToastShort(JsonUtil.toJson((it as DialogSpec).options))
    }

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        if (item is NamedItem) {
            binding.tvName.text = item.name
            if (item is DialogSpec){
                itemView.setOnClickListener {
                    showJsonToast(item,it)
                }
            } else {
                // Holders are reused, so a row that is not a DialogSpec must drop any click
                // listener left from an earlier bind.
                itemView.setOnClickListener(null)
            }
        }
    }
}
