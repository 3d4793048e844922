/*
 * Shows one LogEntry as a list of labelled rows, with a row of actions that toggle a display flag,
 * share the text, share it as a file, or save it to a file. navigate puts the entry into the
 * arguments bundle as JSON, and readArguments parses it back into data, so data must be set before
 * initViews or refreshList use it. The action row lives in scrollAdapter and the content rows in
 * adapter. logText is read back from adapter's current items, so every share or save exports
 * exactly what refreshList last added.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.navigation.Navigation
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.ds.base.widget.LabelWidget
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.data.ActionItem
import com.ralbetec.jalnoren.ds.database.data.LogEntry
import com.ralbetec.jalnoren.ds.utils.DsFileUtils
import com.ralbetec.jalnoren.ds.utils.TimeFormatter

/**
 * <p>日志数据详情</p>
 */
class DsLogInfoFragment : DsBaseListFragment() {
    companion object {
        val dataKey = "data"

        /**
         * <p>跳转到日志详情页</p>
         *
         * @param data 日志数据
         */
        fun navigate(
            view: View,
            data: LogEntry
        ) {
            val bundle = Bundle()
            bundle.putString(dataKey, JsonUtil.toJson(data))
            Navigation.findNavController(view)
                .navigate(R.id.actionToLogInfo, bundle)
        }
    }

    /**
     * <p>日志数据</p>
     */
    lateinit var data: LogEntry

    /**
     * <p>初始化操作项</p>
     */
    private fun initActions() {
        val actionItems = mutableListOf<Any>()

        actionItems.add(object : ActionItem(
            R.drawable.ds_ic_baseline_format_list_bulleted_24,
            "精简"
        ) {
            override fun perform() {
                // After isShown flips, id and name are rewritten so the button's icon and label
                // match the flag: true shows 精简 and false shows 格式化.
                data.isShown = !data.isShown
                if (data.isShown) {
                    id = R.drawable.ds_ic_baseline_format_list_bulleted_24
                    name = "精简"
                } else {
                    id = R.drawable.ds_ic_baseline_format_line_spacing_24
                    name = "格式化"
                }
                // Assigning id and name on the item does not notify the adapter, so the action row
                // is redrawn explicitly before the content list is rebuilt.
                scrollAdapter.notifyDataSetChanged()
                refreshList()
            }
        })
        actionItems.add(object : ActionItem(
            R.drawable.ds_ic_baseline_content_copy_24,
            "复制文本"
        ) {
            override fun perform() {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, logText)
                    type = "text/plain"
                }

                val shareIntent = Intent.createChooser(sendIntent, resources.getText(R.string.app_name))
                startActivity(shareIntent)
            }
        })
        actionItems.add(object : ActionItem(
            R.drawable.ds_ic_baseline_file_copy_24,
            "复制文件"
        ) {
            override fun perform() {
                // Deleting first means the shared file holds only the current logText, not earlier
                // shares as well; the save action below writes to another directory and does not
                // delete.
                val path = requireContext().cacheDir.absolutePath + "/"
                java.io.File(path, "log.txt").delete()
                val file = DsFileUtils.appendToFile(logText, path, "log.txt")

                var intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    requireContext(),
                    "${requireContext().packageName}.bb.fileprovider", file))
                intent.type = "*/*"
                startActivity(Intent.createChooser(intent, "Share"))
            }
        })
        actionItems.add(object : ActionItem(
                R.drawable.ds_ic_baseline_file_copy_24,
                "保存文件"
            ) {
            override fun perform() {
                // Unlike the share action, nothing is deleted first, so each tap appends another
                // copy of logText to the same log.txt. The toast shows the directory, not the file
                // name.
                val path = Environment.getExternalStorageDirectory().toString() + "/com.example.app/"
                DsFileUtils.appendToFile(logText, path, "log.txt")
                Toast.makeText(requireContext(), "保存地址:"+path, Toast.LENGTH_SHORT).show()
            }
        })

        // 更新UI
        scrollAdapter.replaceItems(actionItems)
    }

    override fun readArguments() {
        // This reverses navigate's JSON encoding. data is lateinit, so reading it before this runs
        // throws UninitializedPropertyAccessException.
        data = JsonUtil.fromJson(arguments?.getString(dataKey, ""), LogEntry::class.java)
    }

    override fun initViews() {
        super.initViews()
        setLinearLayout()
        initActions()
    }

    /**
     * <p>获取日志文本</p>
     */
    val logText: String
        get() {
            // Only LabelWidget rows are exported, each as name, colon, newline, value and a blank
            // line: LabelWidget("日志类型", "net") gives "日志类型:\nnet\n\n". Until refreshList has
            // filled adapter, the result is empty.
            val stringBuilder = StringBuffer()
            adapter.items.forEach {
                if (it is LabelWidget) {
                    stringBuilder.append("${it.name}:")
                            .append("\n")
                            .append(it.describe)
                            .append("\n")
                            .append("\n")
                }
            }
            return stringBuilder.toString()
        }

    override fun refreshList() {
        val items = mutableListOf<Any>()

        // Rows keep a fixed order. Category, time and content are always added, while title,
        // messages, accessProtocol and returnResult are added only when they are non-null and
        // non-empty.
        items.add(LabelWidget("日志类型", data.category))
        items.add(LabelWidget("日志时间", TimeFormatter.format(data.timestamp)))
        data.title?.let {
            if (it.isNotEmpty()) {
                items.add(LabelWidget("日志Tag", data.title))
            }
        }
        // Each message gets its own row under the same label, and null or empty entries are
        // skipped, so the list ["a", null, ""] adds one row.
        data.getMessages()?.let {
            it.forEach {
                if (it != null && it.isNotEmpty()) {
                    items.add(LabelWidget("日志标签", it))
                }
            }
        }
        items.add(LabelWidget("日志内容", data.content))
        data.accessProtocol?.let {
            if (it.isNotEmpty()) {
                items.add(LabelWidget("路由链接", data.accessProtocol))
            }
        }
        data.returnResult?.let {
            if (it.isNotEmpty()) {
                items.add(LabelWidget("路由结果", data.returnResult))
            }
        }
        // 更新UI
        adapter.replaceItems(items)
    }
}
