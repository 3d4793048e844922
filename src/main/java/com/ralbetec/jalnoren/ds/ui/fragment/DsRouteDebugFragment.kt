package com.ralbetec.jalnoren.ds.ui.fragment

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager

import com.ralbetec.jalnoren.ds.base.BaseFragment
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsFragmentRouteDebugBinding
import com.ralbetec.jalnoren.ds.data.ActionItem
import com.ralbetec.jalnoren.ds.manager.RouteTableManager
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter
import com.ralbetec.jalnoren.ds.ui.widget.FieldLayout
import com.ralbetec.jalnoren.utils.ToastUtil

class DsRouteDebugFragment : BaseFragment() {
    companion object RouteDebugHelper {
        val ROUTE_KEY = "route"
        val PATH_KEY = "path"
        val RESULT_KEY = "result"

        /**
         * Packs the three values under the companion keys, which readArguments reads back, then
         * navigates by the actionToRouteDebug action of the view's nav controller.
         */
        fun navigateToDebug(view: View, route: String, path: String, result: String) {
            val bundle = Bundle().apply {
                putString(ROUTE_KEY, route)
                putString(PATH_KEY, path)
                putString(RESULT_KEY, result)
            }
            Navigation.findNavController(view).navigate(R.id.actionToRouteDebug, bundle)
        }

        fun openFromUrl(view: View, url: String, result: String) {
            if (url.isEmpty()) return

            val route = url.split("?")[0].replace("jalnoren://", "")

            route.split("/").apply {
                if (size >= 2)
                    navigateToDebug(view, this[0], this[1], result)
            }
        }
    }

    lateinit var binding: DsFragmentRouteDebugBinding
    var adapter = CommonAdapter(mutableListOf())
    var route: String = ""
    var path: String = ""
    var result: String = ""

    /**
     * Row order matters: refreshUrl joins the contents in this order, and the URL edit listener
     * assigns parameters to rows by index.
     */
    var fieldLayouts = mutableListOf<FieldLayout>()

    /**
     * Keys must be unique, so a duplicate shows a toast and adds nothing. The first callback only
     * refreshes the URL, and the trailing one removes the row from both the list and the container
     * before refreshing.
     */
    private fun addFieldLayout(key: String, value: String) {
        for (layout in fieldLayouts) {
            if (layout.key == key) {
                ToastUtil.showToastShort("$key 参数已存在")
                return
            }
        }
        val field = FieldLayout(context, key, value, { refreshUrl() }) {
            fieldLayouts.remove(it)
            binding.fieldContainer.removeView(it)
            refreshUrl()
        }
        binding.fieldContainer.addView(field, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // 记录
        fieldLayouts.add(field)
    }

    private fun initMenuItems() {
        val items = mutableListOf<ActionItem>().apply {
            add(object : ActionItem(R.drawable.ds_ic_baseline_send_24, "请求") {
                override fun perform() {
                    // Sends the title text as it stands at that moment and keeps the returned
                    // string as the shown result; refreshUrl then rewrites the title from the
                    // rows.
                    result = RouteTableManager.openProtocol(binding.title.text.toString())
                    refreshUrl()
                }
            })
            add(object : ActionItem(R.drawable.ds_ic_baseline_text_fields_24, "添加参数") {
                override fun perform() {
                    val key = binding.field.text.toString()
                    if (key.isNotEmpty()) {
                        // Only the key is typed here, so the new row starts with an empty value.
                        addFieldLayout(key, "")
                        // 清除
                        binding.field.setText("")
                        refreshUrl()
                    } else {
                        ToastUtil.showToastShort("请输入参数key")
                    }
                }
            })
            add(object : ActionItem(R.drawable.ds_ic_baseline_list_alt_24, "日志") {
                override fun perform() {
                    DsLogFragment.navigateToLog(binding.menu, "$route/$path")
                }
            })
        }
        adapter.replaceItems(items)
    }

    /**
     * Any argument that is missing leaves its field at the empty default.
     */
    override fun readArguments() {
        arguments?.apply {
            val r = getString(ROUTE_KEY, "")
            route = r
            path = getString(PATH_KEY, "")
            val res = getString(RESULT_KEY, "")
            result = res
        }
    }

    override fun initViews() {
        binding.menu.layoutManager = LinearLayoutManager(context)
        binding.menu.adapter = adapter

        // 可滚动
        binding.result.movementMethod = ScrollingMovementMethod.getInstance();

        initMenuItems()
    }

    override fun refreshUrl() {
        var url = ""
        fieldLayouts.forEach { field ->
            if (url.isEmpty()) {
                url += "?{${field.content}"
            } else {
                url += "&${field.content}"
            }
        }

        if (url.isNotEmpty()) url += "}"

        binding.title.setText("jalnoren://$route/$path$url")
        binding.result.setText(result)
    }

    override fun setupListeners() {
        // Only the text after "?" is read, so the route and path typed here are replaced by the
        // stored ones when refreshUrl runs. Returning false lets the default editor action still
        // run.
        binding.title.setOnEditorActionListener { v, actionId, event ->
            // 重构 url
            val url = v.text.toString()
            val splits = url.split("?")
            if (splits.size >= 2) {
                // 有参数，尝试设置参数
                val paramList = splits[1].replace("{", "").replace("}", "").split("&")

                // When the counts match, contents are set by position without comparing keys.
                if (paramList.size == fieldLayouts.size) {
                    var index = 0
                    // 更新预览
                    fieldLayouts.forEach { field ->
                        field.content = paramList[index]
                        index++
                    }
                } else {
                    // 重新设置
                    fieldLayouts.clear()
                    binding.fieldContainer.removeAllViews()

                    // Example: "\"k\":\"v\"" splits on ":" into two parts and loses its quotes,
                    // giving the row k with value v. A piece that does not split into exactly two
                    // parts is skipped.
                    paramList.forEach {
                        if (it.isNotEmpty()) {
                            //key1:value1&key2:value2:...
                            val paramStr = it.split(":")
                            if (paramStr.size == 2) {
                                addFieldLayout(paramStr[0].replace("\"", ""), paramStr[1].replace("\"", ""))
                            }
                        }
                    }
                }
            } else {
                // 清空
                fieldLayouts.clear()
                binding.fieldContainer.removeAllViews()
            }

            refreshUrl()
            false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DsFragmentRouteDebugBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        binding.fieldContainer?.removeAllViews()
        fieldLayouts.clear()
        super.onDestroy()
    }
}
