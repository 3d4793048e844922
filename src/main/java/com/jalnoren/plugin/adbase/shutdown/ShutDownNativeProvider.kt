/*
 * Loads, describes and renders one native ad for the shutdown placement. loadAd builds a sized
 * request from the current orientation and stores the new BNative as primaryAd. buildMediaBean
 * reads the first native item of that ad's available info and maps it into an AdMediaBean
 * according to the provider type. createAdView gives a ShutDownNativeView to the ad's params and
 * shows the ad into a new RelativeLayout. While primaryAd is still null, createAdView returns an
 * empty layout, closeAd does nothing and buildMediaBean falls into its third-party branch, so
 * loadAd needs to have run first.
 */
package com.jalnoren.plugin.adbase.shutdown

import android.app.Activity
import android.content.Context
import android.util.Pair
import android.view.View
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.NativeAdManager
import com.jalnoren.plugin.adbase.base.AdProvider
import com.jalnoren.plugin.adbase.shutdown.render.ShutDownNativeView
import com.jalnoren.utils.UIUtil2
import com.google.gson.Gson
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.INativeElementLimit
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.strategy.api.BNative
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener
import com.ralbetec.jalnoren.baseservice.bean.AdMediaBean
import com.ralbetec.jalnoren.utils.CollectionUtil

class ShutDownNativeProvider : AdProvider<BNative>(2) {
    override fun getAdLogTag(): String {
        return ShutDownAd.instance.getLogTag()
    }

    private fun getOpenType(invokeTypeCode: String?): String {
        // Only the exact code "NoOperate" maps to "0"; any other value, null included, gives
        // "other".
        return if ("NoOperate" == invokeTypeCode) {
            "0" //无操作
        } else {
            "other"
        }
    }

    fun buildMediaBean(): AdMediaBean {
        val adMediaBean = AdMediaBean()
        val bAdInfo = primaryAd?.availableBAdInfo
        val adNativeBean = bAdInfo?.adNativeList?.firstOrNull()
        // The ad unit's provider type picks one of three mappings. A null ad or unit fails both
        // identity checks and ends in the final branch.
        if (AdProviderType.OWN === bAdInfo?.adUnit?.adProviderType) {
            adMediaBean.title = adNativeBean?.content?.title.orEmpty()
            adMediaBean.btnText = adNativeBean?.content?.btnText.orEmpty()
            adMediaBean.adType = "ad"
            adMediaBean.openType = getOpenType(adNativeBean?.content?.invokeTypeCode)
        } else if (AdProviderType.WEMEDIA === bAdInfo?.adUnit?.adProviderType) {
            logAd("add data 0000")
            val content = adNativeBean?.content
            if (content != null) {
                adMediaBean.adType = "selfad"
                logAd("add data 1111")
                // The safe casts turn a missing key or a value of another type into null. For
                // audioTime that null falls back to 0, so a value stored as Long would also give
                // 0.
                adMediaBean.appKey = content.weMediaMap["appKey"] as? String
                adMediaBean.appName = content.weMediaMap["appName"] as? String
                adMediaBean.audioTime = content.weMediaMap["audioTime"] as? Int ?: 0
                logAd("adMediaBean.audioTime:" + adMediaBean.audioTime)
                // The relay reads adMediaBean.mIWeMediaClickCallback only when a click arrives, so
                // the caller can attach that callback to the returned bean after this method
                // returns.
                content.weMediaClickCallback = object : AdNativeContentBean.IWeMediaClickCallback {
                    override fun actionState(
                        state: Int,
                        params: Map<String, String>?,
                        webFinishCallBack: Runnable,
                        onStateCallBack: Runnable
                    ) {
                        logAd("actionState:adbase:$state")
                        logAd("actionState:adbase:" + Gson().toJson(params))
                        adMediaBean.mIWeMediaClickCallback.actionState(state, params, webFinishCallBack, onStateCallBack)
                    }

                    override fun filterCallback(): Boolean {
                        return adMediaBean.mIWeMediaClickCallback.filterCallback()
                    }
                }
            }
        } else {
            adMediaBean.adType = "thirdad"
            adMediaBean.isDownloadApp = adNativeBean?.content?.isDownloadApp == true
        }
        return adMediaBean
    }

    fun createAdView(
        closeViewList: MutableList<out View>,
        clickViewList: MutableList<out View>,
        activity: Activity?
    ): View? {
        // The view is set as the default native view before show, so the ad is drawn with this
        // placement's layout into the new RelativeLayout.
        val view = ShutDownNativeView()
        view.closeViews = closeViewList
        view.clickViews = clickViewList
        primaryAd?.getParam()?.setDefaultBaseNativeView(view)
        val layout = RelativeLayout(activity)
        primaryAd?.show(activity, layout, null)
        // The layout is returned even when primaryAd is null, in which case it stays empty.
        return layout
    }

    fun closeAd(context: Context?, isForce: Boolean = false) {
        primaryAd?.close(context, isForce)
    }

    fun scaleSize(width: Int): Int {
        // Converts pixels to dip. For example, the portrait width of 988 passes through here
        // before it is set on the request.
        return UIUtil2.pxToDip(width)
    }

    override fun loadAd() {
        // With no current activity nothing loads, and primaryAd keeps whatever it held before.
        val activity = App.getInstance().currentActivity
        if (activity == null) {
            return
        }
        val nativeParam = AdParam.Native().apply {
            // Portrait asks for 988 by 484 before conversion and landscape for 1071 by 519.
            // Orientation is read once here, so the size is fixed at load time.
            width = scaleSize(if (App.getInstance().isPortrait) 988 else 1071)
            height = scaleSize(if (App.getInstance().isPortrait) 484 else 519)
            isLandscape = !App.getInstance().isPortrait
            setPreLoadNextApiPriority(true)
            isPreLoadNext = true
            weMediaAdParam = NativeAdManager.getInstance().exitAdParam
            nativeElementLimit = ElementLimit()
        }
        // Each load replaces primaryAd with a new BNative; the previous instance is not closed
        // here.
        primaryAd = BNative().apply {
            param = nativeParam
            setAdPlacementId(adType)
            // Every callback only writes a log line; results are read later through primaryAd.
            listener = object : BNativeListener {
                override fun onLoad(adInfo: BAdInfo?) {
                    logAd("onLoad")
                }

                override fun onFail(adError: AdError?) {
                    logAd("onFail:" + adError.toString())
                }

                override fun onShow(adInfo: BAdInfo?) {
                    logAd("onShow")
                }

                override fun onClose(adInfo: BAdInfo?) {
                    logAd("onClose")
                }

                override fun onClick(adInfo: BAdInfo?) {
                    logAd("onClick")
                }
            }
        }
        primaryAd?.load(activity)
    }

    internal class ElementLimit : INativeElementLimit {
        /**
         * Accepts an ad only when the visible-position list is non-empty and contains 3 or 4. For
         * example, [1, 2] is rejected and [2, 4] is accepted.
         */
        override fun isAvailable(elementVisiblePositionList: MutableList<Int>): Boolean {
            if (CollectionUtil.isEmpty(elementVisiblePositionList)) {
                return false
            }
            return elementVisiblePositionList.contains(3) || elementVisiblePositionList.contains(4)
        }

        override fun isAvailableCustom(adNativeContentBean: AdNativeContentBean?): Pair<Boolean, String>? {
            // Returning null applies no custom content check.
            return null
        }
    }

}
