/*
 * Loads and shows the welcome-page interstitial for placement 4. load builds the params and a new
 * BInterstitial whose listener logs each event and forwards it to the caller's listener, then
 * loads it on the current activity. loadAd is empty, so loading happens only through load. show
 * picks a render view from the first own ad's picture type, adds a WEMEDIA view and displays the
 * ad. close then closes and destroys the same instance.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.app.Activity
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.NativeAdManager
import com.jalnoren.plugin.adbase.base.AdProvider
import com.jalnoren.plugin.adbase.welcomeinsert.renderview.WeMediaInterstitialRenderView2
import com.jalnoren.plugin.adbase.welcomeinsert.renderview.WelcomeInsertRenderView
import com.jalnoren.plugin.adbase.welcomeinsert.renderview.WelcomeInsertRenderViewPlain
import com.jalnoren.plugin.adbase.welcomeinsert.renderview.WelcomeInsertSimpleRenderView
import com.jalnoren.plugin.adbase.widget.InsertSkipView
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener

/**
 * 描述：欢迎页后插屏广告，由外部传入监听器后通过 [load] 加载
 *
 */
class WelcomeInsertInterstitialAd : AdProvider<BInterstitial>(
    // 4：欢迎页插屏广告类型
    4
) {

    override fun getAdLogTag() = WelcomeInsertAdManager.getLogTag()

    private var interstitialParam: AdParam.Interstitial? = null

    override fun loadAd() {}

    fun load(listener: BInterstitialListener?) {
        // Without a current activity this returns before touching interstitialParam or primaryAd,
        // so both keep the values from any earlier load.
        val activity = App.get().getCurrentActivity() ?: return

        interstitialParam = AdParam.Interstitial().apply {
            // 关闭按钮
            baseSkipView = InsertSkipView()
            // 结构化数据是否需要预加载资源
            setPreloadRes(true)
            // 预加载资源完成后才回调广告加载成功
            setForcePreloadResReady(true)
            setSelfLoadImage(true)
            setShowSkipViewOnReady(true)
            // The WEMEDIA parameters are taken from NativeAdManager when the ad loads, not when it
            // shows.
            weMediaAdParam = NativeAdManager.getInstance().getWelcomeAdParam()
        }

        primaryAd = BInterstitial().apply {
            setParam(interstitialParam)
            setAdPlacementId(adType)
            setListener(object : BInterstitialListener {
                override fun onClick(adInfo: BAdInfo?) {
                    logAd("onClick")
                    listener?.onClick(adInfo)
                }

                override fun onClose(adInfo: BAdInfo?) {
                    logAd("onClose")
                    listener?.onClose(adInfo)
                }

                override fun onFail(error: AdError?) {
                    logAd("onFail")
                    listener?.onFail(error)
                }

                override fun onLoad(adInfo: BAdInfo?) {
                    logAd("onLoad")
                    listener?.onLoad(adInfo)
                }

                override fun onShow(adInfo: BAdInfo?) {
                    logAd("onShow")
                    listener?.onShow(adInfo)
                }
            })
        }
        primaryAd?.load(activity)
    }

    fun show(activity: Activity?) {
        if (activity == null) {
            logAd("activity为空")
            return
        }

        // 依据自有广告的图片类型，选择默认的渲染 view
        interstitialParam?.apply {
            val customNativeView = primaryAd?.let {
                it.getAvailableBAdInfo()?.adNativeList?.firstOrNull()?.let { ad ->
                    when (ad.content?.ownPicType) {
                        3 ->
                            WelcomeInsertSimpleRenderView(primaryAd)

                        2 ->
                            WelcomeInsertRenderView(primaryAd)

                        else ->
                            WelcomeInsertRenderViewPlain(primaryAd)
                    }
                }
            } ?: WelcomeInsertRenderViewPlain(primaryAd)
            // The plain view is also chosen when there is no primaryAd, no available ad info or an
            // empty ad list.
            setDefaultBaseNativeView(customNativeView)
        }

        // 自定义自媒体广告展示
        interstitialParam?.baseNativeViewMap = hashMapOf<AdProviderType, BaseNativeView>().apply {
            // Each show replaces the map with a new one that holds only this WEMEDIA entry.
            this[AdProviderType.WEMEDIA] = WeMediaInterstitialRenderView2()
        }

        // The params are set again so the render choices made above reach the ad before it shows.
        primaryAd?.setParam(interstitialParam)

        primaryAd?.show(activity)

    }

    fun close(activity: Activity) {
        primaryAd?.close(activity)
        // primaryAd is not cleared here and stays the destroyed instance until load replaces it.
        primaryAd?.destroy(activity)
    }

}
