/*
 * Declares one method, onCancel, which takes no arguments.
 */
package com.ralbetec.jalnoren.pc.core.interfaces

/**
 * 家长中心登录回调
 */
interface PCLoginCallback {
    fun onCancel()
}
