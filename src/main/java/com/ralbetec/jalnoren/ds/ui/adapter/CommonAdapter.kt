/*
 * Generic RecyclerView adapter in which DebugType chooses both the view type and the holder for
 * each item, so one list can mix any item kinds DebugType supports. On each bind it clears two
 * view tags, may add press-scale feedback, and passes the item to BaseViewHolder.bindItem. Window
 * attach and detach events are forwarded to the holder's hooks. The host RecyclerView is kept only
 * while the adapter is attached to it.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerMessagesViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerRadioButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerSwitchViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.page.PageWidgetGroupViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetDownloadViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetJsonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetPairViewHolder
import com.ralbetec.jalnoren.ds.utils.PressScaleHelper

class CommonAdapter(var items: List<Any>) : RecyclerView.Adapter<BaseViewHolder>() {

    var selectionEnabled = false
    /**
     * Holds a value only between onAttachedToRecyclerView and onDetachedFromRecyclerView, and is
     * null otherwise.
     */
    private var recyclerView: RecyclerView? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // viewType comes from getItemViewType, so DebugType must accept every value its own
        // getViewType returns.
        val viewHolder: BaseViewHolder = DebugType.onCreateViewHolder(parent, viewType)
        // A new holder starts with no adapter or list reference in its tags.
        viewHolder.itemView.setTag(R.id.ds_adapter, null)
        viewHolder.itemView.setTag(R.id.ds_adapter_recyclerView, null)
        return viewHolder
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Drops the tag references before the holder is reused for another position.
        holder.itemView.setTag(R.id.ds_adapter, null)
        holder.itemView.setTag(R.id.ds_adapter_recyclerView, null)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(newItems: List<Any>) {
        // The list reference is taken as given, not copied, and every visible row is rebound.
        items = newItems
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Because && binds tighter than ||, press scaling applies to any holder outside the six
        // listed types, and to WidgetPairViewHolder in all cases. For example, a
        // WidgetJsonViewHolder gets no scaling, while an unlisted holder type does.
        if (holder !is ControllerMessagesViewHolder && holder !is ControllerRadioButtonViewHolder
            && holder !is ControllerSwitchViewHolder && holder !is PageWidgetGroupViewHolder
            && holder !is WidgetJsonViewHolder && holder !is WidgetDownloadViewHolder || holder is WidgetPairViewHolder
        ) {
            holder.itemView.apply {

                    // This runs again on every bind, including each rebind of the same view.
                    PressScaleHelper.attachTo(this)

            }
        }
        // The tags are cleared before bindItem, so anything bindItem stores there, such as through
        // attachRecyclerView, remains in place.
        holder.itemView.setTag(R.id.ds_adapter, null)
        holder.itemView.setTag(R.id.ds_adapter_recyclerView, null)
        // position is always below items.size, because getItemCount reports that size.
        holder.bindItem(items[position])
    }

    override fun getItemViewType(position: Int): Int {
        // The type is worked out separately for each position, so items of different kinds get
        // different holders.
        return DebugType.getViewType(items[position])
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Forwarded so a holder can start work only while its view is in the window.
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // The counterpart of onAttached, called when the view leaves the window.
        holder.onDetached()
    }
}
