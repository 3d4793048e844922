/*
 * Keeps a lazily created list of fold listeners and broadcasts each fold state change to all of
 * them.
 */
package com.ralbetec.jalnoren.pc.core.manager

import com.ralbetec.jalnoren.pc.core.interfaces.OnScreenFoldListener

object ScreenFoldManager {

    private val lazyList = lazy {
        mutableListOf<OnScreenFoldListener>()
    }

    val list: MutableList<OnScreenFoldListener>
        get() = lazyList.value

    fun addOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListener) {
        list.add(onScreenFoldListen)
    }

    fun removeOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListener) {
        list.remove(onScreenFoldListen)
    }

    fun forEachFoldChange(isFold: Boolean) {
        // Walks from the last index down to 0. A listener that removes itself during its callback
        // then does not shift an uncalled listener past the loop; with three listeners, indexes 2,
        // 1, 0 are called.
        for (index in list.size - 1 downTo 0) {
            list[index].onFoldChange(isFold)
        }
    }

}
