/*
 * Keeps two reward-video ads, a primary and a secondary, and decides which one is loaded, shown
 * and closed. loadAd chooses a slot from the preload flag and the active slot. It builds that
 * slot's BRewardVideo once, with a listener from createListener that reports back into this class.
 * showAd may attach a custom render view, chosen by provider type, before showing. The listener's
 * close and failure callbacks flip the active slot through switchToOtherAd, and onShow preloads
 * the inactive slot. The dismiss listener and the rewarded flag are state shared by showAd and the
 * callbacks.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.base.AbstractRewardView
import com.jalnoren.plugin.adbase.base.AdProvider
import com.jalnoren.plugin.adbase.rewardvideo.render.RewardH5TypeView
import com.jalnoren.plugin.adbase.rewardvideo.render.RewardImageRender
import com.jalnoren.plugin.adbase.rewardvideo.render.RewardVideoRender
import com.jalnoren.plugin.adbase.rewardvideo.render.native_.InterstitialNativeView
import com.jalnoren.plugin.adbase.rewardvideo.render.native_.NativeInterstitialLpView
import com.jalnoren.plugin.adbase.rewardvideo.render.native_.NativeInterstitialPlView
import com.jalnoren.plugin.adbase.rewardvideo.render.native_.NativeInterstitialPpView
import com.jalnoren.plugins.ad.AdRegistry
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideoListener
import com.ralbetec.jalnoren.utils.RxBus

/**
 * 激励视频控制器
 */
class RewardVideoController :
    AdProvider<BRewardVideo>(23) {


    /**
     * Set by showAd and told the reward result by onClose, some onFail paths and clearListener;
     * onClose and clearListener then drop it.
     */
    private var listener: RewardDismissListener? = null
    /**
     * Holds only the H5 own-ad view or the AdMob hybrid view; closeAd destroys it and
     * isNativeShowing reads it.
     */
    private var nativeView: AbstractRewardView? = null
    /**
     * Reset at each showAd and set by onVideoComplete or onReward, so either callback alone counts
     * as a reward.
     */
    private var rewarded = false
    private val currentVideo: BRewardVideo?
        get() = if (isSecondaryActive()) getSecondaryAd() else getPrimaryAd()

    /**
     * Set and cleared within the same switchToOtherAd call, so it only rejects a call made while a
     * switch is in progress.
     */
    @Volatile
    private var switching = false


    /**
     * The scene string labels the logs, and isSubAd records which slot this listener belongs to.
     */
    private fun createListener(scene: String, isSubAd: Boolean) = object : BRewardVideoListener {
        override fun onLoad(info: BAdInfo?) {
            logAd("${scene} onLoad")
            RewardNativeManager.checkIsLandAsset(info?.adNativeList?.firstOrNull())
            RxBus.get().post("TAG_KEY_REWARD_LOADED", true)
            cancelRetryTimer()
        }

        override fun onShow(info: BAdInfo?) {
            logAd("${scene} onShow")
            AdRegistry.welcomeAd.onAdShown()
            logAd("${scene} start reLoad")
            // With loadAd(true) the slot that is not active is loaded, so the next ad is ready
            // while this one plays.
            loadAd(true)
        }

        override fun onFail(error: AdError?) {
            // A failure from the slot that is not active is logged and ignored, so it cannot
            // dismiss or switch the ad in use.
            if (isSubAd != isSecondaryActive()) {
                logAd("${scene} onFail code is ${error?.platformCode} msg is ${error?.platformMSG}")
                logAd("${scene} onFail is not use")
                return
            }
            logAd("${scene} onFail code is ${error?.platformCode} msg is ${error?.platformMSG}")
            // A memory-limit error dismisses, switches slot and returns without scheduling a
            // retry.
            if (error != null && error.isMemoryLimitError()) {
                logAd("bAd1 onFail isMemoryLimitError ,listener:${listener}")
                listener?.onAdDismiss(rewarded)
                switchToOtherAd()
                return
            }
            if (TextUtils.equals(error?.code, "50004")) {
                listener?.onAdDismiss(rewarded)
            }
            error?.let {
                // A non-render error while no ad is showing schedules a retry, and a render error
                // dismisses the caller. A null error does neither and only switches slot.
                if (!error.isRenderError() && !isAdShowing()) {
                    scheduleRetry()
                } else if (error.isRenderError()) {
                    listener?.onAdDismiss(rewarded)
                }
            }
            switchToOtherAd()

        }

        override fun onClick(info: BAdInfo?) {
            logAd("${scene} onClick")
        }

        override fun onClose(info: BAdInfo?) {
            logAd("${scene} onClose")
            listener?.onAdDismiss(rewarded)
            listener = null
            switchToOtherAd()
        }

        override fun onVideoCached(info: BAdInfo?) {
            logAd("${scene} onVideoCached")
        }

        override fun onVideoComplete(info: BAdInfo?) {
            logAd("${scene} onVideoComplete")
            rewarded = true
        }

        override fun onSkip(info: BAdInfo?) {
            logAd("${scene} onSkip")
        }

        override fun onReward(info: BAdInfo?) {
            logAd("${scene} onReward")
            rewarded = true
        }
    }


    /**
     * Cancels any pending retry and resets the reward state before showing. If there is no current
     * ad, nothing is shown and the listener waits.
     */
    fun showAd(activity: Activity, listener: RewardDismissListener) {
        cancelRetryTimer()
        rewarded = false
        this.listener = listener
        currentVideo?.run {
            val adNative = getAvailableBAdInfo()?.adNativeList?.firstOrNull()
            val param = getmParam() as AdParam.RewardVideo?
            if (adNative?.adProviderType == AdProviderType.OWN) {
                param?.let {
                    val ownView: AbstractRewardView = when (adNative.content?.ownPicType) {
                        4 -> {
                            RewardH5TypeView(this).also { h5View ->
                                nativeView = h5View
                                it.setSelfLoadImage(true)
                            }
                        }

                        else -> {
                            if (adNative.mode == 1) {
                                RewardImageRender(this)
                            } else {
                                RewardVideoRender(this)
                            }
                        }
                    }
                    param.defaultBaseNativeView = ownView
                }
            } else {
                // AdMob units with hybridType 1 get one of four views, picked by phone or pad and
                // by whether the loaded asset was flagged landscape in onLoad.
                if (getAvailableBAdInfo()?.adUnit?.adProviderType == AdProviderType.ADMOB) {
                    getAvailableBAdInfo()?.run {
                        adUnit?.let {
                            if (it.hybridType == 1) {
                                val adMobView: AbstractRewardView = if (!App.get().isPad) {
                                    if (RewardNativeManager.isLandAsset()) {
                                        NativeInterstitialPlView()
                                    } else {
                                        NativeInterstitialPpView()
                                    }
                                } else {
                                    if (RewardNativeManager.isLandAsset()) {
                                        InterstitialNativeView()
                                    } else {
                                        NativeInterstitialLpView()
                                    }
                                }
                                nativeView = adMobView
                                param?.defaultBaseNativeView = adMobView
                            }
                        }
                    }
                }
            }
            // The param is written back even when unchanged or null, then the ad is shown on the
            // given activity.
            setParam(param)
            show(activity)
        }
    }

    override fun getAdLogTag(): String = RewardVideoManager.getLogTag()

    /**
     * The custom view is destroyed before the SDK ad is closed, and the slot is not switched here.
     */
    fun closeAd(activity: Activity) {
        logAd("close")
        nativeView?.destroyNative()
        nativeView = null
        currentVideo?.close(activity)
    }

    /**
     * 切换到另一个广告
     */
    fun switchToOtherAd(){
        if (switching) {
            logAd("close 正在切换中，忽略重复调用")
            return
        }
        switching = true
        setUseSecondary(!isSecondaryActive())
        logAd("切换到另一个 rewardVideo，isUseBAd1: ${isSecondaryActive()}")
        switching = false
    }

    fun isNativeShowing() = nativeView?.shouldKeepAlive() ?: false

    override fun loadAd() {
        loadAd(false)
    }

    /**
     * Slot choice compares the flag with the active slot: preload with primary active loads
     * secondary; plain load with secondary active also loads secondary; otherwise primary.
     */
    fun loadAd(isPreLoad: Boolean = false) {
        logAd("load isPreLoad ${isPreLoad} isUseBAd1 ${isSecondaryActive()}")
        var useSubAd = false
        val ad = if (isPreLoad != isSecondaryActive()) {
            useSubAd = true
            getSecondaryAd()
        } else {
            getPrimaryAd()
        }
        // A slot that is showing is never reloaded, and without a current activity nothing loads.
        if (ad?.isShowing != true) {
            App.get().getCurActivity()?.let { act ->
                (ad ?: BRewardVideo().apply {
                    val scene = if (useSubAd) "bAd1" else "bAd"
                    val rewardVideo = AdParam.RewardVideo().apply {
                        isPreloadRes = true
                        isForcePreloadResReady = true
                        isPreLoadWeb = false
                        isSdkWebViewEnable = false
                        isShowLogo = true
                        setScene(scene)
                    }
                    setParam(rewardVideo)
                    setAdPlacementId(this@RewardVideoController.getAdType())
                    setListener(createListener(scene, useSubAd))
                    if (useSubAd) {
                        setSecondaryAd(this)
                    } else {
                        setPrimaryAd(this)
                    }
                }).load(act)
            }
        }
    }

    /**
     * 重置切换状态
     */
    fun resetSwitching(){
        switching = false
    }

    /**
     * 当前可用广告位的混合类型是否不为 0
     */
    fun isNotHybrid(): Boolean {
        // Also returns true when there is no ad info at all, since null does not equal 0.
        return 0 != currentVideo?.getAvailableBAdInfo()?.adUnit?.hybridType
    }

    /**
     * Reports no reward to any pending listener before dropping it.
     */
    fun clearListener() {
        listener?.onAdDismiss(false)
        listener = null
    }
}
