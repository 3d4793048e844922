/*
 * Binds a TextWidget whose describe holds JSON: the name goes in the title and the JSON is handed
 * to the rvItemJson view.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import android.view.View
import com.ralbetec.jalnoren.ds.base.widget.TextWidget
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterWidgetJsonBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class WidgetJsonViewHolder(private val binding: DsAdapterWidgetJsonBinding) : BaseViewHolder(binding.root) {

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        if (item is TextWidget) {
            binding.tvItemName.text = item.name

            //设置Json数据
            val dataJson = item.describe
            if (dataJson != null) {
                // A failure in setJson is printed and swallowed, so a malformed string still
                // leaves the name and divider shown.
                try {
                    binding.rvItemJson.setJson(dataJson)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Both are made visible on every bind, whether or not the JSON was set.
            binding.viewInterval.visibility = View.VISIBLE
            binding.tvItemName.visibility = View.VISIBLE
        }
    }
}
