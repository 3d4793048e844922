/*
 * Shows stored debug log rows in a list and lets the user narrow them with selectable labels, a
 * search box and a side menu of toggles and actions. Every change to the labels, the filter toggle
 * or the stored rows ends in queryLogs. queryLogs builds SQL from the selected labels, runs it on
 * the IO dispatcher and hands the rows to logAdapter on the main thread. Labels come from
 * DebugMenu.createLogLabels() and can be added through a navigation argument, the search box or a
 * tag click reported by TagManager while the fragment is resumed.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.sqlite.db.SimpleSQLiteQuery
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.debug.DebugMenu
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.base.BaseFragment
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsFragmentLogBinding
import com.ralbetec.jalnoren.ds.data.ActionItem
import com.ralbetec.jalnoren.ds.data.ToggleItem
import com.ralbetec.jalnoren.ds.database.DsDatabaseManager
import com.ralbetec.jalnoren.ds.manager.DsSettings
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter
import com.ralbetec.jalnoren.ds.ui.adapter.LabelAdapter
import com.ralbetec.jalnoren.ds.ui.adapter.TagManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 日志界面
 */
class DsLogFragment : BaseFragment(){

    companion object {

            /**
             * Bundle key for an optional label text, written by navigateToLog and read back in
             * initData.
             */
            val tagKey: String = "tag"

            /**
             * Opens this screen through the actionToLog navigation action; a non-empty tag is
             * turned into a selected label when the screen loads.
             */
            fun navigateToLog(view: View, tag: String) {
                val bundle = Bundle().apply {
                    putString(tagKey, tag)
                }
                Navigation.findNavController(view).navigate(R.id.actionToLog, bundle)
            }
        }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DsFragmentLogBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Set in onCreateView, so any access before the view is inflated throws.
     */
    lateinit var binding: DsFragmentLogBinding
    /**
     * Single-column vertical layout manager, kept as a field so queryLogs can scroll it to the
     * newest row.
     */
    lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager

    /**
     * Holds the log rows returned by queryLogs; it lives on the fragment rather than the view, so
     * its rows survive until the next query.
     */
    var logAdapter = CommonAdapter(mutableListOf())

    /**
     * Holds the side-menu toggle and action items that setupMenu fills.
     */
    var filterAdapter = CommonAdapter(mutableListOf())

    var labelAdapter = LabelAdapter(DebugMenu.createLogLabels())

    /**
     * Registered with TagManager only between onResume and onPause; each reported tag text becomes
     * a selected label.
     */
    var listener: BaseAdapter.ItemDataClickListener<String> = BaseAdapter.ItemDataClickListener { data, index ->
        addLabel(data)
    }


    /**
     * Selects the label whose displayName matches data, or appends a new LabelData for it, then
     * reorders the labels and runs queryLogs; null or empty text does nothing.
     */
    private fun addLabel(data: String) {
            if (data.isNullOrEmpty()) {
                return
            }
            // Works on the list returned by DebugMenu.createLogLabels(); an existing match is
            // changed in place, so only notifyDataSetChanged is needed there.
            val labels = DebugMenu.createLogLabels()
            for (label in labels) {
                if (label.displayName == data) {
                    label.selectedFlag = true
                    sortLabels()
                    labelAdapter.notifyDataSetChanged()
                    queryLogs()
                    return
                }
            }
            // No label matched, so a new one is appended and the whole list is handed to
            // labelAdapter.
            labels.add(LabelAdapter.LabelData(data, true, false))
            sortLabels()
            labelAdapter.updateLabels(labels)
            queryLogs()
        }

    /**
     * When false, queryLogs ignores every label and returns all rows.
     */
    var filterEnabled = true

    /**
     * Builds the side-menu entries in display order and hands them to filterAdapter in one
     * replaceItems call.
     */
    private fun setupMenu() {
        val menuList = mutableListOf<Any>()
        menuList.add(object :
            ToggleItem(R.drawable.ds_ic_baseline_filter_list_24, "过滤", filterEnabled) {
            override fun onEnabledChanged(enabled: Boolean) {
                filterEnabled = enabled
                queryLogs()
            }
        })
        menuList.add(object :
            ToggleItem(R.drawable.ds_ic_baseline_remove_red_eye_24, "标红", DsSettings.instance.isExpanded) {
            override fun onEnabledChanged(enabled: Boolean) {
                DsSettings.instance.isExpanded = enabled
                // Rebinds every row so each picks up the new DsSettings.instance.isExpanded value.
                logAdapter.notifyDataSetChanged()
            }
        })
        menuList.add(object : ActionItem(R.drawable.ds_ic_baseline_vertical_align_top_24, "顶部") {
            override fun perform() {
                binding.rvContent.scrollToPosition(0)
            }
        })
        menuList.add(object :
            ActionItem(R.drawable.ds_ic_baseline_vertical_align_bottom_24,"底部") {
            override fun perform() {
                binding.rvContent.scrollToPosition(logAdapter.itemCount - 1)
            }
        })
        menuList.add(object :
            ActionItem(R.drawable.ds_ic_baseline_delete_sweep_24, "清空日志") {
            override fun perform() {
                // Deletes on the IO dispatcher; queryLogs then starts its own coroutine, so the
                // refreshed list reflects the deletion.
                GlobalScope.launch(Dispatchers.IO) {
                    DsDatabaseManager.getDatabase().logDao().deleteAll()
                    queryLogs()
                }
            }
        })

        menuList.add(object :
            ActionItem(R.drawable.ds_ic_baseline_delete_sweep_24, "这次启动") {
            override fun perform() {
                // Deletes only the logs written since this launch started, as the app records it.
                GlobalScope.launch(Dispatchers.IO) {
                    DsDatabaseManager.getDatabase().logDao().deleteSince(BBAppHelper.getAppStartInfo().appStartTime)
                    queryLogs()
                }
            }
        })
        filterAdapter.replaceItems(menuList)
    }



    /**
     * Rebuilds the log list from the database. Each selected label adds one OR group. For a
     * selected type label A and a selected tag label B the SQL is "SELECT * FROM log WHERE type
     * like ? or type like ? or tag like ? or subTags like ? or msgs like ?". Its args are %A%,
     * followed by %B% four times.
     */
    fun queryLogs() {
        GlobalScope.launch(Dispatchers.IO) {
            val sql = StringBuilder()
            // label text is passed as bind arguments instead of being spliced into the SQL
            val args = mutableListOf<Any?>()
            sql.append(" SELECT * FROM log ")
            // With filtering on but no selected label, no WHERE is written and every row is
            // returned.
            if (filterEnabled) {
                // True until the first selected label is seen, so only that label writes WHERE and
                // later ones join with OR.
                var where = true
                for (label in labelAdapter.list) {
                    if (label.selectedFlag) {
                        if (where) {
                            sql.append(" WHERE ")
                            where = false
                        } else {
                            sql.append(" or ")
                        }

                        // Type labels match only the type column; other labels match any of the
                        // four text columns.
                        if (label.typeLabelFlag) {
                            sql.append("type like ?")
                            args.add("%${label.displayName}%")
                        } else {
                            sql.append("type like ? ")
                                .append("or tag like ? ")
                                .append("or subTags like ? ")
                                .append("or msgs like ?")
                            // One argument per placeholder above, in the same order.
                            repeat(4) { args.add("%${label.displayName}%") }
                        }
                    }
                }

            }
            val result = DsDatabaseManager.getDatabase().logDao()
                .rawQuery(SimpleSQLiteQuery(sql.toString(), args.toTypedArray()))
            // Adapter changes and scrolling must happen on the main thread, so the result is
            // passed back there.
            GlobalScope.launch(Dispatchers.Main) {
                logAdapter.replaceItems(result)
                // Jumps to the last row so the newest logs are visible after every query.
                staggeredGridLayoutManager.scrollToPosition(logAdapter.itemCount - 1)
            }
        }
    }

    /**
     * Reorders the list returned by DebugMenu.createLogLabels() in place. The order is selected
     * type labels, then selected tag labels, then unselected type labels, then unselected tag
     * labels. Within each group the existing order is kept.
     */
    fun sortLabels() {
        val labels = DebugMenu.createLogLabels()
        val typeSelectedLabels = mutableListOf<LabelAdapter.LabelData>()
        val typeUnSelectedLabels = mutableListOf<LabelAdapter.LabelData>()
        val tagSelectedLabels = mutableListOf<LabelAdapter.LabelData>()
        val tagUnSelectedLabels = mutableListOf<LabelAdapter.LabelData>()
        var type: LabelAdapter.LabelData
        for (label in labels) {
            type = label
            if (type.typeLabelFlag) {
                if (type.selectedFlag) {
                    typeSelectedLabels.add(type)
                } else {
                    typeUnSelectedLabels.add(type)
                }
            } else {
                if (type.selectedFlag) {
                    tagSelectedLabels.add(type)
                } else {
                    tagUnSelectedLabels.add(type)
                }
            }


        }
        // The four groups hold every label, so clearing and re-adding keeps the same members in
        // the new order.
        labels.clear();
        labels.addAll(typeSelectedLabels)
        labels.addAll(tagSelectedLabels)
        labels.addAll(typeUnSelectedLabels)
        labels.addAll(tagUnSelectedLabels)
    }

    override fun initViews() {
        binding.ibSearch.drawable.setTint(Color.WHITE)
        // Posted so ibSearch has been laid out and its x is known. Shifting left by that amount
        // starts the search panel in the hidden position that the click handler checks for.
        binding.rlSearch.post {
            binding.rlSearch.translationX = -binding.ibSearch.x
        }
        staggeredGridLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)

        // Dimensions come back as floats in pixels and are truncated to whole pixels for
        // setPadding.
        val contentPaddingTop = resources.getDimension(R.dimen.ds_card_padding_top).toInt()
        val contentPaddingBottom = resources.getDimension(R.dimen.ds_card_padding_bottom).toInt()
        binding.rvContent.setPadding(
            0,
            contentPaddingTop,
            0,
            contentPaddingBottom
        )
        binding.rvContent.layoutManager = staggeredGridLayoutManager
        binding.rvContent.adapter = logAdapter
        binding.rvMenu.layoutManager = LinearLayoutManager(context)
        binding.rvMenu.adapter = filterAdapter
        binding.rvLabel.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvLabel.adapter = labelAdapter
        setupMenu()
    }

    override fun initData() {
        // A non-empty tag argument selects that label, and addLabel already runs queryLogs, so the
        // plain query below is skipped.
        arguments?.getString(tagKey, "")?.let {
            if (it.isNotEmpty()) {
                addLabel(it)
                return
            }
        }

        // Queries only when no rows are held, so rows kept by the fragment-level adapter are shown
        // without a new query.
        if (logAdapter.itemCount == 0) {
            queryLogs()
        }
    }

    override fun bindListeners() {
        // Any label change from the chip list reorders the labels and refreshes the log list.
        labelAdapter.changeListener = {
            sortLabels()
            queryLogs()
        }
        binding.ibSearch.setOnClickListener {
            // The panel state is read from its exact translationX: 0 means open and -ibSearch.x
            // means hidden. While an animation is between the two, a click does nothing.
            if (binding.rlSearch.translationX == 0f){
                ObjectAnimator.ofFloat(binding.rlSearch, "translationX", binding.rlSearch.translationX, -binding.ibSearch.x)
                    .setDuration(300)
                    .start()
                // Closing the panel turns the typed text into a selected label; empty text is
                // ignored by addLabel.
                addLabel(binding.etSearch.text.toString())
            }else if (binding.rlSearch.translationX == -binding.ibSearch.x){
                ObjectAnimator.ofFloat(binding.rlSearch, "translationX", binding.rlSearch.translationX, 0f)
                    .setDuration(300)
                    .start()
            }

        }
    }

    override fun onPause() {
        super.onPause()
        // Stops tag clicks from adding labels while the fragment is not in the foreground.
        TagManager.listeners.remove(listener)
    }

    override fun onResume() {
        super.onResume()
        TagManager.listeners.add(listener)
    }
}
