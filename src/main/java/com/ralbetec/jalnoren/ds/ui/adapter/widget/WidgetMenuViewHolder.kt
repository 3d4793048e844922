/*
 * Shows an ExecutableWidget's name and runs its execute method when the row is tapped.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import android.view.View
import com.ralbetec.jalnoren.ds.base.widget.ExecutableWidget
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetMenuBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class WidgetMenuViewHolder(private val binding: DsItemWidgetMenuBinding) : BaseViewHolder(binding.root) {

    /**
     * The cast holds because bindItem sets this listener only after checking that the item is an
     * ExecutableWidget.
     */
    private fun onMenuItemClick(item: Any?, view: View) {
        (item as ExecutableWidget).execute()
    }

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        if (item is ExecutableWidget) {
            binding.name.text = item.name
            itemView.setOnClickListener { view -> onMenuItemClick(item, view) }
        }
    }
}
