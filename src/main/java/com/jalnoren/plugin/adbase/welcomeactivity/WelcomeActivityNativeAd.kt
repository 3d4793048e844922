/*
 * Builds, loads and shows the native ad for placement 5 on the welcome page. loadAd creates a new
 * BNative with preload settings, the element filter and a listener that only logs, then loads it
 * on the current activity. show later sets a self-render view for own ads and displays the ad into
 * the given container, and close closes it. All three act on primaryAd, so show and close reach
 * whatever loadAd last created.
 */
package com.jalnoren.plugin.adbase.welcomeactivity

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.base.AdProvider
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.strategy.api.BNative
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener

/**
 * 描述：WelcomeActivity 原生广告
 */
class WelcomeActivityNativeAd : AdProvider<BNative>(
    // 5：WelcomeActivity 原生广告类型
    5
) {

    override fun getAdLogTag() =
        WelcomeActivityAdManager.getLogTag()

    fun close(context: Context?) {
        primaryAd?.close(context)
    }

    override fun loadAd() {
        // With no current activity nothing is built, and any earlier primaryAd stays in place.
        val activity = App.get().getCurrentActivity() ?: return

        // 设置广告参数
        val nativeParam = AdParam.Native()
        // Own-ad audio does not autoplay, and resources are preloaded, with load success held
        // until they are ready.
        nativeParam.setDisableOwnAudioAutoPlay(true)
        nativeParam.setForcePreloadResReady(true)
        nativeParam.setPreloadRes(true)

        // 设置元素限制
        nativeParam.setNativeElementLimit(WelcomeActivityElementLimit())

        // 设置数据
        primaryAd = BNative().apply {
            setParam(nativeParam)
            setAdPlacementId(adType)
            setListener(object : BNativeListener {
                override fun onClick(adInfo: BAdInfo?) {
                    logAd("onClick")
                }

                override fun onClose(adInfo: BAdInfo?) {
                    logAd("onClose")
                }

                override fun onFail(error: AdError?) {
                    // On a null error, toString() gives the text null rather than throwing.
                    logAd("onFail:${error.toString()}")
                }

                override fun onLoad(adInfo: BAdInfo?) {
                    logAd("onLoad")
                }

                override fun onShow(adInfo: BAdInfo?) {
                    logAd("onShow")
                }
            })
        }
        primaryAd?.load(activity)
    }

    fun show(activity: Activity?, nativeViewContainer: ViewGroup?) {
        if (activity == null || nativeViewContainer == null) return
        primaryAd?.let {
            val param = it.getParam()
            // Without params the render map is not set, but show below still runs.
            if (param != null) {
                val baseNativeViewMap = hashMapOf<AdProviderType, BaseNativeView>()
                // 自有广告自渲染
                baseNativeViewMap[AdProviderType.OWN] = WelcomeActivityRenderView()
                param.setBaseNativeViewMap(baseNativeViewMap)
            }
        }
        primaryAd?.show(activity, nativeViewContainer, null)
    }
}
