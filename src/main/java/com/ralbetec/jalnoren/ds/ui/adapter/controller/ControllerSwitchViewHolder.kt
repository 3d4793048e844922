/*
 * Binds an ActiveController to a title, an optional subtitle and a switch whose checked state
 * mirrors the controller's isActive flag, and writes the user's toggles back to that flag.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.view.View
import com.ralbetec.jalnoren.ds.base.controller.ActiveController
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerSwitchBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class ControllerSwitchViewHolder(switchBinding: DsAdapterControllerSwitchBinding) :
    BaseViewHolder(switchBinding.root) {

    private val switchBinding: DsAdapterControllerSwitchBinding

    init {
        this.switchBinding = switchBinding
    }

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        if (item is ActiveController) {
            switchBinding.tvName.text = item.title
            if (!item.subtitle.isNullOrEmpty()) {
                switchBinding.tvDes.text = item.subtitle
                switchBinding.tvDes.visibility = View.VISIBLE
            } else {
                switchBinding.tvDes.visibility = View.GONE
            }
            // Detach the previous item's listener so rebinding does not toggle it
            switchBinding.swi.setOnCheckedChangeListener(null)
            switchBinding.swi.isChecked = item.isActive

            // The listener captures this bind's item, so a toggle only updates the controller
            // currently shown in this row.
            switchBinding.swi.setOnCheckedChangeListener { _, isChecked ->
                item.isActive = isChecked
                switchBinding.swi.isChecked = item.isActive
            }
        }

    }

}
