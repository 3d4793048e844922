/*
 * A single callback receives the new fold state as a boolean.
 */
package com.ralbetec.jalnoren.pc.core.interfaces

/**
 * 折叠屏状态变化监听
 */
interface OnScreenFoldListener {
    fun onFoldChange(isFold: Boolean)
}
