/*
 * Gives callers a static entry point to the parent center. Queries and opening go to whatever
 * module is registered under SDK_PARENT_CENTER_BASE, while exit and red point changes are posted
 * as RxBus events. When no such module exists, or it is not an IParentCenter, the queries return
 * false and showParentCenter does nothing.
 */
package com.ralbetec.jalnoren.pc.base

import android.app.Activity

import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.utils.RxBus

object ParentCenterManager {
    const val SDK_PARENT_CENTER_BASE = "SDK_PARENT_CENTER_BASE"
    const val RX_BUS_CHANGE_RED_POINT_STATE = "PARENT_CENTER_CHANGE_RED_POINT_STATE"
    const val RX_BUS_PARENT_CENTER_EXIT = "PARENT_CENTER_EXIT"

    private val parentCenter: IParentCenter?
        get() {
            // The module is looked up again on each access, so one registered later is picked up.
            val module = AppModuleManager.get().getModule(SDK_PARENT_CENTER_BASE)
            if (module != null && module is IParentCenter) {
                return module
            }
            return null
        }

    /**
     * 版本
     */
    fun getVersion(): String {
        return "51602"
    }

    /**
     * 是否存在家长中心
     * @return Boolean
     */
    fun isSupport(): Boolean {
        return parentCenter?.isSupport() ?: false
    }

    /**
     * 是否在家长中心中
     * @return Boolean
     */
    fun isInParentCenter(): Boolean {
        return parentCenter?.isInParentCenter() ?: false
    }

    /**
     * 退出家长中心
     */
    fun exitParentCenter() {
        RxBus.get().post(ParentCenterManager.RX_BUS_PARENT_CENTER_EXIT, "")
    }

    /**
     * 切换红点状态
     * @param menuId Int Menu的ID标记
     * @param show Boolean 显示或者隐藏
     */
    fun changeRedPointState(menuId: Int, show: Boolean) {
        RxBus.get().post(ParentCenterManager.RX_BUS_CHANGE_RED_POINT_STATE, Pair(menuId, show))
    }

    /**
     * 显示家长中心
     * @param activity Activity
     * @param enterInfo EnterInfo 进入指定的位置信息信息
     */
    fun showParentCenter(activity: Activity, enterInfo: EnterInfo? = null) {
        // A default MAIN EnterInfo is built only when a module exists and enterInfo is null, and
        // building it also resets EnterInfo.enterFrom to 1.
        parentCenter?.showParentCenter(activity, enterInfo ?: EnterInfo(EnterInfo.ShowFrom.MAIN))
    }
}
