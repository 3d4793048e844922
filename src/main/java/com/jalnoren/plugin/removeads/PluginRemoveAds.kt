/*
 * Tracks whether the user owns the remove-ads or unlock-all products and exposes that state to the
 * rest of the app as the RemoveAds module. loadData queries the SKU details for four product ids
 * and turns matching SKUs into two flags, which the query methods then read. Queries run after SDK
 * init and again on each home page resume until either flag is set. Interstitial behaviour is
 * delegated to RemoveInterstitialAdsHelper, which is refreshed on init and reset on destroy.
 */
package com.jalnoren.plugin.removeads

import android.app.Activity
import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.base.BBLogger
import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugin.removeads.activity.PurchaseActivity
import com.jalnoren.plugin.removeads.activity.ToSubscribeActivity
import com.jalnoren.plugin.removeads.help.RemoveInterstitialAdsHelper
import com.jalnoren.plugin.removeads.manager.RemoveAdsConfigLogger
import com.jalnoren.plugins.interfaces.IRemoveAdsPlugin
import com.jalnoren.plugins.pao.AccountPao
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import rx.Observer

/**
 * Description:免广告
 */
class PluginRemoveAds(context: Context) : BaseAppModule<IRemoveAdsPlugin>(context),
    IRemoveAdsPlugin {
    /**
     * Both flags start false and loadData only ever sets them to true; they are public, so code
     * outside this class can also write them.
     */
    var hasRemoveAll = false
    var hasRemoveAd = false

    override fun init() {
        RemoveInterstitialAdsHelper.onConfigUpdate()

    }

    override fun getModuleName(): String {
        return "RemoveAds"
    }

    override fun desc(): String {
        return "RemoveAds"
    }

    protected override fun getModuleImpl(): IRemoveAdsPlugin {
        return this
    }

    /**
     * Without a current activity there is nothing to start the page from, so the call returns
     * silently.
     */
    override fun show(source: SubscribeSourceRouteBean) {
        if (App.getInstance().curAct == null) {
            return
        }
        BBLogger.log("remove_ad_entry_tag", "show")

        PurchaseActivity.start(App.getInstance().curAct, source)
    }

    override fun showToSubscribeDialog() {
        if (App.getInstance().curAct == null) {
            return
        }
        ToSubscribeActivity.launch(App.getInstance().curAct);
    }

    override fun hasRemoveAd(): Boolean {
        return hasRemoveAd
    }

    override fun hasRemoveAll(): Boolean {
        // A missing config or unlockAllDialog counts as not shown, so an owned unlock_all with no
        // dialog config still returns false.
        val isShow = RemoveAdEntryConfigBean.create().unlockAllDialog?.isShow ?: false
        return hasRemoveAll && isShow
    }

    override fun needShowAdView(): Boolean {
        LogUtil.d(
            "remove_ad_entry_tag",
            "needShowAdView hasRemoveAd：$hasRemoveAd hasRemoveAll：$hasRemoveAll"
        )
        // This uses the raw flags, unlike hasRemoveAll, so the unlockAllDialog config has no
        // effect on this result.
        return hasRemoveAd || hasRemoveAll
    }

    override fun onHomePageResume(currentHomePageActivity: Activity?) {
        super.onHomePageResume(currentHomePageActivity)
        // Once either product has been found, later home page resumes stop querying again.
        if (!hasRemoveAll && !hasRemoveAd) {
            loadData()
        }
    }

    override fun afterSDKInit() {
        super.afterSDKInit()
        // Loading is skipped entirely when the app context has not been set up.
        if (AppContextHolder.isInitialized()) {
            loadData()
            // The page's switches write the purchase flags, so it exists in debug builds only.
            if (AppContextHolder.isDebug()) {
                RemoveAdsConfigLogger.showDebugDialog()
            }
        }
    }

    override fun destroy() {
        RemoveInterstitialAdsHelper.reset()
    }

    override fun isCanRemoveAds(): Boolean {
        return RemoveInterstitialAdsHelper.canRemoveAds()
    }

    private fun loadData() {
        LogUtil.d("remove_ad_entry_tag", "RemoveAds loadData")

        AccountPao.getSkuDetails(
            arrayListOf("remove_ads", "unlock_all", "unlock_all2", "unlock_all3"),
            object : Observer<List<SkuDetailBean?>?> {
                override fun onCompleted() {
                    LogUtil.d("remove_ad_entry_tag", "getSkuDetails onCompleted")
                }

                override fun onError(e: Throwable?) {
                    LogUtil.d("remove_ad_entry_tag", "getSkuDetails onError:$e")
                }

                // A null list leaves both flags as they were, and onError only logs, so a failed
                // query changes nothing either. For example, a list holding unlock_all2 and
                // remove_ads sets both flags, while an empty list sets neither.
                override fun onNext(list: List<SkuDetailBean?>?) {
                    if (list != null) {
                        if (AppContextHolder.isDebug()) {
                            LogUtil.d("remove_ad_entry_tag", "list:" + JsonUtil.toJson(list))
                        }
                        for (bean in list) {
                            if (bean!!.sku == "remove_ads") {
                                hasRemoveAd = true
                            } else if (bean.sku == "unlock_all"
                                || bean.sku =="unlock_all2"
                                || bean.sku =="unlock_all3"
                            ) {
                                hasRemoveAll = true
                            }
                        }
                    }
                }
            })

    }

}
