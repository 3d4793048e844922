/*
 * Shows text labels as cards that switch between selected and unselected colours when tapped. On a
 * click, a holder flips its LabelData's selectedFlag in place, requests a full redraw and then
 * calls changeListener. Callers therefore read the new selection directly from the LabelData
 * objects they supplied.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterLabelBinding

class LabelAdapter(var list: List<LabelAdapter.LabelData>) : RecyclerView.Adapter<LabelAdapter.LabelViewHolder>() {

    /**
     * Called after every toggle, once the flag has changed. While it is null, a click only updates
     * the display.
     */
    var changeListener: (() -> Unit)? = null

    /**
     * Keeps the given list reference without copying it and redraws every row, since no diff is
     * computed.
     */
    fun updateLabels(list: List<LabelData>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val binding = DsAdapterLabelBinding.inflate(LayoutInflater.from(parent.context))
        return LabelViewHolder(binding)
    }

    data class LabelData(
        var displayName: String?,
        var selectedFlag: Boolean = false,
        var typeLabelFlag: Boolean = true
    )

    inner class LabelViewHolder(var binding: DsAdapterLabelBinding):
        RecyclerView.ViewHolder(binding.root) {

        var data: LabelData? = null

        fun bind(data: LabelData) {
            binding.tvLabel.text = data.displayName
            if (data.selectedFlag) {
                binding.tvLabel.setTextColor(itemView.context.resources.getColor(R.color.ds_color_label_text_select))
                binding.cardView.setCardBackgroundColor(itemView.context.resources.getColor(R.color.ds_color_label_bg_select))
            } else {
                binding.tvLabel.setTextColor(itemView.context.resources.getColor(R.color.ds_color_label_text))
                binding.cardView.setCardBackgroundColor(itemView.context.resources.getColor(R.color.ds_color_label_bg))
            }
            // The listener is replaced on each bind, so a recycled holder always toggles the label
            // it currently shows.
            binding.cardView.setOnClickListener { v -> onItemClick(data, this@LabelAdapter, v) }
        }

        private fun onItemClick(data: LabelData, adapter: LabelAdapter, v: View?) {
            // Only this label is flipped and the others keep their state, so several labels can be
            // selected at once.
            data.selectedFlag = !data.selectedFlag
            adapter.notifyDataSetChanged()
            adapter.changeListener?.invoke()
        }
    }
}
