/*
 * Builds the data behind a debug menu: app, device, manifest, module and page lists, plus the
 * debug-entry switch and log categories. The singleton `DebugMenu` holds shared mutable lists that
 * callers fill or read. Getters such as `getItems` and `createLogLabels` fill their list only
 * once, while each `ParamController` subclass rebuilds its key/value map on every `getParams`
 * call. Most manifest readers go through the application context's PackageManager and catch lookup
 * failures, so a failed lookup tends to yield an empty or partial map rather than a crash.
 * `showDialog` keeps at most one `WindowsDialog` alive at a time.
 */
package com.ralbetec.jalnoren.debug

import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.ModuleRegistry
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.ds.base.base.BaseWidget
import com.ralbetec.jalnoren.ds.base.base.DebugMenuItem
import com.ralbetec.jalnoren.ds.base.base.ItemsCallback
import com.ralbetec.jalnoren.ds.base.base.NamedPair
import com.ralbetec.jalnoren.ds.base.base.PageBase
import com.ralbetec.jalnoren.ds.base.base.Window2
import com.ralbetec.jalnoren.ds.base.controller.ActiveController
import com.ralbetec.jalnoren.ds.base.controller.KeyValue
import com.ralbetec.jalnoren.ds.base.controller.ParamController
import com.ralbetec.jalnoren.ds.base.page.Page
import com.ralbetec.jalnoren.ds.dialog.WindowsDialog
import com.ralbetec.jalnoren.ds.ui.adapter.LabelAdapter
import com.ralbetec.jalnoren.ds.utils.BuildConfigReader
import com.ralbetec.jalnoren.ds.utils.DebugConfig
import com.ralbetec.jalnoren.ds.utils.DeviceInfo
import java.text.SimpleDateFormat

/**
 * Also acts as the `ItemsCallback` that receives plugin names, so the same singleton state is
 * shared by every caller.
 */
object DebugMenu : ItemsCallback {

    /**
     * Holds the dialog only while it is open; the dismiss listener set in `showDialog` resets it
     * to null.
     */
    var dialog: WindowsDialog? = null

    /**
     * 使用了的插件列表
     */
    var pluginNames: List<String>? = null

    /**
     * 待merge到basicItems子项
     */
    var extraInfo: MutableMap<String, String> = mutableMapOf()

    /**
     * 基础信息的子项
     */
    var basicItems: MutableList<NamedPair> = mutableListOf()
    var pages: MutableList<PageBase> = mutableListOf()
    var extraItems: MutableList<NamedPair> = mutableListOf()
    var infoItems: MutableList<NamedPair> = mutableListOf()
    var widgets: MutableList<Window2> = mutableListOf()
    var logLabels: MutableList<LabelAdapter.LabelData> = mutableListOf()

    var modules: MutableList<DebugMenuItem> = mutableListOf()
    var dataItems: MutableList<BaseWidget> = mutableListOf()
    val branchNames: MutableList<String> = mutableListOf()


    /**
     * Builds the seven info entries on the first call only, while `basicItems` is empty; later
     * calls reuse the same instances in a new list.
     */
    fun getItems(): List<DebugMenuItem> {
        val list: MutableList<DebugMenuItem> = mutableListOf()
        // Anything added to `basicItems` before the first call stops the default entries from ever
        // being added.
        if (basicItems.size == 0) {
            var appName = ""
            try {
                val pm = appContext.packageManager
                val pi = pm.getPackageInfo(appContext.packageName, 0)
                // A failed label lookup leaves `appName` at its initial value; the title is still
                // built and the entry still added.
                appName = pi.applicationInfo.loadLabel(appContext.packageManager).toString()
            } catch (ignored: java.lang.Exception) {
            }
            val title = "$appName 应用配置信息"
            basicItems.add(AppInfoItem(title))
            val title2 = "${Build.MODEL} 设备详细信息"
            basicItems.add(DeviceInfoItem(title2))
            basicItems.add(ComponentsItem())
            basicItems.add(MetaDataItem())
            basicItems.add(PermissionsItem())
            basicItems.add(ActivitiesItem())
            basicItems.add(ReceiversItem())
        }
        // Returns a copy, so callers changing the result do not change `basicItems`.
        list.addAll(basicItems)
        return list
    }

    /**
     * 获取调试菜单子项的子项
     */
    fun getDebugItems(): List<DebugMenuItem> {
        val list: MutableList<DebugMenuItem> = mutableListOf()
        // A new switch entry is created on every call and always comes first, ahead of the
        // `extraItems` list.
        list.add(DebugSwitchEntry())
        list.addAll(extraItems)
        return list
    }

    /**
     * Stores the list reference as given, so a null list clears `pluginNames`.
     */
    override fun onItemsLoaded(items: List<String>?) {
        pluginNames = items
    }

    /**
     * 分支信息
     */
    fun getBranch(): String? {
        // `getMetaData` returns null on lookup failure, and `!!` then throws a
        // NullPointerException here instead of returning the fallback text.
        val bundle = getMetaData()!!
        val branch = bundle.getString("FAST_BRANCH")
        // Both a missing key and an empty value give "未知分支".
        return if (TextUtils.isEmpty(branch)) "未知分支" else branch
    }

    /**
     * 发布日期
     */
    fun getReleaseTime(): String? {
        // The value from `BuildConfigReader` wins when it is non-empty; the manifest
        // `RELEASE_TIME` entry is used only after that, and "未知时间" only after both.
        val config = BuildConfigReader.getReleaseTime(appContext.packageName)
        if (config != null && config.isNotEmpty()) {
            return config
        }
        val bundle = getMetaData()!!
        val time = bundle.getString("RELEASE_TIME")
        return if (TextUtils.isEmpty(time)) "未知时间" else time
    }

    /**
     * 友盟渠道名
     */
    fun getUmengChannel(): String? {
        // Null is returned when the metadata is unavailable or when `UMENG_CHANNEL` is absent.
        val bundle = getMetaData() ?: return null
        return bundle.getString("UMENG_CHANNEL")
    }

    /**
     * 对应 AndroidManifest.xml 的元数据
     */
    fun getMetaData(): Bundle? {
        val applicationInfo: ApplicationInfo? = try {
            val pm = appContext.packageManager ?: return null
            // The `GET_META_DATA` flag is needed for `ApplicationInfo.metaData` to be filled;
            // lookup exceptions are caught and become a null result.
            pm.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
        return applicationInfo?.metaData
    }

    /**
     * 模块列表
     */
    fun getModuleList(): List<DebugMenuItem> {
        // Wraps each registered module name in a `KeyValue` and returns them sorted by key.
        val list: MutableList<KeyValue> = mutableListOf()
        val names = ModuleRegistry.listModules()
        for (info in names) {
            val moduleName = KeyValue(info)
            list.add(moduleName)
        }
        if (list.size > 1) {
            list.sortWith(compareBy { it.key })
        }
        return list
    }

    fun showDialog(context: Context) {
        // Opening the menu again while the dialog is still showing does nothing, so only one
        // dialog exists.
        dialog?.let {
            if (it.isShowing) {
                return
            }
        }
        dialog = WindowsDialog(context).apply {
            // Clearing the field on dismiss lets the next `showDialog` call build a new dialog.
            setOnDismissListener {
                clearDialog(it)
            }
            show()
        }
    }

    /**
     * 页面分组的控件
     */
    fun getPageWidgets(): List<DebugMenuItem> {
        val list: MutableList<DebugMenuItem> = mutableListOf()
        // Only `Page` instances add widgets, and only when `DebugConfig` enables quick actions for
        // that page; other `PageBase` types are skipped.
        for (it in pages) {
            if (it is Page) {
                val page = it as Page? ?: continue
                if (DebugConfig.isQuickActionEnabled(page)) {
                    list.addAll(page.getWidgets())
                }
            }
        }
        return list
    }

    /**
     * 创建日志分类
     */
    fun createLogLabels(): MutableList<LabelAdapter.LabelData> {
        // Fills the eight fixed categories once; the same shared list is returned, so caller
        // changes persist across calls.
        if (logLabels.isEmpty()) {
            logLabels.add(LabelAdapter.LabelData("应用日志"))
            logLabels.add(LabelAdapter.LabelData("网络日志"))
            logLabels.add(LabelAdapter.LabelData("统计日志"))
            logLabels.add(LabelAdapter.LabelData("广告日志"))
            logLabels.add(LabelAdapter.LabelData("路由日志"))
            logLabels.add(LabelAdapter.LabelData("页面日志"))
            logLabels.add(LabelAdapter.LabelData("游戏日志"))
            logLabels.add(LabelAdapter.LabelData("启动日志"))
        }
        return logLabels
    }

    /**
     * The dismissed dialog passed in is not used; only the stored reference is dropped.
     */
    private fun clearDialog(di: DialogInterface) {
        dialog = null
    }

    /**
     * Recomputed on each read as the inverse of `AppContextHolder.isDebugMode()`.
     */
    val isReleaseBuild: Boolean
        get() = !AppContextHolder.isDebugMode()

    /**
     * Fetched from `AppContextHolder` on each access rather than cached.
     */
    val appContext: Context
        get() = AppContextHolder.getAppContext()

    /**
     * 调试菜单的开关
     */
    class DebugSwitchEntry() : ActiveController("调试入口", "调试入口是否可见") {
        // Keeps no local state: reads and writes go straight to `DebugConfig`, so the value always
        // matches the stored visibility.
        override var isActive: Boolean
            get() = DebugConfig.isDebugVisible()
            set(open) {
                DebugConfig.setDebugVisible(open)
            }
    }

    /**
     * 应用信息
     */
    class AppInfoItem(title: String) : ParamController("应用信息", title) {
        /**
         * Sets `isOpen` to true for this entry only; the other controllers leave it at the
         * `ParamController` default.
         */
        init {
            isOpen = true
        }

        override fun getParams(): Map<String, String> {
            val params = mutableMapOf<String, String>()
            //应用信息
            val pm = appContext.packageManager
            // This lookup is outside any try block, so a package lookup failure propagates out of
            // `getParams`.
            val pi = pm.getPackageInfo(appContext.packageName, 0)
            params["应用名称"] = pi.applicationInfo.loadLabel(appContext.packageManager).toString()
            params["应用包名"] = appContext.packageName.toString()
            // An unknown channel shows as an empty value instead of leaving the key out.
            params["应用渠道"] = getUmengChannel() ?: ""
            params["版本号"] = pi.versionName
            try {
                val info = AppContextHolder.getAppContext().applicationInfo
                params["targetSdkVersion"] = "" + info.targetSdkVersion
                // `ApplicationInfo.minSdkVersion` exists only from API 24 (N), so older devices
                // show only `targetSdkVersion`.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    params["minSdkVersion"] = "" + info.minSdkVersion
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // One try covers all start-info fields, so an exception keeps the entries already
            // added and skips the rest.
            try {
                val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                val startInfo = BBAppHelper.getAppStartInfo()
                // Times are formatted with the pattern above, e.g. "2020/01/05 14:03:09".
                params["应用启动时间"] = sdf.format(startInfo.appStartTime)
                params["上一次启动时间"] = sdf.format(startInfo.lastStartTime)
                params["首次启动时间"] = sdf.format(startInfo.firstStartTime)
                params["首次安装版本"] = startInfo.firstStartVersionCode.toString()
                params["上一个版本"] = startInfo.lastVersionCode.toString()
                params["当前版本"] = BBAppHelper.getVersionCode().toString()
                params["当前版本启动次数"] = startInfo.curVersionAppStartCount.toString()
                params["应用启动次数"] = startInfo.appStartCount.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Merged last, so an `extraInfo` key equal to a built-in label replaces that value.
            for ((key, value) in extraInfo) {
                params[key] = value
            }
            return params
        }

    }

    /**
     * 设备信息
     */
    class DeviceInfoItem(title: String) : ParamController("设备信息", title) {

        override fun getParams(): Map<String, String> {
            // Delegates the whole map to `DeviceInfo` for the application context.
            return DeviceInfo.getDeviceInfo(appContext)
        }

    }

    /**
     * 应用组件列表
     */
    class ComponentsItem : ParamController("组件列表", "应用的组件列表") {
        override fun getParams(): Map<String, String> {
            val params = mutableMapOf<String, String>()
            val names = ModuleRegistry.listModules()
            // Names are sorted in place before insertion; the map keeps insertion order, so
            // display is alphabetical.
            if (names.size > 1) {
                names.sortWith(compareBy { it })
            }
            for (info in names) {
                // Only the keys carry information; every value is empty.
                params[info] = ""
            }
            return params
        }
    }

    /**
     * 对应 AndroidManifest.xml 的元数据
     */
    class MetaDataItem : ParamController("MetaData", "Mainfest 清单文件中meta-data的所有信息") {

        override fun getParams(): Map<String, String> {
            val params = mutableMapOf<String, String>()
            // With no metadata the result is an empty map.
            getMetaData()?.let {
                val keys = it.keySet().toTypedArray()
                // Sorting the keys gives alphabetical display order, since the map keeps insertion
                // order.
                if (keys.size > 1) {
                    keys.sortWith(compareBy { key -> key })
                }
                for (key in keys) {
                    // String concatenation turns any value into text, e.g. an Int 3 becomes "3"
                    // and a null value becomes "null".
                    params[key] = "" + it.get(key)
                }
            }
            return params
        }
    }

    /**
     * Permissions信息
     */
    class PermissionsItem : ParamController("Permissions", "Mainfest 清单文件中写入的权限信息") {
        override fun getParams(): Map<String, String> {
            val params = mutableMapOf<String, String>()
            //获取包管理器
            val pm = appContext.packageManager
            val context = appContext
            val packageName = context.packageName
            // With no package manager, or when the lookup throws, the result is an empty map.
            if (pm != null) {
                //获取权限
                try {
                    val pinfo: PackageInfo? =
                        pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                    pinfo?.let {
                        // `requestedPermissions` is null when the manifest requests none, which
                        // leaves the map empty.
                        val list: Array<String>? = it.requestedPermissions
                        list?.let { activities ->
                            if (activities.size > 1) {
                                // The array is sorted in place before the loop, so permissions
                                // appear alphabetically.
                                activities.sortWith(compareBy { permission -> permission })
                            }
                            for (info in list) {
                                params[info] = ""
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            return params
        }
    }

    /**
     * activities信息
     */
    class ActivitiesItem : ParamController("activities", "Mainfest 清单文件中所有Activity信息") {
        override fun getParams(): Map<String, String> {
            val params = mutableMapOf<String, String>()
            //获取包管理器
            val pm = appContext.packageManager
            val context = appContext
            val packageName = context.packageName
            if (pm != null) {
                try {
                    // `GET_ACTIVITIES` is needed for `PackageInfo.activities` to be filled;
                    // without it the array is null and the map stays empty.
                    val pinfo: PackageInfo? =
                        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                    pinfo?.let {
                        val list: Array<ActivityInfo>? = it.activities
                        list?.let { activities ->
                            if (activities.size > 1) {
                                // Activities are sorted by their fully qualified class name.
                                activities.sortWith(compareBy { activity -> activity.name })
                            }
                            for (info in list) {
                                val name = info.name
                                params[name] = ""
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            return params
        }

    }

    /**
     * receivers信息
     */
    class ReceiversItem : ParamController("receivers", "Mainfest 清单文件中所有receiver信息") {

        override fun getParams(): Map<String, String> {
            val params = mutableMapOf<String, String>()
            //获取包管理器
            val pm = appContext.packageManager
            val context = appContext
            val packageName = context.packageName
            if (pm != null) {
                try {
                    val pinfo: PackageInfo? =
                        pm.getPackageInfo(packageName, PackageManager.GET_RECEIVERS)
                    pinfo?.let {
                        // `GET_RECEIVERS` fills `receivers`; unlike the other lists, no sort is
                        // applied, so names keep the PackageManager's order.
                        val list: Array<ActivityInfo>? = it.receivers
                        list?.let { activities ->
                            for (info in list) {
                                val name = info.name
                                params[name] = ""
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            return params
        }
    }

}
