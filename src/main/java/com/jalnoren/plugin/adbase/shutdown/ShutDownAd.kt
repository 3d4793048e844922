/*
 * Holds a single shared controller for the shutdown native ad and decides whether it may load or
 * show. When BBPayHelper.isPaid() is true, isCanLoad refuses and records an IS_VIP show failure.
 * createAdView, mediaBean and closeAd all forward to the one ShutDownNativeProvider passed to
 * AdController.
 */
package com.jalnoren.plugin.adbase.shutdown

import android.app.Activity
import android.content.Context
import android.view.View
import com.jalnoren.app.App
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.base.AdController
import com.jalnoren.plugin.adbase.utils.AdStatUtil
import com.ralbetec.jalnoren.ad.strategy.api.BNative
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.baseservice.bean.AdMediaBean

class ShutDownAd private constructor() : AdController<BNative, ShutDownNativeProvider>(ShutDownNativeProvider()) {

    companion object {
        /**
         * Created eagerly. The private constructor makes every caller share this instance, and
         * with it one provider and its loaded ad.
         */
        val instance: ShutDownAd = ShutDownAd()
    }

    override fun getLogTag(): String {
        return "ShutDown_TAG"
    }

    override fun shouldRetryOnFail(): Boolean {
        return true
    }

    override fun isCanLoad(fromServer: Boolean): Boolean {
        if (BBPayHelper.isPaid()) {
            logController("已经付费不展示广告")
            // The failure is recorded before returning false, so each refused attempt by a paid
            // user is counted once here.
            AdStatUtil.trackAdShowResult(provider.adType, false, StatConst.ShowFailReason.IS_VIP)
            return false
        }
        return super.isCanLoad(fromServer)
    }

    val mediaBean: AdMediaBean
        get() = provider.buildMediaBean()

    fun createAdView(
        closeViewList: MutableList<out View>,
        clickViewList: MutableList<out View>
    ): View? {
        if (!isCanLoad()) {
            return null
        }
        // Returns null without touching the provider when no activity is current, because the
        // provider needs one to build its layout.
        val activity: Activity? = App.getInstance().currentActivity
        if (activity == null) {
            return null
        }
        return provider.createAdView(closeViewList, clickViewList, activity)
    }

    fun closeAd(context: Context?, isForce: Boolean = false) {
        provider.closeAd(context, isForce)
    }

}
