/*
 * Action with an on/off state; perform does nothing, subclasses react in onEnabledChanged.
 */
package com.ralbetec.jalnoren.ds.data

abstract class ToggleItem(id: Int, name: String, var enabled: Boolean) : ActionItem(id, name) {
    override fun perform() {
    }

    abstract fun onEnabledChanged(enabled: Boolean)
}
