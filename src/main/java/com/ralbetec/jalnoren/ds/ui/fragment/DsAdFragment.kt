/*
 * Shows the debug module list in a single-column vertical staggered grid, next to a menu list with
 * two actions that jump the content list to its top or bottom. binding is set only in
 * onCreateView, and initViews, setupScrollButtons and the action bodies all read it. The action
 * items read the content adapter when they run, so they follow whatever loadData placed there.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralbetec.jalnoren.debug.DebugMenu
import com.ralbetec.jalnoren.ds.base.BaseFragment
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsFragmentAdBinding
import com.ralbetec.jalnoren.ds.data.ActionItem
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

class DsAdFragment : BaseFragment() {

    /**
     * Starts empty and is filled by loadData. The bottom action reads its item count.
     */
    var adapter: CommonAdapter = CommonAdapter(mutableListOf())
    var scrollButtonAdapter: CommonAdapter = CommonAdapter(mutableListOf())
    lateinit var binding: DsFragmentAdBinding
    lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without the container, so the binding is the only handle to the views used
        // later.
        binding = DsFragmentAdBinding.inflate(inflater)
        return binding.root
    }

    private fun setupScrollButtons() {
        scrollButtonAdapter.replaceItems(
            mutableListOf(
                object : ActionItem(R.drawable.ds_ic_baseline_vertical_align_top_24, "顶部") {
                    override fun perform() {
                        binding.rvContent.scrollToPosition(0)
                    }
                },
                object : ActionItem(R.drawable.ds_ic_baseline_vertical_align_bottom_24, "底部") {
                    override fun perform() {
                        // itemCount is read when the action runs, so this targets the last item
                        // the content adapter holds at that moment.
                        binding.rvContent.scrollToPosition(
                            adapter.itemCount - 1
                        )
                    }
                }
            )
        )
    }

    override fun initViews() {
        // Span count 1 makes a single column, so the staggered loops in RecyclerViewExt only read
        // index 0.
        staggeredGridLayoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
        // getDimension returns pixels as a float, and toInt truncates them. Only the top and
        // bottom padding are set.
        binding.rvContent.setPadding(
            0,
            resources.getDimension(R.dimen.ds_card_padding_top).toInt(),
            0,
            resources.getDimension(R.dimen.ds_card_padding_bottom).toInt()
        )
        binding.rvContent.layoutManager = staggeredGridLayoutManager
        binding.rvContent.adapter = adapter
        binding.rvMenu.layoutManager = LinearLayoutManager(context)
        binding.rvMenu.adapter = scrollButtonAdapter
        // Runs after rvMenu has its adapter, so replaceItems fills an attached list.
        setupScrollButtons()
    }

    override fun loadData() {
        adapter.replaceItems(DebugMenu.modules)
    }
}
