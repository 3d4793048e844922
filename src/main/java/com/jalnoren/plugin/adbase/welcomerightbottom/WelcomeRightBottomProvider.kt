package com.jalnoren.plugin.adbase.welcomerightbottom

import android.app.Activity
import android.content.Context
import android.util.Pair
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.base.AdProvider
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.INativeElementLimit
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.strategy.api.BNative
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener
import com.ralbetec.jalnoren.utils.CollectionUtil

/**
 * 开屏右下角自媒体广告提供者
 */
internal class WelcomeRightBottomProvider : AdProvider<BNative>(10012) {

    override fun getAdLogTag(): String = WelcomeRightBottomAd.getLogTag()

    /**
     * 关闭广告。
     */
    fun close(context: Context?) {
        primaryAd?.close(context)
    }

    override fun loadAd() {
        // Without a current activity no load is attempted, and primaryAd keeps its previous value.
        val activity = App.get().getCurrentActivity() ?: return
        val nativeOption: AdParam.Base = AdParam.Native()
        nativeOption.isDisableOwnAudioAutoPlay = true
        nativeOption.setForcePreloadResReady(true)
        nativeOption.setPreloadRes(true)
        // Material is accepted only if its element list contains 3; see WelcomeElementLimit.
        nativeOption.nativeElementLimit = WelcomeElementLimit()
        val nativeBuilder = BNative()
        nativeBuilder.setParam(nativeOption)
        nativeBuilder.setAdPlacementId(adType)
        nativeBuilder.setListener(object : BNativeListener {

            override fun onClick(baseAdInfo: BAdInfo?) {
                logAd("onClick")
            }

            override fun onClose(baseAdInfo: BAdInfo?) {
                logAd("onClose")
            }

            override fun onFail(error: AdError?) {
                logAd("onFail:${error?.toString()}")
            }

            override fun onLoad(baseAdInfo: BAdInfo?) {
                logAd("onLoad")
            }

            override fun onShow(baseAdInfo: BAdInfo?) {
                logAd("onShow")
            }
        })
        // Every load replaces primaryAd, so show and close act on the most recent builder.
        primaryAd = nativeBuilder
        primaryAd?.load(activity)
    }

    fun showAd(activity: Activity?, container: ViewGroup?) {
        if (activity == null || container == null) return
        // Each show builds a fresh render view and binds it only for AdProviderType.OWN. If the
        // param is null, show is still called but without the custom view.
        val iBaseNativeOption = primaryAd?.param
        if (iBaseNativeOption != null) {
            val baseNativeView = WelcomeRightBottomRenderView()
            val map: MutableMap<AdProviderType, BaseNativeView> = HashMap()
            map[AdProviderType.OWN] = baseNativeView
            iBaseNativeOption.baseNativeViewMap = map
        }
        primaryAd?.show(activity, container,null)
    }

    class WelcomeElementLimit : INativeElementLimit {

        /**
         * An empty list is rejected. Otherwise the list passes exactly when it contains 3, and
         * other values do not matter.
         */
        override fun isAvailable(list: List<Int>): Boolean {
            if (CollectionUtil.isEmpty(list)) {
                return false
            }
            var checkLegal = false
            if (list.contains(3)) {
                checkLegal = true
            }
            return checkLegal
        }

        override fun isAvailableCustom(adNativeContentBean: AdNativeContentBean?): Pair<Boolean, String>? {
            // null means no extra custom check on the content.
            return null
        }
    }
}
