/*
 * Keeps a process-wide registry of menu page units, indexed by menu ID in an 8-slot array, plus a
 * list of view creators, and serves them to the menu UI in either a custom order or a sorted
 * order. setOrder and addFragment mark the sorted copy stale, and getMenuFragmentUnitArray
 * rebuilds it lazily on the next read. A non-empty customMenuFragmentList overrides both the unit
 * array and the view creators. On first use it registers activity lifecycle callbacks that notify
 * each registered unit when the app enters the foreground or background.
 */
package com.ralbetec.jalnoren.pc.core.helper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.BaseViewCreator
import com.ralbetec.jalnoren.pc.core.ParentCenterConfigManager

/**
 * @desc 视图帮助类
 */
object ViewHelper {

    private val viewCreators = ArrayList<BaseViewCreator>()//视图创建单元
    /**
     * Slot index is the unit's menu ID, so IDs outside 0..7 throw when added.
     */
    private val fragmentUnits = arrayOfNulls<BaseMenuUnit>(8)//页面单元
    var customMenuFragmentList: Array<BaseMenuUnit?>? = null//自定义页面单元
    private val sortedFragmentUnits = arrayOfNulls<BaseMenuUnit>(8)//排序后的页面单元
    private val menuOrder = HashMap<Int, Int>()//排序，key为默认排序，value为指定排序
    /**
     * Whether sortedFragmentUnits reflects the current units and order.
     */
    private var sorted = false
    /**
     * Starts true so the first resume seen in the foreground fires onAppForeground.
     */
    private var foregroundPending = true//app进入前台等待

    init {
        (AppContextHolder.getContext().applicationContext as Application).registerActivityLifecycleCallbacks(object :Application.ActivityLifecycleCallbacks{
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit

            override fun onActivityStarted(activity: Activity) = Unit

            // The pending flag keeps resumes between activities from repeating the foreground
            // notification until a stop has sent the app to the background.
            override fun onActivityResumed(activity: Activity) {
                val isForeground = AppContextHolder.isAppForeground()
                if(foregroundPending && isForeground){
                    foregroundPending = false
                    forEach {
                        it?.onAppForeground()
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) = Unit

            override fun onActivityStopped(activity: Activity) {
                if(!AppContextHolder.isAppForeground()){
                    foregroundPending = true
                    forEach {
                        it?.onAppBackground()
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

            override fun onActivityDestroyed(activity: Activity) = Unit

        })
    }

    /**
     * 对fragmentUnitArray排序
     */
    private fun sortFragmentUnits() {
        //取fragmentUnits数据
        sortedFragmentUnits.fill(null)
        // Units start at their own ID slot; then each unit with an order entry swaps with that
        // slot's occupant, in array order. With units 0, 1, 2 and setOrder(0, 2), slot 2 gets unit
        // 0 and slot 0 gets unit 2, giving 2, 1, 0; an empty target slot leaves the unit's own
        // slot null.
        fragmentUnits.forEach {
            if (it != null) {
                sortedFragmentUnits[it.getMenuID()] = it
            }
        }

        if(menuOrder.isEmpty()){
            return
        }

        for (i in fragmentUnits.indices) {
            val unit = fragmentUnits[i]
            if (unit != null) {
                //找到需要替换其他view的对象
                val menuId = unit.getMenuID()
                // Order values must lie in 0..7.
                val findPostion = menuOrder[menuId]
                if (findPostion != null) {
                    val lastData = sortedFragmentUnits[findPostion]
                    //替换Fragment
                    sortedFragmentUnits[findPostion] = unit
                    sortedFragmentUnits[menuId] = lastData
                }
            }
        }
    }

    /**
     * 添加页面Fragment
     */
    fun addFragment(item: BaseMenuUnit) {
        sorted = false
        // A unit with the same menu ID replaces the earlier one.
        fragmentUnits[item.getMenuID()] = item
    }

    /**
     * 添加视图构建者
     */
    fun addViewCreator(iViewCreator: BaseViewCreator) {
        viewCreators.add(iViewCreator)
    }

    fun forEach(action : (BaseMenuUnit?) -> Unit){
        fragmentUnits.forEach {
            action(it)
        }
    }

    /**
     * 获取第一个可用的houseUnit
     */
    fun getFirstFragmentUnit(): BaseMenuUnit? {
        // Follows the custom list when set, otherwise the sorted order.
        val fragmentUnitArray = this.getMenuFragmentUnitArray()
        fragmentUnitArray.forEach {
            if (it != null && it.isEnable) {//当前unit可用
                return it
            }
        }
        return null
    }

    /**
     * 获取菜单页面
     */
    fun getFragmentUnit(position: Int): BaseMenuUnit? {
        var position = position

        // -1 picks a default slot: 0 in horizontal layout, otherwise 2.
        if (position == -1) {
            position = if (ParentCenterConfigManager.isHorizontal) 0 else 2
        }

        //优先从定制数据中取
        val unitArray = customMenuFragmentList
        // Without a custom list the lookup uses the unsorted array, so position acts as a menu ID
        // there; a missing or disabled unit falls back to the first enabled unit, or null if there
        // is none.
        val targetArray = if (unitArray == null || unitArray.isEmpty()) fragmentUnits else unitArray
        if (position >= 0 && position < targetArray.size) {
            val unit = targetArray[position]
            if (unit != null && unit.isEnable) {
                return unit
            }
        }

        //排除无效的之外，再找到可用的
        targetArray.forEach {
            if (it != null && it.isEnable) {//当前unit可用
                return it
            }
        }
        return null
    }

    /**
     * 获取配置房子单元Unit后的数组
     */
    fun getMenuFragmentUnitArray(): Array<BaseMenuUnit?> {
        val customMenuFragmentList = customMenuFragmentList
        if (customMenuFragmentList != null && customMenuFragmentList.isNotEmpty()) {
            return customMenuFragmentList
        }

        //重新排序数据
        if (!sorted) {
            sorted = true
            sortFragmentUnits()
        }

        return sortedFragmentUnits
    }

    fun getViewCreatorArray(): ArrayList<BaseViewCreator> {
        return viewCreators
    }

    /**
     * 获取视图构建者的单元构建数据
     */
    fun getViewCreatorUnitArray(): ArrayList<BaseViewCreator> {
        val customMenuFragmentList = customMenuFragmentList
        if (customMenuFragmentList != null && customMenuFragmentList.isNotEmpty()) {
            // A custom menu list takes the place of creator-built units, so none are returned.
            return ArrayList()
        }
        return viewCreators
    }

    /**
     * @desc 是否支持
     */
    fun isSupport() = !fragmentUnits.all { it == null }

    /**
     * 修改菜单页面展示顺序
     * @param menuId     菜单id
     * @param order    更换的排序
     */
    fun setOrder(menuId: Int, order: Int) {
        sorted = false
        // A later call for the same menu ID replaces its order.
        menuOrder[menuId] = order
    }
}
