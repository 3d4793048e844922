package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.ModuleNames
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.plugins.interfaces.IPurchaseManager
import com.jalnoren.utils.ResourceHelper
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.overseas.account.base.AccountManager
import com.ralbetec.jalnoren.overseas.account.base.base.BaseData
import rx.Observer

/**
 * The account and purchase state the app reads: purchases through the store module
 * (IPurchaseManager), the account through AccountManager. Without the store module every purchase
 * check answers unpaid and a purchase ends in onError.
 */
object AccountPao {
    @JvmField
    val instance: AccountPao = this

    internal fun purchases(): IPurchaseManager? =
        AppModuleManager.get().getModule(ModuleNames.googlePlayPurchases, IPurchaseManager::class.java)

    @JvmStatic
    fun isPlayPass(): Boolean = isPlayPassMember()

    @JvmStatic
    fun isPlayPassMember(): Boolean = purchases()?.isPlayPassMember ?: false

    /** Remove-ads is bought. */
    @JvmStatic
    fun isAllow(): Boolean = isNoAdPurchased()

    @JvmStatic
    fun isNoAdPurchased(): Boolean = purchases()?.isNoAd ?: false

    @JvmStatic
    fun isUnlockAll(): Boolean = isUnlockAllPurchased()

    @JvmStatic
    fun isUnlockAllPurchased(): Boolean = purchases()?.isUnlockAll ?: false

    @JvmStatic
    fun isSubscribeVip(): Boolean = purchases()?.isSubscribeVip ?: false

    @JvmStatic
    fun isSubscribed(): Boolean = isSubscribeVip()

    @JvmStatic
    fun isVipSku(sku: String): Boolean = ResourceHelper.isVipTag(sku)

    /** The account page (the subscription and its purchases) has no store module to read. */
    @JvmStatic
    fun isAccountHidden(): Boolean = purchases() == null

    @JvmStatic
    fun getAccount(): BaseData? = if (AccountManager.isEnable()) AccountManager.data else null

    /** The signed-in user, null while nobody is signed in. */
    @JvmStatic
    fun getLoginInfo(): Any? = AccountManager.data.let { if (it.isLogin) it.userInfo else null }

    @JvmStatic
    fun queryHistoryPurchases(type: String, callbackType: String, callbackName: String) {
        purchases()?.queryHistoryPurchasesAsync(type, callbackType, callbackName)
    }

    /**
     * [verified] is the parental check's answer where the caller ran one; the store asks for its
     * own confirmation, so the purchase does not depend on it.
     */
    @JvmStatic
    fun startPurchase(payMethod: PayMethod, callback: Observer<String>?, showLoading: Boolean, verified: Boolean) {
        val store = purchases()
        if (store == null) {
            callback?.onError(IllegalStateException("no store module"))
            return
        }
        store.pay(payMethod, callback, showLoading)
    }

    @JvmStatic
    fun purchase(payMethod: PayMethod, callback: Observer<String>?) {
        startPurchase(payMethod, callback, true, true)
    }

    /** Store details (prices) of the one-time products [skus]. */
    @JvmStatic
    fun getSkuDetails(skus: List<String>, observer: Observer<List<SkuDetailBean?>?>) {
        val store = purchases()
        if (store == null) {
            observer.onError(IllegalStateException("no store module"))
            return
        }
        store.getSkuDetails(skus.map { PurchaseBean(1, it) }, observer)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun observeSkuDetails(skus: List<String>, observer: Observer<List<SkuDetailBean>?>) {
        getSkuDetails(skus, observer as Observer<List<SkuDetailBean?>?>)
    }
}
