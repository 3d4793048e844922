package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.base.constants.ModuleNames
import com.jalnoren.plugins.interfaces.ISubscribeDialog
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * The subscribe page of the parent center, reached through the subscribe module
 * (ISubscribeDialog). Without that module no page opens and no route is reported.
 */
object ParentCenterPao {
    @JvmField
    val instance: ParentCenterPao = this

    @JvmStatic
    fun getPlugin(): ISubscribeDialog? =
        AppModuleManager.get().getModule(ModuleNames.subscribe, ISubscribeDialog::class.java)

    @JvmStatic
    fun showSubscribe(activity: Activity?, source: SubscribeSourceRouteBean, showReward: Boolean) {
        val plugin = getPlugin() ?: return
        if (activity == null || activity.isFinishing) {
            return
        }
        plugin.show(activity, source, null, null, showReward)
    }

    @JvmStatic
    fun openSubscribe(activity: Activity?, source: SubscribeSourceRouteBean, showReward: Boolean) {
        showSubscribe(activity, source, showReward)
    }

    @JvmStatic
    fun navigateToSubscribe(activity: Activity?, source: SubscribeSourceRouteBean) {
        showSubscribe(activity, source, false)
    }

    /** The entry of [source] is on screen. */
    @JvmStatic
    fun reportExposure(source: SubscribeSourceRouteBean) {
        getPlugin()?.showRoute(source)
    }

    @JvmStatic
    fun setSourceRoute(source: SubscribeSourceRouteBean) {
        reportExposure(source)
    }
}
