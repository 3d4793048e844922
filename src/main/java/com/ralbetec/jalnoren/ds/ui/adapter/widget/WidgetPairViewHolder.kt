/*
 * Shows a LabelWidget as a name and value pair, or as a single line of text when either part is
 * missing.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import android.view.View
import com.ralbetec.jalnoren.ds.base.widget.LabelWidget
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterWidgetPairBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class WidgetPairViewHolder(private val binding: DsAdapterWidgetPairBinding) : BaseViewHolder(binding.root) {

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        if (item is LabelWidget) {
            // When either part is null or empty, the two are joined into the description view and
            // the title and divider are hidden. For example, an empty name with describe "On"
            // shows just "On".
            if (item.name.isNullOrEmpty() || item.describe.isNullOrEmpty()) {
                binding.tvItemDes.text = "${item.name}${item.describe}"
                binding.viewInterval.visibility = View.GONE
                binding.tvItemName.visibility = View.GONE
            } else {
                //标题和内容
                binding.tvItemName.text = item.name
                binding.tvItemDes.text = item.describe

                // Both are shown again here because a recycled row may have hidden them for an
                // earlier label.
                binding.viewInterval.visibility = View.VISIBLE
                binding.tvItemName.visibility = View.VISIBLE
            }
        }
    }
}
