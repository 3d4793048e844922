/*
 * Shows one network LogEntry as labelled rows and adds an action row that toggles two flags,
 * shares the text or a file, or saves a file. The rows come from the RequestLog returned by
 * getNetLogging: URL, request body, response body, logged errors and response headers. navigate
 * passes the entry as JSON, and readArguments parses it and derives netLogging for refreshList, so
 * readArguments must run first. Both flags, isEnabled and isShown, are passed to
 * NetLogManager.processContent for the content rows, and isEnabled also decides whether some rows
 * become TextWidget or LabelWidget. Every toggle reruns refreshList, and logText exports whatever
 * rows adapter currently holds.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.navigation.Navigation
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.bbnetwork.logging.RequestLog
import com.ralbetec.jalnoren.ds.base.widget.LabelWidget
import com.ralbetec.jalnoren.ds.base.widget.TextWidget
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.data.ActionItem
import com.ralbetec.jalnoren.ds.database.data.LogEntry
import com.ralbetec.jalnoren.ds.manager.NetLogManager
import com.ralbetec.jalnoren.ds.utils.DsFileUtils
import java.io.File

/**
 * <p>网络日志数据详情</p>
 */
class DsNetLogInfoFragment : DsBaseListFragment() {
    companion object {
        val dataKey = "data"

        /**
         * <p>跳转到网络日志详情页</p>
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
                .navigate(R.id.actionToNetLogInfo, bundle)
        }
    }

    /**
     * <p>日志数据</p>
     */
    lateinit var data: LogEntry

    /**
     * <p>网络日志信息</p>
     */
    lateinit var netLogging: RequestLog

    /**
     * <p>初始化操作项</p>
     */
    private fun initActions() {
        val actionItems = mutableListOf<Any>()

        actionItems.add(object : ActionItem(
            R.drawable.ds_ic_baseline_lock_24,
            "加密"
        ) {
            override fun perform() {
                // While isEnabled is true the button shows 加密 with the closed lock, and once it is
                // false it shows 解密 with the open lock. Changing id and name does not notify the
                // adapter, so notifyDataSetChanged runs before the rows are rebuilt with the new
                // flag.
                data.isEnabled = !data.isEnabled
                if (data.isEnabled) {
                    id = R.drawable.ds_ic_baseline_lock_24
                    name = "加密"
                } else {
                    id = R.drawable.ds_ic_baseline_lock_open_24
                    name = "解密"
                }
                scrollAdapter.notifyDataSetChanged()
                refreshList()
            }
        })
        actionItems.add(object : ActionItem(
            R.drawable.ds_ic_baseline_format_list_bulleted_24,
            "精简"
        ) {
            override fun perform() {
                // This follows the same pattern for isShown, which reaches every processContent
                // call in refreshList as the third argument.
                data.isShown = !data.isShown
                if (data.isShown) {
                    id = R.drawable.ds_ic_baseline_format_list_bulleted_24
                    name = "精简"
                } else {
                    id = R.drawable.ds_ic_baseline_format_line_spacing_24
                    name = "格式化"
                }
                scrollAdapter.notifyDataSetChanged()
                refreshList()
            }
        })
        actionItems.add(object : ActionItem(
            R.drawable.ds_ic_baseline_content_copy_24,
            "分享文本"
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
            "分享文件"
        ) {
            override fun perform() {
                // Share writes its own log.txt, apart from the one save appends to, and empties it
                // first. For sharing, getUriForFile throws IllegalArgumentException
                // unless this directory lies under a path configured for the provider authority.
                var path = AppContextHolder.getCachePath() + "DebugSystem/share/"
                File(path, "log.txt").delete()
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
                // Save writes under DebugSystem/ without deleting first, so repeated taps add
                // further copies of logText to that log.txt.
                var path = AppContextHolder.getCachePath() + "DebugSystem/"
                DsFileUtils.appendToFile(logText, path, "log.txt")
                Toast.makeText(requireContext(), "保存地址:"+path, Toast.LENGTH_SHORT).show()
            }
        })

        // 更新UI
        scrollAdapter.replaceItems(actionItems)
    }

    override fun readArguments() {
        data = JsonUtil.fromJson(arguments?.getString(dataKey, ""), LogEntry::class.java)
        // netLogging is set only here. The toggles change only data's flags, so each refreshList
        // rebuild reads this same object.
        netLogging = data.getNetLogging()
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
            // LabelWidget and TextWidget rows are exported in the same name:\nvalue\n\n form, so
            // the request body, the TextWidget response body and the ClientHeaderInfo row all
            // reach shared text. Any other item type is left out.
            val stringBuilder = StringBuffer()
            adapter.items.forEach {
                if (it is LabelWidget) {
                    stringBuilder.append("${it.name}:")
                        .append("\n")
                        .append(it.describe)
                        .append("\n")
                        .append("\n")
                } else if (it is TextWidget) {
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

        // 链接
        items.add(LabelWidget("链接", netLogging.getUrlValue()))

        // 请求参数
        items.add(TextWidget("请求参数", NetLogManager.processContent(netLogging.bodyType, data.isEnabled, data.isShown)))

        // 请求结果
        netLogging.responseBody?.let {
            // When isEnabled is true, a non-empty response body becomes a TextWidget, and
            // otherwise a LabelWidget. A null body reaches the ?: run branch and an empty one the
            // else branch, and both show 无, so the 请求结果 row is always present.
            if (it.isNotEmpty()) {
                if (data.isEnabled) {
                    items.add(TextWidget("请求结果", NetLogManager.processContent(netLogging.responseBody, data.isEnabled, data.isShown)))
                } else {
                    items.add(LabelWidget("请求结果", NetLogManager.processContent(netLogging.responseBody, data.isEnabled, data.isShown)))
                }
            } else {
                items.add(LabelWidget("请求结果", "无"))
            }
        } ?: run {
            items.add(LabelWidget("请求结果", "无"))
        }

        // 异常
        val logStr = JsonUtil.toJson(netLogging.getLogs())
        // TextUtils.isEmpty is true for both null and the empty string, so the 请求异常 row appears
        // only when toJson produced text.
        if (!TextUtils.isEmpty(logStr)) {
            items.add(LabelWidget("请求异常", logStr))
        }

        // 头信息
        netLogging.getResponseHeaders()?.entries?.let { it ->
            it.forEach {
                // Only a header keyed exactly ClientHeaderInfo, while isEnabled is true, becomes a
                // TextWidget with true passed to processContent. Every other header, and that one
                // when isEnabled is false, is a LabelWidget with false passed, so the isEnabled
                // toggle changes only that header. Example: headers ClientHeaderInfo and Date with
                // isEnabled true give one TextWidget and one LabelWidget.
                if (data.isEnabled && "ClientHeaderInfo" == it.key) {
                    items.add(TextWidget(it.key, NetLogManager.processContent(it.value, true, data.isShown)))
                }else {
                    items.add(LabelWidget(it.key, NetLogManager.processContent(it.value, false, data.isShown)))
                }
            }
        }

        // 更新UI
        adapter.replaceItems(items)
    }
}
