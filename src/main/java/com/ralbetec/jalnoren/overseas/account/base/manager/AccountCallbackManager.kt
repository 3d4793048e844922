/*
 * Keeps one process-wide list of account callbacks with no duplicates. Each login, in-app order or
 * user data change is passed to every registered callback in the order they were added.
 */
package com.ralbetec.jalnoren.overseas.account.base.manager

import com.ralbetec.jalnoren.overseas.account.base.callback.AccountCallback

import java.util.concurrent.CopyOnWriteArrayList

object AccountCallbackManager {
    @JvmField
    val callbacks = CopyOnWriteArrayList<AccountCallback>()

    fun addCallback(callback: AccountCallback) {
        // contains() uses equals, so registering the same callback twice leaves one entry, and
        // that callback is notified once per event.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun onLoginStateChange(isLogin: Boolean) {
        callbacks.forEach { it.onLoginStateChange(isLogin) }
    }

    fun onChangeInAppOrder() {
        callbacks.forEach { it.onChangeInAppOrder() }
    }

    fun onChangeUserData() {
        callbacks.forEach { it.onChangeUserData() }
    }

    fun removeListener(callback: AccountCallback) {
        callbacks.remove(callback)
    }
}
