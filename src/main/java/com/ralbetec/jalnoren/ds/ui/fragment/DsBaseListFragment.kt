/*
 * Abstract base for list screens with a content list and a menu list. The content list starts as a
 * single-column staggered grid. Subclasses switch it with setLinearLayout or setSpanCount and fill
 * adapter and scrollAdapter themselves. Both layout managers are lateinit and created in
 * initViews, so these setters must run after initViews or they throw
 * UninitializedPropertyAccessException.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralbetec.jalnoren.ds.base.BaseFragment
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsFragmentBaseListBinding
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

abstract class DsBaseListFragment : BaseFragment() {

    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var binding: DsFragmentBaseListBinding
    lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager
    var adapter: CommonAdapter = CommonAdapter(mutableListOf())
    var scrollAdapter: CommonAdapter = CommonAdapter(mutableListOf())
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DsFragmentBaseListBinding.inflate(inflater)
        return binding.root
    }

    /**
     * stackFromEnd true fills the list from the bottom. The same manager instance is reassigned on
     * each call, so the last call wins.
     */
    fun setLinearLayout(stackFromEnd: Boolean = false) {
        linearLayoutManager.stackFromEnd = stackFromEnd
        binding.rvContent.layoutManager = linearLayoutManager
    }

    fun setSpanCount(spanCount: Int) {
        // Changes the existing staggered manager in place before reattaching it, so its
        // orientation stays vertical.
        staggeredGridLayoutManager.spanCount = spanCount
        binding.rvContent.layoutManager = staggeredGridLayoutManager
    }

    override fun initViews() {
        // Created once per initViews. Later setter calls reuse these instances instead of creating
        // new ones.
        staggeredGridLayoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
        linearLayoutManager = LinearLayoutManager(context)
        binding.rvContent.setPadding(
            0,
            resources.getDimension(R.dimen.ds_card_padding_top).toInt(),
            0,
            resources.getDimension(R.dimen.ds_card_padding_bottom).toInt()
        )
        // Staggered single column is the default until a subclass calls one of the setters.
        binding.rvContent.layoutManager = staggeredGridLayoutManager
        binding.rvContent.adapter = adapter
        binding.rvMenu.layoutManager = LinearLayoutManager(context)
        binding.rvMenu.adapter = scrollAdapter
    }
}
