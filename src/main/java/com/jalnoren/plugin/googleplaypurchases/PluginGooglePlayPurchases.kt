/*
 * Exposes Google Play billing to the app as the purchases module and forwards most
 * IPurchaseManager calls to GooglePlayPurchaseManager. Lifecycle hooks drive setup: after SDK init
 * it queries a fixed list of in-app product IDs, home page creation registers debug widgets, and
 * each home page resume confirms pre-registration. The async query methods first refresh
 * subscription details and, on success, read the synchronous getters, so listeners get the
 * refreshed state. Entitlement checks read stored boolean flags, and all of them are forced true
 * while Play Pass test mode is on.
 */
package com.jalnoren.plugin.googleplaypurchases

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.ModuleNames
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.net.observer.BaseObserver2
import com.jalnoren.plugin.googleplaypurchases.bean.StatusBean
import com.jalnoren.plugin.googleplaypurchases.manager.GooglePlayPurchaseManager
import com.jalnoren.plugin.googleplaypurchases.manager.PreRegisterManager
import com.jalnoren.plugins.interfaces.IPurchaseManager
import com.jalnoren.utils.SharedPrefsHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.engine.EngineCallbackManager
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import rx.Observer

class PluginGooglePlayPurchases(context: Context?) : AppModule<IPurchaseManager>(context), IPurchaseManager {
    override fun getModuleImpl(): IPurchaseManager = this

    override fun getModuleName(): String {
        return ModuleNames.googlePlayPurchases
    }

    override fun desc(): String {
        return ModuleNames.googlePlayPurchases
    }

    override fun afterSDKInit() {
        super.afterSDKInit()
        // Only these product IDs are queried from this hook, so a new in-app product must be added
        // here to be fetched after SDK init.
        GooglePlayPurchaseManager.queryInAppProducts(
            listOf("remove_ads", "unlock_all", "unlock_all2", "unlock_all3", "remove_ads_7days", "gp_play_pass")
        )
    }

    override fun onHomePageCreate(activity: Activity?, savedInstanceState: Bundle?) {
        super.onHomePageCreate(activity, savedInstanceState)
        GooglePurchaseDebugMenu.registerDebugWidgets()
    }

    override fun onHomePageResume(activity: Activity?) {
        super.onHomePageResume(activity)
        PreRegisterManager.confirmPreRegister()
    }

    override fun pay(data: PayMethod, listener: Observer<String>?) {
        // The single-listener overload always passes true, enabling auto-rescue by default.
        GooglePlayPurchaseManager.startPurchaseFlow(data, listener, true)
    }

    override fun pay(data: PayMethod, listener: Observer<String>?, autoRescue: Boolean) {
        GooglePlayPurchaseManager.startPurchaseFlow(data, listener, autoRescue)
    }

    /**
     * Never queries anything: callers always get an engine callback with status "error" and the
     * fixed message saying Google does not support this.
     */
    override fun queryHistoryPurchasesAsync(productType: String, callbackType: String, callbackName: String) {
        val statusBean = StatusBean()
        statusBean.status = "error"
        statusBean.message = "谷歌不支持这个功能"
        EngineCallbackManager.commonCallback(callbackType, callbackName, JsonUtil.toJson(statusBean))
    }

    override fun queryPurchases(): List<OwnPurchaseBean> {
        return GooglePlayPurchaseManager.getOwnPurchases()
    }

    /**
     * The refreshed string is ignored because success only signals that the data is up to date.
     * queryPurchases is then read twice, once for the log and once for the listener. A null
     * listener just drops both results and errors.
     */
    override fun queryPurchasesAsync(listener: Observer<List<OwnPurchaseBean>>?) {
        GooglePlayPurchaseManager.querySubscriptionDetails(object : BaseObserver2<String>() {
            override fun onNext(t: String) {
                super.onNext(t)
                LogUtil.d("Nemo", "queryPurchasesAsync订单查询结束${JsonUtil.toJson(queryPurchases())}")
                listener?.onNext(queryPurchases())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                listener?.onError(e)
            }
        })
    }

    /**
     * toMutableList makes a copy, so changes to the returned list do not alter the manager's list.
     */
    override fun getActivityReceipts(): MutableList<PurchasedBean> {
        return GooglePlayPurchaseManager.getPurchasedList().toMutableList()
    }

    override fun getActivityReceipts(listener: BaseObserver2<MutableList<PurchasedBean>>) {
        GooglePlayPurchaseManager.querySubscriptionDetails(object : BaseObserver2<String>() {
            override fun onNext(t: String) {
                super.onNext(t)
                listener.onNext(getActivityReceipts())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                listener.onError(e)
            }
        })
    }

    /**
     * History receipts are not provided here: both overloads give an empty list, and the async one
     * calls onNext at once with no query.
     */
    override fun getHistoryReceipts(): MutableList<PurchasedBean> {
        return arrayListOf()
    }

    override fun getHistoryReceipts(listener: BaseObserver2<MutableList<PurchasedBean>>) {
        listener.onNext(arrayListOf())
    }

    override fun getSkuDetails(sku: String): SkuDetailBean? {
        return GooglePlayPurchaseManager.getSkuDetail(sku)
    }

    override fun getSkuDetails(skuList: List<PurchaseBean>, listener: Observer<List<SkuDetailBean>>?) {
        GooglePlayPurchaseManager.querySkuDetails(skuList, listener)
    }

    /**
     * Each entitlement check returns true in Play Pass test mode. Otherwise it reads a stored flag
     * that defaults to false, so a user with no stored value counts as not entitled.
     */
    override fun isNoAd(): Boolean {
        if (BBPayHelper.isPlayPassTest()) return true
        return SharedPrefsHelper.getBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", false)
    }

    override fun isUnlockAll(): Boolean {
        if (BBPayHelper.isPlayPassTest()) return true
        return SharedPrefsHelper.getBoolean("plugin_google_purchases_unlock_all", false)
    }

    override fun isPlayPassMember(): Boolean {
        if (BBPayHelper.isPlayPassTest()) return true
        return SharedPrefsHelper.getBoolean("plugin_google_purchases_play_pass", false)
    }

    override fun isSubscribeVip(): Boolean {
        if (BBPayHelper.isPlayPassTest()) return true
        return SharedPrefsHelper.getBoolean("plugin_google_purchases_subscribe_vip", false)
    }

    /**
     * Only delegates to the manager's refreshProductDetails.
     */
    override fun releasePurchasesService() {
        GooglePlayPurchaseManager.refreshProductDetails()
    }
}
