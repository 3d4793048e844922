/*
 * Binds three kinds of widget onto one card layout. A ButtonWidget shows its name; when tapped, it
 * runs its click and closes the debug menu dialog. An ItemListWidget shows a centred name; when
 * tapped, it opens a download window through EntranceManager and closes the dialog. A MenuWidget
 * shows its name and an optional description, and its layout depends on whether that description
 * is present.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.debug.DebugMenu
import com.ralbetec.jalnoren.ds.base.widget.ButtonWidget
import com.ralbetec.jalnoren.ds.base.widget.ItemListWidget
import com.ralbetec.jalnoren.ds.base.widget.MenuWidget
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetButtonBinding
import com.ralbetec.jalnoren.ds.manager.EntranceManager
import com.ralbetec.jalnoren.ds.manager.ScreenAdapter
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.window.DownloadWindowLayout

class WidgetButtonViewHolder(private val binding: DsItemWidgetButtonBinding) : BaseViewHolder(binding.root) {

    /**
     * The dialog is dismissed after performClick, so the click has already run. If no dialog is
     * set, only the click happens.
     */
    private fun onItemClickDismiss(item: Any?, view: View) {
        (item as ButtonWidget).performClick()
        DebugMenu.dialog?.dismiss()
    }

    private fun showDownloadWindow(holder: WidgetButtonViewHolder, item: Any?, view: View) {
        val context: Context = holder.itemView.context
        // the window takes 70% of the screen in each direction
        val windowWidth: Float = ScreenAdapter.getScreenWidth(context) * 0.7f
        val windowHeight: Float = ScreenAdapter.getScreenHeight(context) * 0.7f
        // The float sizes are cut to whole pixels by toInt. For example, a screen 1000 pixels wide
        // gives a window about 700 pixels wide.
        val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(windowWidth.toInt(), windowHeight.toInt())
        // The window is built with the holder's context and the bound list widget, and is added at
        // the computed size before the menu dialog closes.
        EntranceManager.addView(DownloadWindowLayout(holder.itemView.context, item as ItemListWidget)
                , params)
        DebugMenu.dialog?.dismiss()
    }

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        when (item) {
            is ButtonWidget -> {
                binding.name.text = item.name
                itemView.setOnClickListener { view -> onItemClickDismiss(item, view) }
            }
            is MenuWidget -> {
                binding.name.text = item.name
                binding.description.text = item.describe

                // With a description, the name keeps default gravity and has no padding, and the
                // description is shown under it. Without one, the description is hidden and the
                // name is centred between the card's top and bottom padding.
                if (item.describe?.isNotEmpty() == true) {
                    binding.description.visibility = View.VISIBLE
                    binding.name.gravity = Gravity.NO_GRAVITY

                    binding.name.setPadding(0, 0, 0, 0)
                } else {
                    binding.description.visibility = View.GONE
                    binding.name.gravity = Gravity.CENTER

                    binding.name.setPadding(0, itemView.resources.getDimensionPixelSize(R.dimen.ds_card_padding_top),
                            0,
                            itemView.resources.getDimensionPixelSize(R.dimen.ds_card_padding_bottom))
                }
            }
            is ItemListWidget -> {
                // List widgets never show a description. They use the same centred, padded name as
                // a MenuWidget that has no description.
                binding.description.visibility = View.GONE
                binding.name.text = item.name
                binding.name.gravity = Gravity.CENTER

                binding.name.setPadding(0, itemView.resources.getDimensionPixelSize(R.dimen.ds_card_padding_top),
                        0,
                        itemView.resources.getDimensionPixelSize(R.dimen.ds_card_padding_bottom))

                itemView.setOnClickListener { view -> showDownloadWindow(this, item, view) }
            }
        }
    }
}
