/*
 * Describes one menu entry of the parent center: subclasses give its title, icon and id, and
 * register tab fragments whose keys are built from that id. tabInfoList and mTabInfo both return
 * the same live list that addTabInfo fills. The hosting screen is held from onMainCreate until
 * onMainDestroy, and the other hooks do nothing unless overridden.
 */
package com.ralbetec.jalnoren.pc.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.pc.core.interfaces.IMainLifecycle
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment

abstract class BaseMenuUnit(tag: String) : IMainLifecycle {

    var tag: String = tag
    private val tabInfos = java.util.ArrayList<TabFragmentInfo<*>>()
    /**
     * Set only when the create-time context implements IParentCenterView, so it stays null
     * otherwise and again after onMainDestroy.
     */
    protected var parentCenterView: IParentCenterView? = null

    /**
     * @return 菜单标题(String资源id)
     */
    @StringRes
    abstract fun getTitleResID(): Int

    /**
     * @return 菜单标题
     */
    open fun getTitle(): String {
        // Resolves the abstract resource id through the application context, so overriding
        // getTitleResID is enough for a plain title.
        return AppContextHolder.getAppContext().getString(getTitleResID())
    }

    /**
     * @return 菜单图标(Drawable资源id)
     */
    @DrawableRes
    abstract fun getIconResID(): Int

    @DrawableRes
    open fun getMessageResId(): Int{
        return R.drawable.pc_icon_message
    }

    abstract fun getMenuID(): Int

    /**
     * The key is menu id, underscore, tab tag, e.g. menu 3 with tag "home" gives "3_home"; any
     * earlier key on the info is overwritten, and the info is appended without a duplicate check.
     */
    fun addTabInfo(info: TabFragmentInfo<*>) : String {
        info.tabKey = "" + getMenuID() + "_" + info.tag
        tabInfos.add(info)
        return info.tabKey
    }

    fun clearTabInfo(){
        tabInfos.clear()
    }

    open fun createMainTabCustomView(): View? {
        return null
    }

    /**
     * @return true -- 可点击  false -- 不可点击
     */
    open val isEnable: Boolean
        get() = true
    open val isCheckable: Boolean
        get() = true

    open val tabInfoList: ArrayList<TabFragmentInfo<*>>
        get() = tabInfos

    protected val mTabInfo: ArrayList<TabFragmentInfo<*>>
        get() = tabInfos


    override fun onMainCreate(context: Context) {
        if (context is IParentCenterView) {
            parentCenterView = context
        }
    }

    override fun onMainResume(context: Context) {

    }

    override fun onMainPause(context: Context) {

    }

    override fun onMainFinish(context: Context) {

    }

    override fun onMainDestroy(context: Context) {
        parentCenterView = null
    }

    open fun onHomePageCreate(activity: Activity?) {}
    open fun onHomePageDestroy(activity: Activity?) {}
    open fun onHomePageResume(activity: Activity?) {}
    open fun onHomePagePause(activity: Activity?) {}
    open fun onAppForeground() {}
    open fun onAppBackground() {}

    open fun onClick(activity: Activity) {}

    open class TabFragmentInfo<T : BaseFragment<*>?> {
        /**
         * Assigned only by addTabInfo, so reading it before the info is added throws.
         */
        lateinit var tabKey: String
        var tabName: String
        var tabBundle: Bundle? = null
        var tag: String
        val fragmentCls: Class<T>

        constructor(@StringRes tabNameResId: Int, tag: String, cls: Class<T>) {
            // A resource id of 0 yields an empty name instead of a resource lookup.
            tabName = if (tabNameResId == 0) "" else AppContextHolder.getAppContext().getString(tabNameResId)
            this.tag = tag
            fragmentCls = cls
        }

        constructor(name: String, tag: String, cls: Class<T>) {
            tabName = name
            this.tag = tag
            fragmentCls = cls
        }

        open fun getTabCustomView(): View? {
            return null
        }
    }
}
