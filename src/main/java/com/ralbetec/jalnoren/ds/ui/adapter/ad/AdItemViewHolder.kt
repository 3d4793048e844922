/*
 * Shows an AdItem's message in tvMessage, and this holder sets nothing for any other item type.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.ad

import com.ralbetec.jalnoren.ds.base.ad.AdItem
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterAdItemBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class AdItemViewHolder(private val adItemBinding: DsAdapterAdItemBinding) :
    BaseViewHolder(adItemBinding.root) {

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        if (item is AdItem<*>) {
            adItemBinding.tvMessage.text = item.message
        }
    }

}
