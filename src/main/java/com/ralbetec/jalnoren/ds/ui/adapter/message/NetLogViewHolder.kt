/*
 * Shows one network LogEntry. The message is the request URL without its query, colored by the
 * request stage. Tags come from the entry's text list, the duration and a processed body-type
 * string. Clicking the row opens the network log detail screen for that entry.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import android.text.TextUtils
import android.view.View
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterNetLogBinding
import com.ralbetec.jalnoren.ds.database.data.LogEntry
import com.ralbetec.jalnoren.ds.manager.NetLogManager
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.TagManager
import com.ralbetec.jalnoren.ds.ui.fragment.DsNetLogInfoFragment

class NetLogViewHolder(private val binding: DsAdapterNetLogBinding) : BaseViewHolder(binding.root) {


    private fun stripQuery(url: String?): String? {
        return try {
            url?.split("?")?.get(0)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Stage 1 selects the success color and 2 the error color. Any other value selects the loading
     * color.
     */
    private fun applyStatusColor(status: Int) {
        when (status) {
            1 -> {
                binding.tvMsg.setTextColor(itemView.resources.getColor(R.color.ds_color_http_load_success))
            }
            2 -> {
                binding.tvMsg.setTextColor(itemView.resources.getColor(R.color.ds_color_http_load_error))
            }
            else -> {
                binding.tvMsg.setTextColor(itemView.resources.getColor(R.color.ds_color_http_loading))
            }
        }
    }

    private fun bindTags(item: LogEntry) {
        val netLogging = item.getNetLogging()
        val tagList = item.toTextList().toMutableList()
        // A duration of 0 yields the loading tag; otherwise, e.g., 250 yields 耗时250ms.
        tagList.add(if (netLogging.duration == 0L) "加载中" else "耗时" + netLogging.duration + "ms")
        if (!TextUtils.isEmpty(netLogging.bodyType)) {
            // Runs the body type through NetLogManager with decryption on and prettifying off. It
            // becomes a tag only when the result is non-null.
            val result: String? = NetLogManager.processContent(netLogging.bodyType,
                decrypt = true, prettify = false)
            if (result != null) {
                tagList.add(result)
            }
        }
        TagManager.bindTags(binding.rvTag, null, tagList)
    }

    private fun setTextIfPending(isPendingReq: Boolean, text: String?) {
        if (!isPendingReq) {
            binding.tvMsg.text = text
        }
    }

    private fun openNetLogInfo(it: Any, view: View) {
        DsNetLogInfoFragment.navigate(view, it as LogEntry)
    }

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        if (item is LogEntry){
            val netLogging = item.getNetLogging()
            binding.tvMsg.text = stripQuery(netLogging.urlValue)
            applyStatusColor(netLogging.stage)
            bindTags(item)
            itemView.setOnClickListener {
                openNetLogInfo(item,it)
            }
        }
    }
}
