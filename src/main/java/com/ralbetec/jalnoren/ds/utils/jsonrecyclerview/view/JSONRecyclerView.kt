/*
 * Parses JSON text into a tree of Node objects and shows the unfolded part of that tree as a flat
 * list of rows. setJson builds the root, and refresh walks the tree depth first into rows,
 * skipping the children of folded nodes. The adapter then binds those rows by position. Tapping a
 * row that has children flips its folded flag and calls refresh again. Fold state lives on each
 * Node, so it is lost whenever setJson builds a new tree.
 */
package com.ralbetec.jalnoren.ds.utils.jsonrecyclerview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.core.databinding.ItemJsonViewBinding
import com.ralbetec.jalnoren.ds.utils.jsonrecyclerview.JsonRecyclerViewDefaults
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Shows a JSON text as a tree, one row a key: objects and arrays can be folded by a tap. Text
 * that is not JSON is shown as one row.
 */
class JSONRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /** One row: its depth, key, shown value, and for an object or array its children. */
    class Node(val depth: Int, val key: String?, val value: String, val children: List<Node>) {
        /**
         * While true, the node's children are left out of rows; the node itself still shows.
         */
        var folded = false
    }

    private var roots: List<Node> = emptyList()
    private val rows = mutableListOf<Node>()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = JsonAdapter()
    }

    fun setJson(json: String?) {
        // Text that fails to parse, or null input, falls back to a single plain row holding the
        // raw text.
        val value = try {
            JSONTokener(json ?: "").nextValue()
        } catch (e: Exception) {
            json ?: ""
        }
        roots = listOf(toNode(0, null, value))
        refresh()
    }

    /**
     * Objects and arrays show their size. For example, {"a":1,"b":[2,3]} becomes a root "{2}" with
     * children a: 1 and b: [2], and the children of b are keyed "0" and "1" at depth 2.
     */
    private fun toNode(depth: Int, key: String?, value: Any?): Node = when (value) {
        is JSONObject -> Node(depth, key, "{${value.length()}}", value.keys().asSequence().map { toNode(depth + 1, it, value.opt(it)) }.toList())
        is JSONArray -> Node(depth, key, "[${value.length()}]", (0 until value.length()).map { toNode(depth + 1, "$it", value.opt(it)) })
        else -> Node(depth, key, value.toString(), emptyList())
    }

    private fun refresh() {
        rows.clear()
        // Parents are added before their children, so rows follow the top-to-bottom order of the
        // tree.
        fun add(node: Node) {
            rows.add(node)
            if (!node.folded) node.children.forEach { add(it) }
        }
        roots.forEach { add(it) }
        // The whole list is rebound after each fold, since the rows that appear or vanish are not
        // tracked.
        adapter?.notifyDataSetChanged()
    }

    private inner class JsonAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemJsonViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The binding is kept in the item view's tag so onBindViewHolder can reach it without
            // a ViewHolder subclass.
            return object : ViewHolder(binding.root) {}.also { it.itemView.tag = binding }
        }

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val binding = holder.itemView.tag as ItemJsonViewBinding
            val node = rows[position]
            // Indentation is 24 pixels per level, so a row at depth 3 starts 72 pixels in.
            binding.root.setPadding(node.depth * 24, 0, 0, 0)
            binding.tvLeft.textSize = JsonRecyclerViewDefaults.DEFAULT_TEXT_SIZE
            binding.tvRight.textSize = JsonRecyclerViewDefaults.DEFAULT_TEXT_SIZE
            binding.tvLeft.text = if (node.key == null) "" else "${node.key}: "
            binding.tvRight.text = node.value
            // INVISIBLE rather than GONE keeps the icon's space in the layout for leaf rows.
            binding.ivIcon.visibility = if (node.children.isEmpty()) View.INVISIBLE else View.VISIBLE
            binding.ivIcon.rotation = if (node.folded) -90f else 0f
            // The listener is set again on every bind, so a recycled view acts on the node it
            // currently shows.
            holder.itemView.setOnClickListener {
                if (node.children.isNotEmpty()) {
                    node.folded = !node.folded
                    refresh()
                }
            }
        }
    }
}
