/*
 * Debug settings kept in the key-value store named by getSpName, so they outlive the app process:
 * menu visibility, per-page quick-action flags, the floating button position and window configs
 * stored as JSON.
 */
package com.ralbetec.jalnoren.ds.utils

import com.google.gson.Gson
import com.ralbetec.jalnoren.base.sp.BaseSp
import com.ralbetec.jalnoren.ds.base.page.Page
import com.ralbetec.jalnoren.ds.ui.window.WindowConfig
import kotlin.jvm.JvmStatic

/**
 * 功能：存放Debug界面的一些配置信息，不随APP进程销毁而销毁
 */
object DebugConfig : BaseSp() {
    private const val spFileName = "debugSystemConfig"
    const val startAppCountKey = "START_APP_COUNT"
    const val debugVisibilityKey = "DEBUG_VISIBILITY"
    const val quickActionKey = "QUICK_ACTION"
    const val floatingXKey = "FloatingX"
    const val floatingYKey = "FloatingY"
    const val windowKeyPrefix = "window_"

    override fun getSpName(): String {
        return spFileName
    }

    //获取调试菜单的显隐状态
    @JvmStatic
    fun isDebugVisible(): Boolean {
        // Reads as visible until a value has been written.
        return readBoolean(debugVisibilityKey, true)
    }

    //设置调试菜单的显隐状态
    fun setDebugVisible(visible: Boolean) {
        writeBoolean(debugVisibilityKey, visible)
    }

    fun readBoolean(key: String?, def: Boolean): Boolean {
        return getBoolean(key, def)
    }

    fun writeBoolean(key: String, value: Boolean) {
        putBoolean(key, value)
    }

    /**
     * 读取某个页面组的快捷按钮常驻显隐情况，
     * 1：优先读本地是否有存储(不管存的是0还是1，都用本地存的)
     * 2：本地无存储则看配置信息(dsPageGroup)中的值
     */
    fun isQuickActionEnabled(group: Page): Boolean {
        // The key is the prefix plus the page name, e.g. page "Net" uses "QUICK_ACTIONNet";
        // setQuickActionEnabled must be given the same name to affect this read.
        return getBoolean(quickActionKey + group.name, group.isOuickAction)
    }

    /**
     * 设置某个页面组的快捷按钮常驻显隐情况
     */
    fun setQuickActionEnabled(name: String, enable: Boolean) {
        putBoolean(quickActionKey + name, enable)
    }

    /**
     * Stored offset of the floating button; reads 0 until written, and each get or set goes to
     * storage.
     */
    var floatingX: Float
        get() {
            return getFloat(floatingXKey, 0f)
        }
        set(x) {
            putFloat(floatingXKey, x)
        }

    var floatingY: Float
        get() {
            return getFloat(floatingYKey, 0f)
        }
        set(y) {
            putFloat(floatingYKey, y)
        }

    fun getWindowConfig(key: String): WindowConfig {
        val json = getString(windowKeyPrefix + key, "")
        // Any parse error, such as malformed stored JSON, falls back to a default WindowConfig
        // instead of failing.
        return try {
            Gson().fromJson(json, WindowConfig::class.java)
        } catch (e: Exception) {
            WindowConfig()
        }
    }

    fun setWindowConfig(key: String, dsWindowConfig: WindowConfig) {
        this.putString(windowKeyPrefix + key, Gson().toJson(dsWindowConfig))
    }
}
