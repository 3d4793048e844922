/*
 * Binds icon menu cells for two item kinds. A ToggleItem flips its own enabled flag on click and
 * recolors its icon and name to match. An ActionItem gets a white icon, a click that calls
 * perform, its touch listener and an optional callback run at bind time. Items of any other type
 * are left unbound.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import android.view.View
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.data.ActionItem
import com.ralbetec.jalnoren.ds.data.ToggleItem
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.widget.IconMenuLayout

class IconMenuViewHolder(view: IconMenuLayout) : BaseViewHolder(view) {

    val menuLayout: IconMenuLayout = view

    /**
     * Uses one color for both the icon tint and the name text, so the two always match the checked
     * state.
     */
    private fun applyCheckedColor(holder: IconMenuViewHolder, checked: Boolean) {
        if (checked) {
            val checkColor = holder.itemView.resources.getColor(R.color.ds_color_icon_menu_check)
            holder.menuLayout.binding.icon.drawable.setTint(checkColor)
            holder.menuLayout.binding.name.setTextColor(checkColor)
        } else {
            val menuColor = holder.itemView.resources.getColor(R.color.ds_color_icon_menu)
            holder.menuLayout.binding.icon.drawable.setTint(menuColor)
            holder.menuLayout.binding.name.setTextColor(menuColor)
        }
    }

    /**
     * Mutates the model first, then recolors, then notifies. For example, enabled false becomes
     * true, the check color is applied, and onEnabledChanged(true) is called.
     */
    private fun onToggleClick(
        it: Any, holder: IconMenuViewHolder,view: View
    ) {
        (it as ToggleItem).enabled = !it.enabled
        applyCheckedColor(holder, it.enabled)
        it.onEnabledChanged(it.enabled)
    }

    private fun onIconClick(it: Any, view: View) {
        (it as ActionItem).perform()
    }

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        when (item) {
            is ToggleItem -> {
                menuLayout.binding.name.text = item.name
                menuLayout.binding.icon.setImageResource(item.id)
                applyCheckedColor(this, item.enabled)
                itemView.setOnClickListener {
                    onToggleClick(item,this,it)
                }
            }
            is ActionItem -> {
                menuLayout.binding.name.text = item.name
                menuLayout.binding.icon.setImageResource(item.id)
                // -0x1 is the ARGB int with every bit set, which is opaque white.
                menuLayout.binding.icon.drawable.setTint(-0x1)
                itemView.setOnClickListener {
                    onIconClick(item,it)
                }
                itemView.setOnTouchListener(item.onTouchListener)
                // clickAction runs during binding with the row view, not on click, so it runs
                // again every time the holder is rebound.
                item.clickAction?.let { func -> func(itemView) }
            }
        }
    }
}
