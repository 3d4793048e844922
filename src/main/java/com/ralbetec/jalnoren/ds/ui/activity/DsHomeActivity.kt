/*
 * Builds the debug home screen as a vertical list of tappable entries, each of which closes the
 * activity or navigates to a destination in the navigation host. onCreate adapts the screen,
 * inflates the layout and fills the list through the shared CommonAdapter. navController is only
 * assigned in onStart, so entries work only when tapped after onStart has run. Two entries appear
 * only when the matching DebugMenu collection is non-empty.
 */
package com.ralbetec.jalnoren.ds.ui.activity

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbetec.jalnoren.debug.DebugMenu
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.ds.base.widget.ExecutableWidget
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsActivityHomeBinding
import com.ralbetec.jalnoren.ds.manager.ScreenAdapter
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

internal class DsHomeActivity : BaseActivity() {

    private lateinit var binding: DsActivityHomeBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the binding is inflated, so the layout is created after this call.
        ScreenAdapter.adaptScreen(this, application)
        binding = DsActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupHomeList()
    }

    private fun setupHomeList() {
        binding.rvMenu.apply {
            // Only vertical padding is set, half a card margin at the top and at the bottom, so
            // the first and last cards get the same spacing as the gaps between cards.
            setPadding(
                0,
                resources.getDimension(R.dimen.ds_card_margin_top_half).toInt(),
                0,
                resources.getDimension(R.dimen.ds_card_margin_bottom_half).toInt()
            )
            layoutManager = LinearLayoutManager(this@DsHomeActivity)
            // The qualifier is required because inside apply a bare adapter would resolve to the
            // RecyclerView's own property and assign it to itself.
            adapter = this@DsHomeActivity.adapter
        }
        // Insertion order is display order, and each entry's execute runs when it is tapped.
        val items = mutableListOf<ExecutableWidget>().apply {
            add(object : ExecutableWidget("关闭页面") {
                override fun execute() {
                    finish()
                }
            })
            add(object : ExecutableWidget("应用信息") {
                override fun execute() {
                    // navController is lateinit, so a tap before onStart would throw
                    // UninitializedPropertyAccessException.
                    navController.navigate(R.id.actionAppInfo)
                }
            })
            add(object : ExecutableWidget("应用配置") {
                override fun execute() {
                    navController.navigate(R.id.actionAppConfig)
                }
            })
            // Shown only when DebugMenu.infoItems has entries.
            if (DebugMenu.infoItems.isNotEmpty())
                add(object : ExecutableWidget("网络配置") {
                    override fun execute() {
                        navController.navigate(R.id.actionDomainController)
                    }

                })
            add(object : ExecutableWidget("功能模块") {
                override fun execute() {
                    navController.navigate(R.id.actionModules)
                }
            })
            add(object : ExecutableWidget("调试功能") {
                override fun execute() {
                    navController.navigate(R.id.actionWidgets)
                }
            })
            add(object : ExecutableWidget("所有日志") {
                override fun execute() {
                    navController.navigate(R.id.actionLog)
                }
            })

            add(object : ExecutableWidget("模拟路由") {
                override fun execute() {
                    navController.navigate(R.id.actionRoute)

                }
            })
            // Shown only when DebugMenu.modules has entries.
            if (DebugMenu.modules.isNotEmpty()) add(object : ExecutableWidget("广告调试") {
                override fun execute() {
                    navController.navigate(R.id.actionAd)
                }
            })
        }
        // Replaces the adapter's empty initial list with the full list in one step.
        adapter.replaceItems(items)
    }
    private lateinit var navController: NavController
    /**
     * Created with an empty list when the activity is constructed, so it already exists when
     * onCreate attaches it.
     */
    private var adapter = CommonAdapter(mutableListOf())

    override fun onStart() {
        super.onStart()
        // Needs nav_host_fragment from the content view set in onCreate, and runs on every start.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
    }
}
