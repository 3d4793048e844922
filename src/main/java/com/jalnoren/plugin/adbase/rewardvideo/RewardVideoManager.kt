/*
 * Singleton facade over RewardVideoController. It gates show requests by debounce, load state and
 * network, then opens NativeRewardActivity to display the ad. It converts the controller's dismiss
 * callback into reward broadcasts on RxBus, tracking and a failure toast. The awarded flag is
 * reset at each show and latched by onADDismiss. ActionListenerAdapter reads that flag for every
 * result it passes on, so all consumers see the same outcome.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.app.Activity
import android.content.Intent
import com.jalnoren.app.App
import com.jalnoren.bean.RewardRxBean
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.AdController
import com.jalnoren.plugin.adbase.utils.AdStatUtil
import com.jalnoren.plugins.ad.AdRegistry
import com.jalnoren.plugins.pao.AccountPao
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.ralbetec.jalnoren.utils.ToastUtil
import jonathanfinerty.once.Once

/**
 * Description：激励视频管理类
 */
object RewardVideoManager : AdController<BRewardVideo, RewardVideoController>(RewardVideoController()) {

    /** 跟踪是否已发放正常的激励 */
    private var awarded = false

    override fun getLogTag(): String = "RewardVideo"


    /**
     * When the request is rejected, callers still receive a non-reward result through
     * closeAd(false).
     */
    fun show(isNeedDoInternet: Boolean, exposePause: Boolean) {
        logController("show")
        if (!doShow(isNeedDoInternet, exposePause)) {
            logController("closeAd !showRewardVideo")
            closeAd(false)
        }
    }

    /**
     * Broadcasts whether a reward ad screen is in the foreground, true on resume and false on
     * pause.
     */
    override fun onResume(activity: Activity?) {
        super.onResume(activity)
        RxBus.get().post("IS_PLAY_REWARD_AD", true)
    }

    override fun onPause(activity: Activity?) {
        super.onPause(activity)
        RxBus.get().post("IS_PLAY_REWARD_AD", false)
    }

    /**
     * 关闭激励视频
     */
    fun close(activity: Activity) {
        // Closes the active ad and notifies the welcome ad, but leaves reward broadcasting to the
        // dismiss path.
        logController("11111close")
        getProvider().closeAd(activity)
        AdRegistry.welcomeAd.onAdClosed()
    }

    fun onNativeDestroy() {
        logController("111111onNativeDestroy")
        // Goes through clearListener, so the adapter reports a dismissal with the reward decided
        // so far.
        getProvider().clearListener()
    }

    fun reset() {
        getProvider().loadWithRetry()
    }

    private fun doShow(isNeedDoInternet: Boolean, exposePause: Boolean): Boolean {
        var isVideoShow: Boolean
        // 800ms 内的重复调用直接忽略
        if (Once.beenDone(800L, toString())) {
            logController("showRewardVideo has been done")
            return false
        }
        // Marked only after the check, so a second call inside the window fails even when the
        // first showed nothing.
        Once.markDone(toString())
        if (isLoaded(true)) {
            // The network check applies only when the caller requires it; offline, the user gets a
            // toast and a sound, and a failure is tracked.
            if (isNeedDoInternet) {
                if (!NetUtil.isNetActive()) { //没有网络则给出提示
                    logController("showRewardVideo can't use net")
                    ToastUtil.showToastShort(App.get().getString(R.string.no_network))
                    RewardSoundPlayer.playNoNetSound()
                    AdStatUtil.trackAdShowResult(
                        getProvider().getAdType(),
                        false,
                        StatConst.ShowFailReason.NO_NET
                    )
                    isVideoShow = false
                } else {
                    logController("showRewardVideo success")
                    isVideoShow = showRewardVideo()
                }
            } else {
                logController("showRewardVideo success")
                isVideoShow = showRewardVideo()
            }
        } else {
            logController("showRewardVideo isLoaded false")
            ToastUtil.showToastShort(App.get().getString(R.string.loading_please_wait))
            isVideoShow = false
        }
        return isVideoShow
    }

    /**
     * Returns false without tracking when there is no current activity; success is tracked only
     * after the activity is started.
     */
    fun showRewardVideo(): Boolean {
        logController("showRewardVideo")
        awarded = false
        App.get().getCurActivity()?.let {
            startNativeRewardActivity(it)
        } ?: return false
        AdStatUtil.trackAdShowResult(getProvider().getAdType(), true, null)
        return true
    }

    /**
     * Posts the result under two bus tags and records tracking, in that order.
     */
    private fun closeAd(isAward: Boolean) {
        logController("closeAd isAward :$isAward")
        // 通知激励结果
        RxBus.get().post(RewardRxBean.TAG, RewardRxBean(isAward))
        RxBus.get().post("TAG_KEY_REWARD_RESULT", isAward)
        RewardVideoTrack.INSTANCE.trackIncentiveVideoBack(isAward)
        RewardVideoTrack.INSTANCE.trackCloseCallback()
    }

    private fun showFailureToast(isAward: Boolean) {
        if (!isAward) {
            RewardSoundPlayer.showFailureToast()
        }
    }

    /**
     * Latches a true result: once awarded is true, later dismissals cannot reset it until the next
     * show. Example: dismiss(true) then dismiss(false) still leaves awarded true.
     */
    private fun onADDismiss(isAward: Boolean) {
        if (!awarded) {
            logController("onADDismiss isAward $isAward")
            awarded = isAward
        }
    }

    fun showWithListener(activity: Activity, rewordVideoActionListener: RewardDismissListener) {
        val actionListenerAdapter = ActionListenerAdapter(rewordVideoActionListener)
        awarded = false
        getProvider().showAd(activity, actionListenerAdapter)
    }

    fun startNativeRewardActivity(activity: Activity) {
        logController("展示方式:展示一个Activity页面嵌入广告")
        activity.startActivity(Intent(activity, NativeRewardActivity::class.java))
        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null)
    }

    /**
     * Order matters: the latch runs first, so the toast, broadcast and wrapped listener all use
     * the latched value rather than the raw argument.
     */
    class ActionListenerAdapter(private val mListener: RewardDismissListener) :
        RewardDismissListener {
        override fun onAdDismiss(isAward: Boolean) {
            onADDismiss(isAward)
            showFailureToast(awarded)
            closeAd(awarded)
            mListener.onAdDismiss(awarded)
        }
    }

    fun isNativeReady(): Boolean = getProvider().isNativeShowing()

    /**
     * Play Pass members never load ads, whatever the base class would decide.
     */
    override fun isCanLoad(isShowing: Boolean): Boolean {
        if (AccountPao.isPlayPassMember()) {
            logController("isPlayPassMember，不展示广告")
            return false
        }
        return super.isCanLoad(isShowing)
    }


    /**
     * Bypasses the latch in onADDismiss and can set the flag to false even after a reward.
     */
    fun setAwarded(awarded: Boolean) {
        this.awarded = awarded
    }

    fun isAwarded(): Boolean = awarded
}
