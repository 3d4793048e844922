/*
 * Binds a SwitchWidget to a row with a switch. The switch starts at the widget's getValue, and a
 * tap anywhere on the row flips it and reports the new state through changeSwitch.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import android.view.View
import com.ralbetec.jalnoren.ds.base.widget.SwitchWidget
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetSwitchBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class WidgetSwitchViewHolder(private val binding: DsItemWidgetSwitchBinding) : BaseViewHolder(binding.root) {

    private fun onSwitchClick(holder: WidgetSwitchViewHolder, item: Any?, view: View) {
        // The switch is flipped first and then read back, so changeSwitch gets the new state. A
        // checked switch becomes unchecked and sends false.
        holder.binding.switchView.setChecked(!holder.binding.switchView.isChecked)
        (item as SwitchWidget).changeSwitch(holder.binding.switchView.isChecked)
    }

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        if (item is SwitchWidget) {
            binding.name.text = item.name
            binding.switchView.isChecked = item.getValue()
            itemView.setOnClickListener { v -> onSwitchClick(this, item, v) }

        }

    }
}
