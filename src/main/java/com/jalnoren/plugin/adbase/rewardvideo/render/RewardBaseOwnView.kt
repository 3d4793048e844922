/*
 * Renders a self-served reward ad whose countdown decides when the reward is earned. getLayout
 * inflates the binding. showNative then reads the countdown length, subscribes to the
 * reward-playing bus event, clears the awarded flag, starts the countdown and wires the close
 * button. A ValueAnimator drives the countdown text, and when it ends near zero the reward is
 * granted through RewardVideoManager. Bus events and the pause/show hooks pause and resume the
 * animator and audio, and destroyNative cancels the animator.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.AbstractRewardView
import com.jalnoren.plugin.adbase.databinding.AdbaseRewardViewBinding
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoManager
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.analysis.utils.MainThreadUtils
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.taldavex.magina.autolayout.util.AutoLayoutCompat
import rx.Observable

/**
 * 自有广告 奖励广告基类
 */
open class RewardBaseOwnView(private var adObject: IBaseAd?) : AbstractRewardView() {
    /**
     * Set only in getLayout, so any member that touches it before getLayout has run throws on the
     * uninitialized lateinit.
     */
    protected lateinit var mBinding: AdbaseRewardViewBinding
    protected val binding: AdbaseRewardViewBinding get() = mBinding
    override fun getViewType(): Int {
        return 23
    }

    override fun getRenderViewName(): String {
        return "RewardBaseOwnView_TAG"
    }

    override fun getLayout(): ViewGroup {
        mBinding = AdbaseRewardViewBinding.inflate(LayoutInflater.from(App.getInstance()))
        adjustNotchLayout()
        return mBinding.root
    }

    /**
     * On notched screens the notch unit size is applied as a margin on the close container and on
     * the back icon; without a notch the inflated layout is left unchanged.
     */
    private fun adjustNotchLayout() {
        if (NotchScreenUtil.hasNotch(App.getInstance())) {
            val notchHeight = NotchScreenUtil.getNotchUnitSize(App.getInstance())
            val margin = NotchScreenUtil.getNotchUnitSize(App.getInstance())
            AutoLayoutCompat
                .setRelativeSizeAndMargins(mBinding.llClose, 0f, 0f, 0f, 0f, notchHeight.toFloat(), 0f)

            AutoLayoutCompat
                .setRelativeSizeAndMargins(mBinding.ivBack, 0f, 0f, margin.toFloat(), 0f, 0f, 0f)
        }
    }

    override fun showNative(
        nativeParam: AdParam.Native?,
        bean: AdNativeBean?,
        group: ViewGroup?,
        listener: IBaseNativeViewListener?
    ) {
        super.showNative(nativeParam, bean, group, listener)
        // A missing bean or content keeps the previous countdown length, which is 30 seconds by
        // default.
        if(bean?.content != null) {
            countDownSeconds = bean.content.inAppH5ShowTime
        }
        subscribeRewardEvent()
        // Reset before the countdown starts, so a reward from an earlier show does not carry over.
        RewardVideoManager.setAwarded(false)
        //开始倒计时
        startCountDown()
        mBinding.llClose.setOnClickListener {
            checkCloseClick()
        }
    }

    private fun subscribeRewardEvent() {
        // Guard so that repeated showNative calls subscribe only once; a true event goes to
        // ensureQuitDialogShown and a false one pauses the countdown and audio.
        if (eventObservable != null) {
            return
        }
        val observable = RxBus.get().autoUnRegister("IS_PLAY_REWARD_AD", Boolean::class.java)
        observable.subscribe { isPlaying ->
            if (isPlaying) {
                ensureQuitDialogShown()
            } else {
                onRewardPaused()
            }
        }
        eventObservable = observable
    }

    private var eventObservable: Observable<Boolean>? = null

    //默认倒计时时间为30s
    var countDownSeconds = 30
    var countDownAnimator: ValueAnimator? = null
    /**
     * Read once at construction, so it starts at 30 whatever countDownSeconds later becomes; the
     * update listener overwrites it on the first frame.
     */
    var remainingSeconds: Int = countDownSeconds

    private fun startCountDown() {
        // Listeners are removed before cancel because cancel also ends the animator, which would
        // otherwise run the old end listener and could grant the reward.
        countDownAnimator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.cancel()
        }
        // Example: countDownSeconds 15 gives a 15000 ms linear run from 15 down to 0, so the shown
        // number drops about once per second.
        val valueAnimator = ValueAnimator.ofInt(countDownSeconds, 0)
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.duration = countDownSeconds * 1000L

        val listener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // End also fires after a cancel, so the reward is granted only when the last shown
                // value was 0 or 1, meaning the countdown had run out.
                if (remainingSeconds < 2) {
                    mBinding.tvClose.text = App.getInstance().getString(R.string.adbase_reward_granted)
                    logInfo("AD_Base_Own_Reward_CountDownAnime onEnd")
                    RewardVideoManager.setAwarded(true)
                }
                countDownAnimator = null
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        }
        valueAnimator.addListener(listener)
        valueAnimator.addUpdateListener { animation ->
            remainingSeconds = animation.animatedValue as? Int ?: 0
            val text = String.format(App.getInstance().getString(R.string.adbase_reward_count_down_tip), remainingSeconds)
            mBinding.tvClose.text = text
        }
        valueAnimator.start()
        countDownAnimator = valueAnimator
    }

    override fun adjustRootView(rootView: ViewGroup) {
        super.adjustRootView(rootView)
        logInfo("adapterUI")
    }

    override fun getClickViewList(): MutableList<View> {
        return mutableListOf(mBinding.llEmpty)
    }


    public override fun initRootViews(rootView: ViewGroup) {
    }

    override fun destroyNative() {
        super.destroyNative()
        countDownAnimator?.cancel()
        countDownAnimator = null
    }

    override fun onRewardPaused() {
        super.onRewardPaused()
        logInfo("pauseAd")
        // Animator and audio are touched on the main thread; the audio is keyed by the view type
        // as a string.
        MainThreadUtils.runOnMainThread {
            countDownAnimator?.pause()
            AudioHelper.getDefault().pause(getViewType().toString())
        }
    }

    override fun onRewardShown() {
        logInfo("startAdImpl")
        MainThreadUtils.runOnMainThread(Runnable {
            countDownAnimator?.resume()
            AudioHelper.getDefault().start(getViewType().toString())
        })
    }

    override fun getRewardType(): Int {
        return R.drawable.adbase_pc_insert_default_bg
    }

    override fun getCloseDelay(): Int {
        return R.drawable.adbase_pc_insert_default_bg
    }
}
