/*
 * Binds an AdSlot into a collapsible card showing its name, an optional description, one button
 * per click-listener entry and a nested vertical list of its items. The nested list's adapter is
 * created on the first bind and cached on the RecyclerView's tag, so later binds only swap its
 * items. Tapping the card flips the slot's isLoaded flag, which decides whether llExpand is shown.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.ad

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.base.ad.AdSlot
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterAdListBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

class AdGroupViewHolder(private val adGroupBinding: DsAdapterAdListBinding) :
    BaseViewHolder(adGroupBinding.root) {

    /**
     * Taken from rvContent's tag when an adapter is stored there, so an adapter built earlier for
     * this view is reused instead of being recreated.
     */
    private var adGroupAdapter: CommonAdapter? = null

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        if (item is AdSlot) {
            adGroupBinding.tvName.text = item.name
            if (!item.describe.isNullOrEmpty()) {
                adGroupBinding.tvDes.text = item.describe
                adGroupBinding.tvDes.visibility = View.VISIBLE
            } else {
                adGroupBinding.tvDes.visibility = View.GONE
            }
            // Buttons from the previous bind are cleared first, so a recycled view does not keep
            // adding buttons on every bind.
            adGroupBinding.layBtns.removeAllViews()
            item.getClickListeners()?.let { map ->
                for ((k, v) in map) {
                    // Each map key becomes the button label and its value becomes the click
                    // listener, in the map's iteration order.
                    val btn = Button(itemView.context)
                    btn.text = k
                    btn.setOnClickListener(v)
                    adGroupBinding.layBtns.addView(
                        btn,
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            }

            if (adGroupBinding.rvContent.tag != null && adGroupBinding.rvContent.tag is CommonAdapter) {
                adGroupAdapter = adGroupBinding.rvContent.tag as CommonAdapter
            }

            // A null item list falls back to an empty one, so the nested adapter is still created
            // or emptied.
            val items = item.getItems() ?: mutableListOf()

            if (adGroupAdapter == null) {
                adGroupAdapter = CommonAdapter(items)
                adGroupBinding.rvContent.layoutManager = LinearLayoutManager(
                    adGroupBinding.rvContent.context, RecyclerView.VERTICAL, false
                )
                adGroupBinding.rvContent.adapter = adGroupAdapter
                adGroupBinding.rvContent.tag = adGroupAdapter
            } else {
                adGroupAdapter?.replaceItems(items)
            }

            // The expanded state is kept on the slot itself, so it survives recycling and is
            // reapplied below on each bind.
            itemView.setOnClickListener {
                item.isLoaded = !item.isLoaded
                setIndicatorVisible(item.isLoaded)
            }

            setIndicatorVisible(item.isLoaded)
        }
    }

    fun setIndicatorVisible(isVisible: Boolean) {
        adGroupBinding.llExpand.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

}
