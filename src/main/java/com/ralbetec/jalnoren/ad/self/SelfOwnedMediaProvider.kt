/*
 * Connects the self-owned ad source to the BaseAdProvider framework. The five-argument init moves
 * the provider through setIniting, BaseConfig setup and receiver registration, then setInited with
 * the appId, and reports the outcome through the optional callback. getHelperClass picks the
 * helper class for each ad format. Native gets SOMNativeHelper directly, and the other listed
 * formats get hybrid wrappers built on it. destroy undoes the receiver registration made during
 * init.
 */
package com.ralbetec.jalnoren.ad.self

import android.app.Activity
import android.content.Context

import com.ralbetec.jalnoren.ad.apibase.BaseConfig
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BaseAdProvider
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.self.helper.SOMNativeHelper
import com.ralbetec.jalnoren.ad.self.helper.hybrid.SOMBannerHybridNativeHelper
import com.ralbetec.jalnoren.ad.self.helper.hybrid.SOMInterstitialHybridNativeHelper
import com.ralbetec.jalnoren.ad.self.helper.hybrid.SOMRewardVideoHybridNativeHelper
import com.ralbetec.jalnoren.ad.self.helper.hybrid.SOMSplashHybridNativeHelper
import com.ralbetec.jalnoren.ad.self.helper.hybrid.SOMVideoPatchHybridNativeHelper

class SelfOwnedMediaProvider : BaseAdProvider() {
    /**
     * A fixed version string that does not depend on whether init has run.
     */
    override fun getVersion(): String = "2.4.11.0"

    override fun init(context: Context, adConfig: AdConfig) {
        //空实现
    }

    override fun init(
        context: Context, activity: Activity?,
        appId: String, appKey: String?, initCallback: BaseAdProvider.IInitCallback?
    ) {
        // If BaseConfig.init or registerReceiver throws, setInited and onSuccess are skipped. The
        // exception is logged and onFail is sent instead. A null callback silently drops either
        // outcome.
        try {
            setIniting()
            BaseConfig.init(context)
            // Paired with destroy, which unregisters them.
            BaseConfig.registerReceiver(context)
            setInited(appId)
            initCallback?.onSuccess()
        } catch (e: Exception) {
            LogUtil.e({ "SelfOwnedMediaProvider init" }, e)
            initCallback?.onFail()
        }
    }

    override fun destroy(context: Context) {
        BaseConfig.unregisterReceiver(context)
    }

    /**
     * Does nothing: the consent status is ignored by this provider.
     */
    override fun updatePersonalData(status: Boolean) {
    }

    override fun getHelperClass(context: Context, param: AdParam.Base): Class<*>? {
        // Matches on the runtime subtype of param. Any subtype not listed here returns null, so
        // the caller gets no helper class for that format.
        return when (param) {
            is AdParam.Banner -> SOMBannerHybridNativeHelper::class.java
            is AdParam.Splash -> SOMSplashHybridNativeHelper::class.java
            is AdParam.Interstitial -> SOMInterstitialHybridNativeHelper::class.java
            is AdParam.Native -> SOMNativeHelper::class.java
            is AdParam.VideoPatch -> SOMVideoPatchHybridNativeHelper::class.java
            is AdParam.RewardVideo -> SOMRewardVideoHybridNativeHelper::class.java
            else -> null
        }
    }
}
