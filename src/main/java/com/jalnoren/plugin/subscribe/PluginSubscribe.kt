package com.jalnoren.plugin.subscribe

import android.app.Activity
import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.ModuleNames
import com.jalnoren.plugins.interfaces.ISubscribeDialog
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * The subscribe page's module (ParentCenterPao): the parent center's account menu, the remove-ads
 * entries and the member-center route open the page; it sells through the Play purchase plug-in.
 */
class PluginSubscribe(context: Context) : AppModule<ISubscribeDialog>(context), ISubscribeDialog {

    override fun getModuleName(): String = ModuleNames.subscribe

    override fun desc(): String = "订阅组件"

    override fun getModuleImpl(): ISubscribeDialog = this

    override fun show(
        activity: Activity,
        source: SubscribeSourceRouteBean,
        productId: String?,
        productIdList: ArrayList<String>?,
        showReward: Boolean?
    ) {
        SubscribeActivity.start(activity, productIdList ?: listOfNotNull(productId))
    }

    /** The entry of [source] is on screen. */
    override fun showRoute(source: SubscribeSourceRouteBean) {
        LogUtil.d("PluginSubscribe", "entry shown: ${source.page} ${source.location}")
    }

    override fun dismiss() {
        (AppContextHolder.getCurrentActivity() as? SubscribeActivity)?.finish()
    }
}
