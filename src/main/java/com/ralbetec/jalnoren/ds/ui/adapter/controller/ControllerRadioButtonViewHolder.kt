/*
 * Binds an ActionController as a collapsible card with a nested list of choices taken from its
 * extras map, where each key is a row title and its value is the row description. TagAdapter
 * renders those rows, passes a tapped row's position, key and value to the controller's
 * dispatchEvent, and highlights the row whose position equals the controller's eventCode. The
 * adapter is cached on rvRadio's tag and refreshed through updateData on later binds, and the
 * reset button and card taps act on the same controller.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.base.controller.ActionController
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerRadioButtonBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class ControllerRadioButtonViewHolder(radioButtonBinding: DsAdapterControllerRadioButtonBinding) :
    BaseViewHolder(radioButtonBinding.root) {

    private val radioButtonBinding: DsAdapterControllerRadioButtonBinding
    /**
     * Set on each bind from getExtras, before the adapter reads it.
     */
    lateinit var radioDatas: Map<String, String>
    var tagAdapter: TagAdapter? = null

    init {
        this.radioButtonBinding = radioButtonBinding
    }

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        if (item is ActionController) {
            radioDatas = item.getExtras()
            radioButtonBinding.tvName.text = item.title
            radioButtonBinding.tvDes.text = item.subtitle
            if (radioButtonBinding.rvRadio.tag != null && radioButtonBinding.rvRadio.tag is BaseAdapter<*>) {
                tagAdapter = radioButtonBinding.rvRadio.tag as TagAdapter
            }

            // On the first bind the controller is attached after construction, and on later binds
            // updateData swaps both the map and the controller, so rows dispatch to the item that
            // is bound now.
            if (tagAdapter == null) {
                tagAdapter = TagAdapter(radioDatas)
                tagAdapter?.controllerRadioButton = item
                radioButtonBinding.rvRadio.layoutManager =
                    LinearLayoutManager(radioButtonBinding.rvRadio.context, RecyclerView.VERTICAL, false)
                radioButtonBinding.rvRadio.adapter = tagAdapter
                radioButtonBinding.rvRadio.tag = tagAdapter
            } else {
                tagAdapter?.updateData(radioDatas, item)
            }

            // After onReset every row is redrawn, so the highlight reflects the controller's
            // current eventCode.
            radioButtonBinding.btnReset.setOnClickListener {
                item.onReset()
                if (tagAdapter != null) {
                    tagAdapter?.notifyDataSetChanged()
                }
            }

            itemView.setOnClickListener {
                item.isRunning = !item.isRunning
                setIndicatorVisible(item.isRunning)
            }
            setIndicatorVisible(item.isRunning)

        }
    }

    fun setIndicatorVisible(isVisible: Boolean) {
        radioButtonBinding.llExpand.visibility = if (isVisible) View.VISIBLE else View.GONE
    }


    /**
     * Rows are the map's keys in iteration order, and the map is kept for looking up each row's
     * description.
     */
    class TagAdapter(radioDatas: Map<String, String>) :
        BaseAdapter<String>(R.layout.ds_adapter_controller_radio_button_item, radioDatas.keys.toMutableList()) {

        var radioDatas: Map<String, String> = radioDatas
        var controllerRadioButton: ActionController? = null

        override fun convert(holder: com.ralbetec.jalnoren.ds.base.BaseViewHolder, item: String) {
            holder.itemView.setOnClickListener { view: View? ->
                if (controllerRadioButton != null) {
                    // With extras {"A":"1","B":"2"}, tapping row B calls dispatchEvent(1, "B",
                    // "2"), and a key with no value passes an empty string. All rows are then
                    // redrawn because the highlighted row may change.
                    controllerRadioButton?.dispatchEvent(holder.layoutPosition, item, radioDatas[item] ?: "")
                }
                notifyDataSetChanged()
            }

            holder.itemView.findViewById<TextView>(R.id.tvItemName).text = item
            holder.itemView.findViewById<TextView>(R.id.tvItemDes).text = radioDatas[item]

            // A row is highlighted only when a controller is attached and its eventCode equals
            // this row's layout position. If eventCode is 1 in the example above, row B gets the
            // custom colors.
            if (controllerRadioButton != null && holder.layoutPosition == controllerRadioButton?.eventCode) {
                holder.itemView.findViewById<TextView>(R.id.tvItemName)
                    .setTextColor(holder.itemView.resources.getColor(R.color.ds_color_text_custom1))
                holder.itemView.findViewById<TextView>(R.id.tvItemDes)
                    .setTextColor(holder.itemView.resources.getColor(R.color.ds_color_text_custom2))
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvItemName)
                    .setTextColor(holder.itemView.resources.getColor(R.color.ds_color_text1))
                holder.itemView.findViewById<TextView>(R.id.tvItemDes)
                    .setTextColor(holder.itemView.resources.getColor(R.color.ds_color_text2))
            }
        }

        /**
         * Replaces the map, the row keys and the controller together, so descriptions and dispatch
         * match the new item.
         */
        fun updateData(radioDatas: Map<String, String>, controllerRadioButton: ActionController) {
            this.radioDatas = radioDatas
            setData(radioDatas.keys.toMutableList())
            this.controllerRadioButton = controllerRadioButton
        }

    }

}
