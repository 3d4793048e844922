/*
 * Shows every route table from RouteTableManager in a horizontally scrolling RecyclerView driven
 * by RouteAdapter. binding is inflated in onCreateView and then used by initViews.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralbetec.jalnoren.ds.base.BaseFragment
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsFragmentRouteBinding
import com.ralbetec.jalnoren.ds.data.ItemGroup
import com.ralbetec.jalnoren.ds.manager.RouteTableManager
import com.ralbetec.jalnoren.ds.ui.adapter.RouteAdapter

class DsRouteFragment : BaseFragment() {
    lateinit var binding: DsFragmentRouteBinding
    var routes = mutableListOf<ItemGroup>()

    override fun initViews() {
        // Only the top and bottom padding come from the card dimensions. getDimension returns
        // pixels as a float, and toInt truncates them.
        binding.content.setPadding(0,
            resources.getDimension(R.dimen.ds_card_padding_top).toInt(),
            0,
            resources.getDimension(R.dimen.ds_card_padding_bottom).toInt())
        binding.content.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The adapter gets the list returned by getAllRouteTables once, when the views are set up.
        binding.content.adapter = RouteAdapter(RouteTableManager.getAllRouteTables())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DsFragmentRouteBinding.inflate(inflater)
        return binding.root
    }
}
