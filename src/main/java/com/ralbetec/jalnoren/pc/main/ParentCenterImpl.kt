/*
 * Serves as the entry point of the parent center. init registers a private module with
 * ModuleManager, and that module forwards IParentCenter calls to ViewHelper, ParentCenterActivity
 * and back to this object. Home-page lifecycle events reach the registered view creators through
 * ViewHelper.forEach. Opening the parent center stores an optional custom menu list in ViewHelper
 * and then starts ParentCenterActivity on a delayed handler task. Once set, an ad callback takes
 * over the exit flow.
 */
package com.ralbetec.jalnoren.pc.main

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.ralbetec.android.base.ModuleAlreadyAddedException
import com.ralbetec.android.base.ModuleManager
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.BaseViewCreator
import com.ralbetec.jalnoren.pc.core.helper.LogHelper
import com.ralbetec.jalnoren.pc.core.helper.ViewHelper
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenter
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity
import com.ralbetec.jalnoren.pc.main.callback.IParentCenterEventListener
import com.ralbetec.jalnoren.pc.main.callback.MainAdCallback
import com.ralbetec.jalnoren.utils.HandlerUtil

object ParentCenterImpl {

    private var adCallback: MainAdCallback? = null
    var eventListener: IParentCenterEventListener? = null

    /**
     * Registration is skipped when a module with the same name already exists, so repeated calls
     * add nothing.
     */
    @Throws(ModuleAlreadyAddedException::class)
    fun init() {
        val appContext = AppContextHolder.getAppContext()
        val moduleImpl = ParentCenterModules(appContext)
        if (ModuleManager.getModule(moduleImpl.moduleName) == null) {
            ModuleManager.addModule(moduleImpl.moduleName, moduleImpl)
        }
    }

    /**
     * Stored for showExitInsert; until this is called, exiting involves no ad callback.
     */
    internal fun initAdCallBack(adCallback: MainAdCallback) {
        this.adCallback = adCallback
    }

    fun resetOrder(from: Int, to: Int) {
        ViewHelper.setOrder(from, to)
    }

    fun showExitInsert(onExit: () -> Unit) {
        // With no adCallback set, onExit runs immediately; otherwise onExit is handed to the
        // callback.
        adCallback?.showExitInsert(onExit) ?: onExit()
    }

    private class ParentCenterModules(context: Context) : BaseAppModule<IParentCenter>(context),
        IParentCenter {
        /**
         * The module is its own implementation, so ModuleManager callers receive this same
         * instance.
         */
        override fun getModuleImpl(): IParentCenter = this

        override fun getModuleName(): String = "SDK_PARENT_CENTER_BASE"

        override fun desc(): String {
            return "家长中心基础SDK"
        }

        /**
         * Passes null menus, which overwrites any custom list stored by an earlier
         * showParentCenter call.
         */
        override fun showParentCenter(activity: Activity, info: EnterInfo) {
            ParentCenterImpl.showParentCenter(activity, info, null)
        }

        override fun isInParentCenter(): Boolean {
            return ParentCenterActivity.isInParentCenter
        }

        override fun isSupport(): Boolean {
            return ViewHelper.isSupport()
        }

        /**
         * Each home-page hook runs the base handling first, then forwards to every creator
         * ViewHelper iterates, skipping null entries.
         */
        override fun onHomePageCreate(activity: Activity?, savedInstanceState: Bundle?) {
            super.onHomePageCreate(activity, savedInstanceState)
            ViewHelper.forEach {
                it?.onHomePageCreate(activity)
            }
        }

        override fun onHomePageResume(activity: Activity) {
            super.onHomePageResume(activity)
            ViewHelper.forEach {
                it?.onHomePageResume(activity)
            }
        }

        override fun onHomePagePause(activity: Activity?) {
            super.onHomePagePause(activity)
            ViewHelper.forEach {
                it?.onHomePagePause(activity)
            }
        }

        override fun onHomePageDestroy(activity: Activity?) {
            super.onHomePageDestroy(activity)
            ViewHelper.forEach {
                it?.onHomePageDestroy(activity)
            }
        }

        override fun addView(creator: BaseViewCreator) {
            ViewHelper.addViewCreator(creator)
        }

        override fun addFragment(info: BaseMenuUnit) {
            ViewHelper.addFragment(info)
        }
    }

    fun showParentCenter(
        activity: Activity,
        info: EnterInfo,
        fragmentUnit: List<BaseMenuUnit>?
    ) {
        LogHelper.INSTANCE.i("showParentCenter,EnterInfo: ${JsonUtil.toJson(info)}")

        // Assigned on every call, so a null fragmentUnit sets the stored array to null.
        ViewHelper.customMenuFragmentList = fragmentUnit?.toTypedArray()

        // The activity start is posted through HandlerUtil with a 40 ms delay, after
        // customMenuFragmentList has already been assigned.
        HandlerUtil.postTaskDelay({
            startParentCenterActivity(activity, info)
        }, 40L)
    }

    private fun startParentCenterActivity(activity: Activity, info: EnterInfo) {
        ParentCenterActivity.toActivity(activity, info)

    }
}
