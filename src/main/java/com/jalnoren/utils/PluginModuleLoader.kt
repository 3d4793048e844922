/*
 * Fetches plugin modules by name from AppModuleManager, either letting failures propagate or
 * returning null.
 */
package com.jalnoren.utils

import com.ralbetec.jalnoren.baseservice.AppModuleManager

/**
 * 提供按名称获取插件模块的工具。
 */
object PluginModuleLoader {

    /**
     * 按模块名称取得插件实例，未成功加载会直接抛异常。
     */
    @Throws(Exception::class)
    fun <T> requireModule(pluginName: String): T {
        return AppModuleManager.get().getModule(pluginName) as T
    }

    /**
     * 保守获取插件实例，失败时返回空而非抛异常。
     */
    fun <T> findModule(pluginName: String): T? {
        // The cast to the erased T is unchecked, so a wrong module type escapes this catch and
        // fails at the caller.
        return try {
            AppModuleManager.get().getModule(pluginName) as T
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
