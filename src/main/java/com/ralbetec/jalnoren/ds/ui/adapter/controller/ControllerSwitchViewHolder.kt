package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.view.View
import com.ralbetec.jalnoren.ds.base.controller.ActiveController
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerSwitchBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

/**
 * Binds an ActiveController to a switch whose checked state mirrors isActive.
 */
class ControllerSwitchViewHolder(switchBinding: DsAdapterControllerSwitchBinding) :
    BaseViewHolder(switchBinding.root) {

    private val switchBinding: DsAdapterControllerSwitchBinding

    init {
        this.switchBinding = switchBinding
    }

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        if (item is ActiveController) {
            switchBinding.nameView.text = item.title
            if (!item.subtitle.isNullOrEmpty()) {
                switchBinding.descriptionView.text = item.subtitle
                switchBinding.descriptionView.visibility = View.VISIBLE
            } else {
                switchBinding.descriptionView.visibility = View.GONE
            }
            // Detach the previous item's listener so rebinding does not toggle it
            switchBinding.switchView.setOnCheckedChangeListener(null)
            // Set while no listener is attached, so restoring the state never writes back to any
            // item.
            switchBinding.switchView.isChecked = item.isActive

            // The listener captures this bind's item, so a toggle updates only the controller
            // currently shown.
            switchBinding.switchView.setOnCheckedChangeListener { _, isChecked ->
                item.isActive = isChecked
                switchBinding.switchView.isChecked = item.isActive
            }
        }

    }

}
