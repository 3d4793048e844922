/*
 * Shows one module row whose text is built from a LogInfo resolved for a KeyValue. The first
 * resolve treats the key as a class name, creates the module through ModuleRegistry and fills a
 * LogInfo from it. That LogInfo is then cached back into the item's value, so later binds reuse it
 * without creating the module again.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import com.ralbetec.jalnoren.base.BaseModule
import com.ralbetec.jalnoren.base.ModuleRegistry
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.ds.base.controller.KeyValue
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerModuleBinding
import com.ralbetec.jalnoren.ds.data.LogInfo
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.utils.BuildConfigReader

class ControllerModuleViewHolder(moduleBinding: DsAdapterControllerModuleBinding) :
    BaseViewHolder(moduleBinding.root) {

    private val moduleBinding: DsAdapterControllerModuleBinding

    init {
        this.moduleBinding = moduleBinding
    }

    override fun bindItem(item: Any?) {
        super.bindItem(item)
        if (item is KeyValue) {
            val moduleData = resolveModuleData(item)
            // Parts are joined with newlines and empty parts are skipped, so netId "a.B", message
            // "demo" and an empty routeValue give "a.B\ndemo".
            var value = moduleData.netId
            if (moduleData.message?.isNotEmpty() == true) {
                value += "\n" + moduleData.message
            }
            if (moduleData.routeValue?.isNotEmpty() == true) {
                value += "\n" + moduleData.routeValue
            }
            moduleBinding.tvName.text = value
        }
    }

    /**
     * Returns the cached LogInfo when item.value already holds one, and otherwise builds a new one
     * from the module named by item.key.
     */
    fun resolveModuleData(item: KeyValue): LogInfo {
        if (item.value != null && item.value is LogInfo) {
            return item.value as LogInfo
        }
        val moduleData = LogInfo()
        moduleData.netId = item.key
        try {
            val clazzName = item.key
            val module = ModuleRegistry.createModule(clazzName) as BaseModule<*>
            moduleData.message = module.desc()
            moduleData.type = module.javaClass.simpleName
            moduleData.routeUrl = module.javaClass.name
            // Core plugins map to fixed packages; other modules use their class's package
            moduleData.subtitle = when (moduleData.type) {
                "PluginBaseService" -> {
                    "com.jalnoren.baseservice"
                }
                "PluginPlatformSystem" -> {
                    "com.jalnoren.bbmodule.system.jni"
                }
                "PluginBase" -> {
                    "com.jalnoren"
                }
                else -> {
                    // For routeUrl "x.y.Foo" and type "Foo" this removes ".Foo" and leaves "x.y".
                    // Every occurrence of that text is removed, not just the last one.
                    moduleData.routeUrl?.replace("." + moduleData.type, "")
                }
            }
            // The release time looked up for the package in subtitle becomes the row's third line.
            moduleData.routeValue =
                BuildConfigReader.getReleaseTime(moduleData.subtitle)
            if (module.sdkVersions?.isNotEmpty() == true) {
                moduleData.title = JsonUtil.toJson(module.sdkVersions)
            }
        } catch (e: Exception) {
        }
        // Stored even when module creation threw, so a failing key keeps a partly filled LogInfo
        // with at least netId set, and later binds return that instead of trying again.
        item.value = moduleData
        return moduleData
    }

}
