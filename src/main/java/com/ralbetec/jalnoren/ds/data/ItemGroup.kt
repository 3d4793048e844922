/*
 * Holds an optional label together with a list of string items.
 */
package com.ralbetec.jalnoren.ds.data

class ItemGroup {
    var label: String? = null
    var items: List<String> = ArrayList()
}
