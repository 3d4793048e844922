/*
 * Groups a name, an optional description, an item list and a callback list. The three-argument
 * constructor leaves the description null.
 */
package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.BaseWidget

class MenuWidget(
    var name: String,
    var describe: String?,
    var items: List<Item>?,
    var callbacks: List<Callback2>?
) : BaseWidget() {

    constructor(name: String, items: List<Item>?,  callbacks: List<Callback2>?) : this(name, null, items, callbacks)

    /**
     * Stores only id. Subclasses may override onChange, which does nothing by default.
     */
    open class Item(name: String){
        var id: String? = null

        open fun onChange(name: String?){

        }
    }

    abstract class Callback2(name: String){
        abstract fun execute()
    }
}
