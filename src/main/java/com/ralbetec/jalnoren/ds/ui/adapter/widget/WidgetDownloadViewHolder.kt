/*
 * Shows a ListItemState's description and progress, and keeps them live while the row is on
 * screen. onAttached gives the state an action that posts refreshProgress onto the row view.
 * onDetached clears that action, so updates reach a holder only while it is attached.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import com.ralbetec.jalnoren.ds.base.widget.ListItemState
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetDownloadBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class WidgetDownloadViewHolder(private val binding: DsItemWidgetDownloadBinding) : BaseViewHolder(binding.root) {

    private fun postRefresh(holder: WidgetDownloadViewHolder) {
        // Posting queues the refresh on the view's UI thread instead of running it on whatever
        // thread calls the action.
        holder.itemView.post { runRefresh(holder) }
    }

    private fun runRefresh(holder: WidgetDownloadViewHolder) {
        holder.refreshProgress()
    }

    fun refreshProgress() {
        // The views are filled only when the holder's tag is a ListItemState. Any other tag leaves
        // them as they are.
        val item: Any? = tag
        if (item is ListItemState) {
            binding.name.text = item.description
            binding.progressBar.max = item.duration.toInt()
            binding.progressBar.progress = item.timestamp.toInt()
            // Raw values are shown. For example, timestamp 30 and duration 120 give "30/120", with
            // the bar at 30 out of 120.
            binding.progress.setText("" + item.timestamp + "/" + item.duration)
        }
    }

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        refreshProgress()
    }

    override fun onAttached() {
        val item: Any? = tag
        if (item is ListItemState) {
            item.setAction { postRefresh(this) }
        }
    }

    override fun onDetached() {
        val item: Any? = tag
        if (item is ListItemState) {
            item.setAction(null)
        }
    }
}
