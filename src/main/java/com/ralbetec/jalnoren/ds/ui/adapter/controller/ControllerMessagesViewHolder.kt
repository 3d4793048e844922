/*
 * Binds a ParamController as a collapsible card with a title, an optional subtitle and a nested
 * vertical list holding one LabelWidget per parameter entry. The nested adapter is built on the
 * first bind and stored on rvContent's tag, so later binds replace its items instead of creating a
 * new adapter. Tapping the card flips the controller's isOpen flag, which controls whether
 * llExpand is shown.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.base.controller.ParamController
import com.ralbetec.jalnoren.ds.base.widget.LabelWidget
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerMessagesBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

class ControllerMessagesViewHolder(messagesBinding: DsAdapterControllerMessagesBinding) :
    BaseViewHolder(messagesBinding.root) {

    private val messagesBinding: DsAdapterControllerMessagesBinding
    var messagesAdapter: CommonAdapter? = null

    init {
        this.messagesBinding = messagesBinding
    }

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        if (item is ParamController) {
            messagesBinding.tvName.text = item.title
            if (!item.subtitle.isNullOrEmpty()) {
                messagesBinding.tvDes.text = item.subtitle
                messagesBinding.tvDes.visibility = View.VISIBLE
            } else {
                messagesBinding.tvDes.visibility = View.GONE
            }

            if (messagesBinding.rvContent.tag != null && messagesBinding.rvContent.tag is CommonAdapter) {
                messagesAdapter = messagesBinding.rvContent.tag as CommonAdapter
            }
            // Rebuilt on every bind from getParams in the map's key order, and an empty map yields
            // an empty list that clears the nested rows.
            val labelWidgets: MutableList<LabelWidget> = ArrayList()
            val params = item.getParams()
            for (key in params.keys) {
                labelWidgets.add(LabelWidget(key, params[key]))
            }

            if (messagesAdapter == null) {
                messagesAdapter = CommonAdapter(labelWidgets)
                messagesBinding.rvContent.layoutManager =
                    LinearLayoutManager(messagesBinding.rvContent.context, RecyclerView.VERTICAL, false)
                messagesBinding.rvContent.adapter = messagesAdapter
                messagesBinding.rvContent.tag = messagesAdapter
            } else {
                messagesAdapter?.replaceItems(labelWidgets)
            }

            // isOpen is kept on the controller, so the expanded state is restored when the row is
            // bound again.
            itemView.setOnClickListener {
                item.isOpen = !item.isOpen
                setDividerVisible(item.isOpen)
            }

            setDividerVisible(item.isOpen)
        }

    }

    /**
     * Shows or hides llExpand, and is called both on bind and on each card tap.
     */
    fun setDividerVisible(isVisible: Boolean) {
        messagesBinding.llExpand.visibility = if (isVisible) View.VISIBLE else View.GONE
    }


}
