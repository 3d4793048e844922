/*
 * Loads and shows an in-app interstitial ad on the parent center screen through a BNative ad kept
 * as this provider's primary ad. load builds the AdParam.Native, stores it in nativeParam,
 * attaches a listener that logs each event and forwards it to the caller's AdActionListener, and
 * then starts the request. showInto must come after a successful load. It reuses the same param,
 * attaches a render view chosen from the first loaded native entry, and shows the ad in the given
 * container.
 */
package com.jalnoren.plugin.adbase.pcinsert

import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.NativeAdManager
import com.jalnoren.plugin.adbase.base.AdProvider
import com.jalnoren.plugin.adbase.pcinsert.renderview.PcInsertRenderView
import com.jalnoren.plugin.adbase.pcinsert.renderview.PcInsertSimpleRenderView
import com.jalnoren.plugin.adbase.widget.InsertSkipView
import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.WeMediaAdParam
import com.ralbetec.jalnoren.ad.strategy.api.BNative
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener
import com.ralbetec.jalnoren.baseservice.bean.AdActionBean
import com.ralbetec.jalnoren.baseservice.plugins.ad.AdActionListener

/**
 * 家长中心插屏
 */
class ParentCenterInsertAd(adType: Int) : AdProvider<BNative>(adType) {

    /**
     * Set by load and read again by showInto, which attaches the render view to this same object
     * and hands it back to the ad. It stays null until load has run.
     */
    private var nativeParam: AdParam.Native? = null

    override fun getAdLogTag() = PcInsertAd.INSTANCE.getLogTag()

    /**
     * With no current activity this returns before any listener call, so the caller gets neither
     * onRequest nor onFail. Otherwise onRequest fires after the ad has become the primary ad and
     * before its load starts.
     */
    fun load(listener: AdActionListener?) {
        val activity = App.getInstance().currentActivity
        if (activity == null) return
        val nativeAdParam = AdParam.Native()
        nativeAdParam.setWidth(UIUtil2.pxToDip(360))
        nativeAdParam.setHeight(UIUtil2.pxToDip(210))
        nativeAdParam.baseSkipView = InsertSkipView()
        nativeAdParam.setPreloadRes(true)
        nativeAdParam.setForcePreloadResReady(true)
        nativeAdParam.setLandscape(!App.getInstance().isPortrait)
        nativeAdParam.setWeMediaAdParam(createAdParam())
        nativeParam = nativeAdParam
        val nativeAd = BNative()
        nativeAd.setParam(nativeParam)
        nativeAd.setAdPlacementId(getAdType())
        nativeAd.setListener(object : BNativeListener {
            override fun onLoad(info: BAdInfo?) {
                logAd("onLoad")
                listener?.onLoad()
            }

            override fun onShow(info: BAdInfo?) {
                logAd("onShow")
                listener?.onShow()
            }

            override fun onClose(info: BAdInfo?) {
                logAd("onClose")
                listener?.onClose()
            }

            // onFail always gets a new AdActionBean, even when adError is null.
            override fun onFail(adError: AdError?) {
                logAd("onFail")
                val actionBean = AdActionBean()
                actionBean.setMsg(adError?.printStackTrace())
                listener?.onFail(actionBean)
            }

            override fun onClick(info: BAdInfo?) {
                logAd("onClick")
                listener?.onClick()
            }
        })
        setPrimaryAd(nativeAd)
        listener?.onRequest()
        getPrimaryAd()?.load(activity)
    }

    /**
     * 构建自媒体广告参数，界面回调数据交给 NativeAdManager
     */
    fun createAdParam(): WeMediaAdParam? {
        val weMediaAdParam = WeMediaAdParam()
        weMediaAdParam.setImageType(1)
        weMediaAdParam.setPageCodeStr("家长中心插屏")
        weMediaAdParam.setPlaceId(getAdType())
        weMediaAdParam.setProcessNumber(1)
        weMediaAdParam.setAudioMode(1)
        // The placement's UI data is routed through dispatchPlaceUi, so NativeAdManager receives
        // it under this provider's ad type.
        weMediaAdParam.setIPlaceUiCallback { dispatchPlaceUi(it) }
        return weMediaAdParam
    }

    @Suppress("UNCHECKED_CAST")
    private fun dispatchPlaceUi(map: Map<*, *>) {
        // The cast is unchecked, so every key and value is taken as a String without any check.
        NativeAdManager.getInstance().updateUtmData(getAdType(), map as Map<String, String>)
    }

    override fun loadAd() {
        // 加载由 load(listener) 发起
    }

    fun showInto(rootView: ViewGroup?) {
        if (rootView == null) {
            logAd("rootView=null")
            return
        }
        val activity = App.getInstance().currentActivity
        if (activity == null) {
            logAd("activity为空")
            return
        }
        // Only the first native entry of the loaded info is shown. A missing info object or an
        // empty list ends here with a log line.
        val adNativeBean = getPrimaryAd()?.availableBAdInfo?.adNativeList?.firstOrNull()
        if (adNativeBean == null) {
            logAd("adNativeBean=null")
            return
        }
        // An ownPicType of 3 selects the simple render view. Every other value, null included,
        // falls back to PcInsertRenderView. If load has not run, nativeParam is null and no
        // default view is set.
        nativeParam?.setDefaultBaseNativeView(
            when (adNativeBean.content?.ownPicType) {
                1 -> PcInsertRenderView(getPrimaryAd())
                2 -> PcInsertRenderView(getPrimaryAd())
                3 -> PcInsertSimpleRenderView(getPrimaryAd())
                else -> PcInsertRenderView(getPrimaryAd())
            }
        )
        // The param is set again so the primary ad picks up the render view that was just attached
        // before show runs.
        getPrimaryAd()?.setParam(nativeParam)
        getPrimaryAd()?.show(activity, rootView, adNativeBean)
    }

}
