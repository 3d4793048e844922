/*
 * Loads and shows an interstitial ad through one BInterstitial kept as the provider's primary ad.
 * loadAd builds the AdParam and the BInterstitial with its listener only while no primary ad
 * exists, then calls load on every call. showAd reuses that stored param, picks a render view and
 * skip view from the loaded ad's content or unit, and shows it. Listener callbacks cancel or
 * schedule retries, track memory limits, and report finish to the InterstitialListener set by
 * showAd. param is assigned only in loadAd, so views are attached in showAd only after loadAd has
 * run.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.AdTestSettings
import com.jalnoren.plugin.adbase.NativeAdManager
import com.jalnoren.plugin.adbase.base.AbstractNativeRenderView
import com.jalnoren.plugin.adbase.base.AdProvider
import com.jalnoren.plugin.adbase.core.ActivationTracker
import com.jalnoren.plugin.adbase.interstitial.render.InterstitialAdRender
import com.jalnoren.plugin.adbase.interstitial.render.InterstitialAdRenderB
import com.jalnoren.plugin.adbase.interstitial.render.InterstitialAdRenderC
import com.jalnoren.plugin.adbase.interstitial.render.ThirdPartyInterstitialRender
import com.jalnoren.plugin.adbase.interstitial.render.WeMediaInterstitialRender
import com.jalnoren.plugin.adbase.interstitial.render.native_.InterstitialLinearNativeRender
import com.jalnoren.plugin.adbase.interstitial.render.native_.NativeInterstitialRenderLp
import com.jalnoren.plugin.adbase.interstitial.render.native_.NativeInterstitialRenderPl
import com.jalnoren.plugin.adbase.interstitial.render.native_.NativeInterstitialRenderPp
import com.jalnoren.plugin.adbase.widget.InsertSkipView
import com.jalnoren.plugins.ad.AdRegistry
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseSkipView
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.manager.AppStateReporter
import com.taldavex.magina.autolayout.AutoLayout
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlin.math.min

class InterstitialAd2 : AdProvider<BInterstitial>(21) {

    /**
     * Set by loadAd when it creates the BInterstitial; showAd adds skip and render views to it. It
     * stays null until then.
     */
    private var param: AdParam.Interstitial? = null

    /**
     * Render view chosen by showAd or set through setNativeView; pause, resume and click callbacks
     * forward to it.
     */
    private var nativeView: AbstractNativeRenderView? = null

    /**
     * Replaced on each showAd and cleared by clearListener; the ad listener calls onFinish on it
     * when the ad closes or fails without a retry.
     */
    private var listener: InterstitialListener? = null

    /**
     * Computed on first use and cached, so later changes to GlobalParam.interstitialRetryNumber
     * are not picked up.
     */
    private var retryList: List<Long>? = null

    /**
     * 标识当前是否出现内存不足的情况
     */
    private var memoryLimited = false

    private var unusedFlag =false

    override fun getAdLogTag(): String {
        return InterstitialAdManager.getLogTag()
    }

    /**
     * 关闭广告
     * @param activity 当前页面所属的Activity
     */
    fun closeAd(activity: Activity) {
        logAd("close")
        getPrimaryAd()?.close(activity)
    }

    fun setNativeView(nativeView: AbstractNativeRenderView?) {
        this.nativeView = nativeView
    }

    override fun pauseAd(activity: Activity?) {
        super.pauseAd(activity)
        nativeView?.onActivityCreate(activity)
    }

    override fun resumeAd(activity: Activity?) {
        super.resumeAd(activity)
        nativeView?.onActivityClose(activity)
    }

    fun isMemoryLimited(): Boolean {
        return memoryLimited
    }

    fun getNativeView(): AbstractNativeRenderView? {
        return nativeView
    }

    /**
     * Keeps only the first interstitialRetryNumber delays of the base schedule. For example, a
     * base list of 5 delays with a limit of 2 keeps the first two, and a limit of 8 keeps all 5.
     */
    override fun getRetryDelays(): List<Long> {
        val max = GlobalParam.interstitialRetryNumber
        if (this.retryList == null) {
            val delays = super.getRetryDelays()
            this.retryList = delays.subList(0, min(max, delays.size))
        }
        return this.retryList!!
    }

    /**
     * With no placement config, no retry is allowed. A retry is also refused while fewer than
     * interstitialFirstTime milliseconds have passed since the latest activation: with a limit of
     * 60000 and activation 20000 ms ago, it returns false.
     */
    override fun shouldRetry(): Boolean {
        // 激活时间是否在首刷限制之内
        val placementConfig = AdManager.getPlacementConfig(getAdType())
        if (placementConfig == null) {
            return false
        } else if (placementConfig.interstitialFirstTime > 0
            && System.currentTimeMillis() - ActivationTracker.INSTANCE.getLatestActivateTime()
            < placementConfig.interstitialFirstTime
        ) {
            logAd("不展示，当前处于首次展示限制时间内")
            return false
        }
        return true
    }

    /**
     * 判断nativeView是否存在且准备好了
     * @return 准备好了则返回true
     */
    fun isNativeViewReady(): Boolean {
        // A missing view counts as not ready; otherwise readiness is what shouldKeepAlive reports.
        return if (nativeView != null) nativeView!!.shouldKeepAlive() else false
    }

    override fun needsReload(): Boolean {
        // Returns false when there is no primary ad.
        return getPrimaryAd()?.isWeMediaSuccessAndOtherFail() ?: false
    }

    fun isNotHybrid(): Boolean {
        val interstitial = getPrimaryAd()
        val bInfo = interstitial?.availableBAdInfo
        val adUnit = bInfo?.adUnit
        // A missing ad, info or unit counts as not hybrid, and so does any hybridType other than
        // 0.
        val isNotHybrid = interstitial == null || bInfo == null
                || adUnit == null || adUnit.hybridType != 0
        return isNotHybrid
    }

    /**
     * 显示广告
     */
    fun showAd(activity: Activity, listener: InterstitialListener?) {
        logAd("show")
        // The listener is replaced before the null check, so even a show that returns early drops
        // the previous listener.
        this@InterstitialAd2.listener = listener
        val interstitial: BInterstitial? = getPrimaryAd()
        if (interstitial == null) {
            logAd("show: bAd 为空，无法展示")
            return
        }

        // The Ref holder lets selectRender and fallbackRender swap the skip view, which is read
        // back after the render is chosen.
        val skipView = Ref.ObjectRef<IBaseSkipView>()
        skipView.element = InsertSkipView()

        param?.let {
            // With no native bean, the third-party render is used. ownPicType 1 or 2 gives render
            // B, 3 gives render C with a 38f skip view, and 4 gives the default render. Any other
            // value uses selectRender only for ADMOB units with hybridType 1, and otherwise uses
            // the third-party render.
            val bean = interstitial.availableBAdInfo?.adNativeList?.firstOrNull()
            it.defaultBaseNativeView = if (bean == null) {
                fallbackRender(skipView)
                nativeView
            } else when (bean.content?.ownPicType) {
                1, 2 -> InterstitialAdRenderB(interstitial).also { nativeView = it }
                3 -> InterstitialAdRenderC(interstitial).also {
                    nativeView = it
                    skipView.element = InsertSkipView(38f)
                }
                4 -> InterstitialAdRender(interstitial).also { nativeView = it }
                else -> {
                    if (interstitial.availableBAdInfo?.adUnit?.adProviderType == AdProviderType.ADMOB
                        && interstitial.availableBAdInfo?.adUnit?.hybridType == 1
                    ) {
                        selectRender(skipView)
                        nativeView
                    } else {
                        fallbackRender(skipView)
                        nativeView
                    }
                }
            } ?: fallbackRender(skipView).let { nativeView }
        }
        param?.setBaseSkipView(skipView.element)
        // A new WEMEDIA render is registered on every show, next to the chosen default native
        // view.
        param?.setBaseNativeViewMap(HashMap<AdProviderType, BaseNativeView>().also {
            it[AdProviderType.WEMEDIA] = WeMediaInterstitialRender()
        })
        // The param is set again after the views are attached, so the ad shows with the choices
        // made above.
        interstitial.setParam(param)
        interstitial.show(activity)
    }

    /**
     * When App.get().isLand is false, the Pl render is used only if the layout is not
     * default-landscape and the asset is landscape; otherwise Pp is used. When isLand is true, the
     * linear render is used unless both checks are false, which gives Lp.
     */
    private fun selectRender(skipView: Ref.ObjectRef<IBaseSkipView>) {
        skipView.element = CountdownSkipView()
        if (!App.get().isLand) {
            if (InterstitialNativeManager.isDefaultLand()) {
                nativeView = NativeInterstitialRenderPp()
            } else {
                if (InterstitialNativeManager.getIsLandAsset()) {
                    nativeView = NativeInterstitialRenderPl()
                } else {
                    nativeView = NativeInterstitialRenderPp()
                }
            }
        } else {
            if (InterstitialNativeManager.isDefaultLand()) {
                nativeView = InterstitialLinearNativeRender()
            } else {
                if (InterstitialNativeManager.getIsLandAsset()) {
                    nativeView = InterstitialLinearNativeRender()
                } else {
                    nativeView = NativeInterstitialRenderLp()
                }
            }
        }
    }

    /**
     * Pairs ThirdPartyInterstitialRender with the countdown skip view whenever no own or ADMOB
     * hybrid render applies.
     */
    private fun fallbackRender(skipView: Ref.ObjectRef<IBaseSkipView>) {
        skipView.element = CountdownSkipView()
        nativeView = ThirdPartyInterstitialRender()
    }

    /**
     * 拉取广告
     */
    override fun loadAd() {
        logAd("request")
        AppStateReporter.getInstance().setState(
            "appState", "InterstitialHelper.request()"
        )
        // 如果当前已经在显示状态，禁止重复拉取
        if (getPrimaryAd()?.isShowing == true) {
            return
        }
        // With no top activity, nothing is created or loaded.
        val activity = App.get().topActivity ?: return
        // The param and BInterstitial are built only while no primary ad exists; later calls
        // reload the existing ad with the same listener and param.
        if (getPrimaryAd() == null) {
            val param = AdParam.Interstitial()

            // The ad size comes from the AutoLayout dimensions at the moment the ad is created.
            param.width = AutoLayout.getWidth()
            param.height = AutoLayout.getHeight()
            param.isPreLoadWeb = true
            param.isPreLoadNextApiPriority = true
            param.isPreLoadNext = true
            param.isSelfLoadImage = true
            param.isShowLogo = true
            param.weMediaAdParam = NativeAdManager.getInstance().buildInterstitialAdParam()
            param.nativeElementLimit = InterstitialElementLimit()

            this.param = param

            val interstitial = BInterstitial()
            interstitial.setParam(param)
            interstitial.setAdPlacementId(getAdType())
            interstitial.setListener(object : BInterstitialListener {

                override fun onLoad(bInfo: BAdInfo?) {
                    logAd("onLoad")
                    // A successful load stops any retry that onFail scheduled earlier.
                    cancelRetryTimer()
                    val bean = bInfo?.adNativeList?.firstOrNull()
                    // 按测试设置清除原生广告素材
                    if (AppContextHolder.isContextReady() && AdTestSettings.isRemoveNativeAssets
                        && bean != null
                    ) {
                        // Removes the video flag, images and width, so the render gets no media.
                        bean.content.setHasVideo(false)
                        bean.content.imgList.clear()
                        bean.content.width = 0
                    }

                    // Success clears the flag set by a memory-limit failure.
                    memoryLimited = false
                    // Records whether the asset is landscape; selectRender reads this at show
                    // time.
                    InterstitialNativeManager.checkIsLandAsset(bean)
                }

                override fun onFail(error: AdError?) {
                    logAd("onFail")
                    // Memory-limit errors, render errors and a null error end the flow through
                    // onFinish without a retry. Only the remaining errors call scheduleRetry.
                    if (error?.isMemoryLimitError() == true) {
                        logAd("onFail onFinish isMemoryLimitError ,listener:$listener")
                        memoryLimited = true
                        listener?.onFinish()
                    } else if (error == null || error.isRenderError()) {
                        logAd("onFail onFinish,listener:$listener")
                        this@InterstitialAd2.listener?.onFinish()
                    } else {
                        logAd("onFail startDelayLoad")
                        AppStateReporter.getInstance().setState(
                            "appState", "InterstitialHelper.startDelayLoad"
                        )
                        scheduleRetry()
                    }
                }

                override fun onShow(bInfo: BAdInfo?) {
                    // trackShow here pairs with trackClose in onClose.
                    AdRegistry.welcomeAd.trackShow()
                    InterstitialAdManager.setShowing(true)
                    logAd("onShow")
                }

                override fun onClick(bInfo: BAdInfo?) {
                    logAd("onClick")
                    AppStateReporter.getInstance().setState(
                        "appState", "InterstitialHelper.onClick"
                    )
                    // A click forwards onRenderStart to the current render view.
                    nativeView?.onRenderStart()
                }

                override fun onClose(bInfo: BAdInfo?) {
                    logAd("onClose")
                    AppStateReporter.getInstance().setState(
                        "appState", "InterstitialHelper.onClose"
                    )
                    // The caller is finished before the close is tracked.
                    listener?.onFinish()
                    AdRegistry.welcomeAd.trackClose()
                }

            })
            setPrimaryAd(interstitial)
        }
        getPrimaryAd()?.load(activity)
    }

    /**
     * Later callbacks reach no caller until the next showAd installs a listener.
     */
    fun clearListener() {
        listener = null
    }
}
