/*
 * Helpers for the tag and log views. highlightKeyword marks the first case-insensitive match of
 * the shared keyword in red. bindTags fills a horizontal tag list, keeping its adapter in the
 * RecyclerView's tag so that later calls reuse it. Each tag click goes first to the per-call
 * listener, then to every listener in the shared listeners list. The other methods match text
 * against a keyword, merge string arrays, map log levels to letters and turn stack frames into
 * strings.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.base.BaseViewHolder
import com.ralbetec.jalnoren.ds.core.R
import java.util.Locale

object TagManager {
    // 高亮关键字
    var keyword: String? = null
    @JvmStatic
    fun highlightKeyword(textView: TextView, content: String?) {
        // Content without a case-insensitive match (compared in the default locale) is shown as
        // plain, unformatted text.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(keyword) || !content!!.lowercase(
                Locale.getDefault()
            ).contains(keyword!!.lowercase(Locale.getDefault()))
        ) {
            textView.text = content
            return
        }
        // Only the first match is highlighted, e.g. content "Hello World" with keyword "wor" gives
        // start 6 and end 9, so "Wor" is red.
        val start = content!!.indexOf(keyword!!, ignoreCase = true)
        // indexOf compares characters without a locale, so it can miss a match that the
        // locale-based check above found; plain text is shown then.
        if (start == -1) {
            textView.text = content
            return
        }
        val keywordLength = keyword!!.length
        val end = start + keywordLength
        val pre = content.substring(0, start)
        // Shadows the field to keep the content's own casing ("Wor", not "wor").
        val keyword = content.substring(start, end)
        val suf = content.substring(end)
        // 使用 HTML 格式化字符串
        val formattedText = TextUtils.htmlEncode(pre) + "<font color=" + "#FF0000" + ">" +
            TextUtils.htmlEncode(keyword) + "</font>" + TextUtils.htmlEncode(suf)
        // Every part was HTML-escaped, so markup characters in the content show literally and only
        // the font tag takes effect.
        textView.text = Html.fromHtml(formattedText)
    }

    @JvmStatic
    fun bindTags(
        recyclerView: RecyclerView, d: BaseAdapter.ItemDataClickListener<String>?,
        tags: List<String>
    ) {
        // The adapter is cached in the view's tag: the first call builds it, later calls swap the
        // data and the click listener.
        val adapter = if (recyclerView.tag != null && recyclerView.tag is BaseAdapter<*>) {
            // An adapter stored here by an earlier call is reused instead of being built again.
            recyclerView.tag as BaseAdapter<String>
        } else {
            null
        }
        if (adapter == null) {
            val adapter: BaseAdapter<String> =
                object : BaseAdapter<String>(R.layout.ds_adapter_tag, tags) {
                    override fun convert(holder: BaseViewHolder, item: String?) {
                        (holder.itemView.findViewById<View>(
                            R.id.tv_tag
                        ) as TextView).text = item
                    }
                }
            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = adapter
            recyclerView.tag = adapter
            // A new wrapper is installed on each call, so the d passed most recently receives
            // clicks.
            adapter.setItemDataClickListner { str, i ->
                dispatchItemClick(
                    d,
                    str as String,
                    i
                )
            }
        } else {
            // The layout manager and adapter from the first call stay in place; only the data and
            // the click listener change.
            adapter.setData(tags)
            adapter.setItemDataClickListner { str, i ->
                dispatchItemClick(
                    d,
                    str as String,
                    i
                )
            }
        }
    }

    /**
     * The first argument is the keyword and the rest are fields; e.g. ("err", "", "Error log")
     * returns true. An empty keyword matches everything, and calling with no arguments lands in
     * the catch and returns false.
     */
    fun matchesKeyword(vararg msg: String): Boolean {
        try {
            val keyword = msg[0]
            if (TextUtils.isEmpty(keyword)) {
                return true
            }
            for (i in 1 until msg.size) {
                if (!TextUtils.isEmpty(msg[i]) && msg[i].lowercase(Locale.getDefault())
                        .contains(keyword.lowercase(Locale.getDefault()))
                ) {
                    return true
                }
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        return false
    }

    /**
     * The new values come first, then the existing ones, e.g. (["a"], "b", "c") gives ["b", "c",
     * "a"]; a null first array counts as empty.
     */
    fun mergeArrays(arrays: Array<String?>?, vararg newArray: String?): Array<String?> {
        var arrays = arrays
        if (arrays == null) {
            arrays = arrayOfNulls(0)
        }
        val result = arrayOfNulls<String>(newArray.size + arrays.size)
        System.arraycopy(newArray, 0, result, 0, newArray.size)
        System.arraycopy(arrays, 0, result, newArray.size, arrays.size)
        return result
    }

    // 监听器
    var listeners: MutableList<BaseAdapter.ItemDataClickListener<String>> = ArrayList()

    @JvmStatic
    fun bindTagStrings(
        recyclerView: RecyclerView, d: BaseAdapter.ItemDataClickListener<String>?,
        vararg tag: String
    ) {
        bindTags(recyclerView, d, listOf(*tag))
    }

    private fun dispatchItemClick(
        d: BaseAdapter.ItemDataClickListener<String>?,
        str: String,
        int: Int
    ) {
        if (d != null) {
            d.onItemDataClick(str, int)
        }
        for (listener in listeners) {
            listener.onItemDataClick(str, int)
        }
    }

    fun noOp(drawerLayout: DrawerLayout?, recyclerView: RecyclerView?, msg: Array<StackTraceElement>?) {

    }

    /**
     * Any value that is not one of the six android.util.Log levels falls back to "v".
     */
    fun getLevelTag(logType: Int): String {
        val type: String
        when (logType) {
            Log.VERBOSE -> type = "v"
            Log.DEBUG -> type = "d"
            Log.INFO -> type = "i"
            Log.WARN -> type = "w"
            Log.ERROR -> type = "e"
            Log.ASSERT -> type = "a"
            else -> type = "v"
        }
        return type
    }
    /**
     * Null or empty input gives null rather than an empty array; otherwise each frame becomes its
     * toString form.
     */
    fun toStackStrings(msg: Array<StackTraceElement>?): Array<String>?{
        if (msg==null || msg.isEmpty()){
            return null
        }
        return Array<String>(msg.size) { "${msg[it]}" }
    }
}
