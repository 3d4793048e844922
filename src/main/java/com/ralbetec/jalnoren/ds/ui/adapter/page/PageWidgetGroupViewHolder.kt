/*
 * Binds a Page as a foldable group. The header shows the page's name, its description in brackets
 * and a switch, and a nested three-column staggered grid lists the page's widgets through a
 * CommonAdapter. Tapping the row flips the page's isUnfold flag and shows or hides the grid.
 * Because that flag lives on the Page, the fold state survives rebinding. The switch reads and
 * writes DebugConfig's quick-action setting, keyed by the page.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.page

import android.annotation.SuppressLint
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralbetec.jalnoren.ds.base.BaseMapAdapter
import com.ralbetec.jalnoren.ds.base.page.Page
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterPageWidgetGroupBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter
import com.ralbetec.jalnoren.ds.utils.DebugConfig

class PageWidgetGroupViewHolder(private val binding: DsAdapterPageWidgetGroupBinding) :
        BaseViewHolder(binding.root) {

    /**
     * This changes the Page itself, not the holder, so the next bind of the same page restores the
     * same fold state through setContentVisible.
     */
    private fun toggleUnfold(item: Any?, holder: PageWidgetGroupViewHolder, view: View) {
        item as Page
        item.isUnfold = !item.isUnfold
        holder.setContentVisible(item.isUnfold)
    }

    /**
     * The setting is stored under the page's name. bindItem reads it back when it sets the
     * switch's initial state.
     */
    private fun onSwitchChanged(item: Any?, button: CompoundButton, isChecked: Boolean) {
        item as Page
        DebugConfig.setQuickActionEnabled(item.name, isChecked)
    }

    var adapter: CommonAdapter? = null
    fun setContentVisible(isVisible: Boolean) {
        binding.llExpand.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(item: Any?) {
        super.bindItem(item)

        if (item is Page) {
            binding.tvName.text = item.name
            // A null or empty description is set as it is, with no brackets. Any other value is
            // wrapped, so "net" is shown as "(net)".
            if (item.describe.isNullOrEmpty()) {
                binding.tvDes.text = item.describe
            } else {
                binding.tvDes.text = "(" + item.describe + ")"
            }

            // reuse the adapter cached on the list's tag
            if (binding.rvContent.tag is BaseMapAdapter<*, *>) {
                adapter = binding.rvContent.tag as CommonAdapter
            }

            // The first bind of this list builds the adapter and the three-column vertical layout.
            // Later binds only swap the widget list and keep the layout manager and adapter.
            if (adapter == null) {
                adapter = CommonAdapter(item.getWidgets())
                adapter!!.selectionEnabled = true
                binding.rvContent.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                binding.rvContent.adapter = adapter
                binding.rvContent.tag = adapter
            } else {
                adapter!!.replaceItems(item.getWidgets())
            }

            itemView.setOnClickListener { view -> toggleUnfold(item, this, view) }
            // detach the previous item's listener so restoring the state does not write to it
            binding.swi.setOnCheckedChangeListener(null)
            binding.swi.isChecked = DebugConfig.isQuickActionEnabled(item)
            binding.swi.setOnCheckedChangeListener { button, isChecked -> onSwitchChanged(item, button, isChecked) }
            // This runs last so that a recycled row takes the fold state of the page now bound to
            // it.
            setContentVisible(item.isUnfold)
        }
    }
}
