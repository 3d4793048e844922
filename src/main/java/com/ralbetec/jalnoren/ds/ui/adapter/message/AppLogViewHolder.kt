/*
 * Shows one LogEntry row, with its content as the message and its text list as tags. Clicking it
 * opens either a route debug screen or the general log detail screen. A failure while setting the
 * text or the tags is caught and shown in the row as a red warning, so the bind still finishes.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import android.text.Html
import android.text.TextUtils
import android.view.View
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterLogBinding
import com.ralbetec.jalnoren.ds.database.data.LogEntry
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.TagManager
import com.ralbetec.jalnoren.ds.ui.fragment.DsLogInfoFragment
import com.ralbetec.jalnoren.ds.ui.fragment.DsRouteDebugFragment

class AppLogViewHolder(private val binding: DsAdapterLogBinding) : BaseViewHolder(binding.root) {

    private fun onLogClick(it: Any, holder: AppLogViewHolder, view: View) {
        val logEntry: LogEntry = it as LogEntry
        // Only entries in the route-log category with a non-empty accessProtocol open the route
        // debug screen, which gets that protocol and the returnResult. Every other entry falls
        // through to the detail screen.
        if (logEntry.category == "路由日志") {
            if (!logEntry.accessProtocol.isNullOrEmpty()) {
                DsRouteDebugFragment.openFromUrl(holder.itemView, logEntry.accessProtocol, logEntry.returnResult)
                return
            }
        }
        DsLogInfoFragment.navigate(view, logEntry)
    }

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        if (item is LogEntry) {
            try {
                binding.tvMsg.text = item.content
            } catch (e: Exception) {
                e.printStackTrace()
                binding.tvMsg.text =
                    Html.fromHtml("<font color=#FF0000>警告:Msg解析异常 ${e.message}</font>")
            }
            try {
                TagManager.bindTags(binding.rvTag, null, item.toTextList())
            } catch (e: Exception) {
                e.printStackTrace()
                // The tag warning is appended after the current message text, so the message set
                // above stays visible above the warning.
                binding.tvMsg.text = TextUtils.concat(binding.tvMsg.text.toString(), "\n", Html.fromHtml("<font color=#FF0000>警告:Tag解析异常 ${e.message}</font>"))
            }
            itemView.setOnClickListener {
                onLogClick(item, this,it)
            }
        }
    }
}
