/*
 * Shows one row per ItemGroup, each with its label and a nested vertical list of that group's
 * string items. Tapping an item opens the route debug screen for that group's label and item. The
 * outer adapter holds the current group list; replaceRoutes swaps the list and redraws every row.
 * Each bind builds a fresh inner adapter from the group's items.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterRouteBinding
import com.ralbetec.jalnoren.ds.data.ItemGroup
import com.ralbetec.jalnoren.ds.ui.fragment.DsRouteDebugFragment
import com.ralbetec.jalnoren.ds.utils.PressScaleHelper

class RouteAdapter(list: List<ItemGroup>) :
    RecyclerView.Adapter<RouteAdapter.BaseViewHolder>() {

    /**
     * Read by onBindViewHolder and getItemCount, so positions are only valid against the list set
     * here or by replaceRoutes.
     */
    var routes: List<ItemGroup> = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = DsAdapterRouteBinding.inflate(LayoutInflater.from(parent.context))
        return BaseViewHolder(parent, binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bindData(routes[position])
    }

    override fun getItemCount(): Int = routes.size

    fun replaceRoutes(list: List<ItemGroup>) {
        this.routes = list
        // The whole list is swapped with no diffing, so every visible row is rebound, even when
        // only one group changed.
        notifyDataSetChanged()
    }

    class BaseViewHolder(parent: ViewGroup, val binding: DsAdapterRouteBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var routeItem: ItemGroup? = null
        /**
         * Holders are recycled, so every bind replaces the layout manager and inner adapter;
         * nothing from a previous group's items stays attached.
         */
        fun bindData(data: ItemGroup) {
            routeItem = data
            binding.tvName.text = data.label
            binding.rvContent.layoutManager = LinearLayoutManager(itemView.context)
            binding.rvContent.adapter = object :
                BaseAdapter<String>(R.layout.ds_item_route_path, data.items) {
                override fun convert(holder: com.ralbetec.jalnoren.ds.base.BaseViewHolder, item: String) {
                    (holder.findView<View>(R.id.tvMsg) as TextView).text = item
                    // 应用按压缩放动画
                    PressScaleHelper.attachTo(holder.itemView)
                    // The group's label is forced non-null here, so a group whose label is null
                    // throws when one of its items is tapped.
                    holder.itemView.setOnClickListener { view ->
                        DsRouteDebugFragment.navigateToDebug(view, data.label!!, item, "")
                    }
                }
            }
        }
    }
}
