/*
 * Shows a dialog that serializes the given object to JSON with GsonUtils, hands the text to a list
 * view, and adds a side menu of two actions that scroll that view to its first or last item. The
 * view binding is inflated in onCreate, and only then are the views filled and listeners attached,
 * because both steps read the lateinit binding.
 */
package com.ralbetec.jalnoren.ds.dialog

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsDialogJsonFormatBinding
import com.ralbetec.jalnoren.ds.data.ActionItem
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

class JsonDialog(context: Context, private val data: Any) : BaseDialog(context, R.style.DsDialogStyle) {
    private lateinit var binding: DsDialogJsonFormatBinding

    private fun initView() {
        // Uses the constructor's data; the local list declared below shadows that name for the
        // rest of this method.
        binding.rvItemJson.setJson(GsonUtils.toJson(data))

        binding.rvMenu.layoutManager = LinearLayoutManager(context)
        val data = mutableListOf<ActionItem>().apply {
            add(object : ActionItem(
                R.drawable.ds_ic_baseline_vertical_align_top_24,
                "顶部"
            ) {
                override fun perform() {
                    binding.rvItemJson.scrollToPosition(0)
                }
            })
            add(object : ActionItem(
                R.drawable.ds_ic_baseline_vertical_align_bottom_24,
                "底部",
            ) {
                override fun perform() {
                    // The last position comes from the item count of whatever adapter rvItemJson
                    // set up for the JSON.
                    binding.rvItemJson.scrollToPosition(binding.rvItemJson.adapter!!.itemCount - 1)
                }
            })
        }
        val adapter = CommonAdapter(data)
        binding.rvMenu.adapter = adapter
    }

    private fun bindListeners() {
        // A tap on the outer layout dismisses the dialog.
        binding.layout.setOnClickListener { dismiss() }
        // Swallows clicks so tapping the content does not dismiss the dialog
        binding.relContent.setOnClickListener { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView and bindListeners, since both read binding.
        binding = DsDialogJsonFormatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        bindListeners()
    }
}
