/*
 * Forwards menu entries and views to the module registered as the parent center base, and holds
 * the orientation mode and ordering settings. When no such module implementing IParentCenter is
 * registered, additions are silently dropped.
 */
package com.ralbetec.jalnoren.pc.core

import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.pc.core.helper.ViewHelper
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenter

object ParentCenterConfigManager {

    private val parentCenter : IParentCenter?
        get() {
            // Looked up again on every access, so a module registered later is still picked up.
            var module = AppModuleManager.get().getModule("SDK_PARENT_CENTER_BASE")
            return if (module is IParentCenter){
                return module;
            }else {
                null
            }
        }

    /**
     * 添加菜单项
     * 大人中心页面添加菜单条目
     * @param info
     */
    fun addFragment(info: BaseMenuUnit) {
        parentCenter?.addFragment(info)
    }

    fun addView(iViewCreator: BaseViewCreator) {
        parentCenter?.addView(iViewCreator)
    }

    val isHorizontal : Boolean
        get() = orientationMode == 0

    //显示模式 0，横屏
    var orientationMode: Int = 0

    /**
     * 设置排列顺序
     */
    fun setOrder(viewCreatorClass: Int, order: Int) {
        ViewHelper.setOrder(viewCreatorClass, order)
    }
}
