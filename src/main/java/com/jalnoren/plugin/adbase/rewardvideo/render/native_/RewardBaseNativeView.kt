/*
 * Base for reward native renders. showNative subscribes to the reward event bus, clears the
 * awarded flag and starts a countdown animator that writes the remaining seconds into the close
 * hint. It then calls the subclass hooks for asset sizing, sub views and the page background, and
 * sets up the action button and ad background itself. When the countdown ends with fewer than two
 * seconds left, it marks the reward as granted in RewardVideoManager. onRewardShown and
 * onRewardPaused resume and pause the countdown on the UI thread, along with audio keyed by the
 * view type. destroyNative cancels the animator and bus subscription and clears both.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render.native_

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.AbstractRewardView
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoManager
import com.jalnoren.plugin.adbase.rewardvideo.dialog.AdmobQuitRewardDialog
import com.jalnoren.plugin.adbase.rewardvideo.dialog.RewardQuitDialogBase
import com.jalnoren.utils.UIUtil2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.ImageBlurUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.taldavex.magina.autolayout.AutoLayout
import rx.Subscription

/**
 * 广告原生渲染
 */
abstract class RewardBaseNativeView : AbstractRewardView() {

    /**
     * Kept so that subscribeRewardEvent subscribes at most once and destroyNative can unsubscribe.
     */
    private var busSubscription: Subscription? = null

    /**
     * Both counters are in whole seconds; remainingCountDown is overwritten on every animator
     * frame.
     */
    private var totalCountDown = 0 // 总倒计时
    private var remainingCountDown = 0 //剩余倒计时
    private var countDownAnimator: ValueAnimator? = null //倒计时动画

    val closeImageView: ImageView? by lazy { rootView?.findViewById<ImageView>(R.id.iv_close) }

    val closeDescView: TextView? by lazy { rootView?.findViewById<TextView>(R.id.tv_close_desc) }

    val closeSplitView: View? by lazy { rootView?.findViewById<View>(R.id.v_close_split) }

    init {
        // 数据初始化
        val placementConfig = AdManager.getPlacementConfig(getViewType())
        // The configured time is divided by 1000 into whole seconds, so 15500 gives 15; a missing
        // config or time falls back to 30.
        totalCountDown = (placementConfig?.rewardVideoGiveRewardTime?.div(1000) ?: 30)
        remainingCountDown = totalCountDown
    }

    /**
     * 启动倒计时动画
     */
    private fun startCountDown() {
        // A longer configured time is capped, so 90000 ms becomes 90 and then 60, and the animator
        // runs for 60 s.
        val maxTotalTime = 60 //广告渲染最高支持60s的倒计时
        if (totalCountDown > maxTotalTime) {
            totalCountDown = maxTotalTime
        }
        // The old animator loses its listeners before it is cancelled, so its end callback can
        // neither grant a reward nor null out the animator created below.
        this.countDownAnimator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.cancel()
        }
        val countDownAnimator = ValueAnimator.ofInt(totalCountDown, 0)
        countDownAnimator.interpolator = LinearInterpolator()
        // One second per counted value with a linear interpolator, so the displayed number drops
        // by about one each second.
        countDownAnimator.duration = totalCountDown * 1000L
        countDownAnimator.addUpdateListener { animation: ValueAnimator ->
            val rest = (animation.animatedValue as? Int) ?: 0
            remainingCountDown = rest
            val tipString =
                App.get().getString(R.string.adbase_reward_count_down_tip)
            val tip = String.format(tipString, remainingCountDown.toString())
            closeSplitView?.visibility = View.VISIBLE
            closeDescView?.visibility = View.VISIBLE
            closeDescView?.text = tip
        }
        countDownAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // onAnimationEnd also fires when the animator is cancelled, for example from
                // destroyNative. This check grants the reward only if the count actually reached 1
                // or 0; a cancel at 10 seconds left grants nothing.
                if (remainingCountDown < 2) {
                    closeDescView?.text = App.get()
                        .getString(R.string.adbase_reward_granted)
                    logInfo("AD_Base_Own_Reward_CountDownAnime onEnd")
                    RewardVideoManager.setAwarded(true)
                }
                // Clearing the field turns later pause and resume calls into no-ops.
                this@RewardBaseNativeView.countDownAnimator = null
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        countDownAnimator.start()
        this.countDownAnimator = countDownAnimator
    }

    override fun getRenderViewName(): String {
        return "RewardBaseNativeView_TAG"
    }


    override fun initRootViews(rootView: ViewGroup) {

    }

    /**
     * 获取视图类型
     */
    override fun getViewType(): Int {
        // This value is the placement config key read in init and, as the string "23", the audio
        // key.
        return 23
    }

    override fun getTitleView(): TextView? {
        return rootView?.findViewById(R.id.ad_title)
    }

    override fun getDescView(): TextView? {
        return rootView?.findViewById(R.id.ad_desc)
    }

    override fun getImageViewList(): List<ImageView> {
        val adMedia = rootView.findViewById<ImageView>(R.id.iv_ad)
        val list = mutableListOf<ImageView>()
        list.add(adMedia!!)
        return list
    }

    override fun getSourceView(): TextView? {
        return rootView?.findViewById(R.id.ad_advertiser)
    }

    override fun getLogoView(): ImageView? {
        return null
    }

    override fun getCreativeView(): View? {
        return rootView.findViewById(R.id.rl_action)
    }

    override fun getIconView(): ImageView? {
        return rootView?.findViewById(R.id.iv_ad_icon)
    }

    override fun getVideoLayout(): ViewGroup? {
        return rootView?.findViewById(R.id.ad_media)
    }

    /**
     * 渲染开始
     */
    override fun onRenderStart() {
        super.onRenderStart()

    }

    fun getTotalCountDown(): Int {
        return totalCountDown
    }

    fun getRemainingCountDown(): Int {
        return remainingCountDown
    }

    fun setTotalCountDown(totalCountDown: Int) {
        this.totalCountDown = totalCountDown
    }

    fun setRemainingCountDown(remainingCountDown: Int) {
        this.remainingCountDown = remainingCountDown
    }

    fun getCountDownAnimator(): ValueAnimator? {
        return countDownAnimator
    }

    fun setCountDownAnimator(countDownAnimator: ValueAnimator?) {
        this.countDownAnimator = countDownAnimator
    }

    /**
     * 订阅奖励事件
     */
    private fun subscribeRewardEvent() {
        if (busSubscription != null) {
            return
        }
        // A true event makes sure the quit dialog is shown; a false event goes through
        // onRewardPaused, which pauses the countdown and audio.
        busSubscription = RxBus.get()
            .autoUnRegister("IS_PLAY_REWARD_AD", Boolean::class.java)
            .subscribe { isStart: Boolean ->
                if (isStart) {
                    ensureQuitDialogShown()
                } else {
                    onRewardPaused()
                }
            }
    }

    /**
     * Every keep-alive query runs the close check and always answers true.
     */
    override fun shouldKeepAlive(): Boolean {
        // 执行关闭
        checkCloseClick()
        return true
    }

    /**
     * 绑定广告控件
     */
    override fun showNative(
        nativeParam: AdParam.Native?,
        adNativeBean: AdNativeBean,
        container: ViewGroup?,
        callBack: IBaseNativeViewListener?
    ) {
        super.showNative(nativeParam, adNativeBean, container, callBack)
        // 订阅奖励事件
        subscribeRewardEvent()
        // 发奖标记
        RewardVideoManager.setAwarded(false)
        // 开启倒计时
        startCountDown()
        // 关闭
        closeImageView?.setOnClickListener { onCloseClicked(it) }
        // 广告素材适配
        adaptAssetRatio(adNativeBean)
        // Sub views are set up after asset sizing and before the action button and backgrounds.
        initSubViews()
        // 初始化按钮
        updateActionButton(adNativeBean)
        // 广告背景设置
        if (adNativeBean.content.isHasVideo) {
            // Video creatives get a black container. Non-video creatives get the blurred image
            // only on devices that are not low-end, and low-end devices get no ad background.
            initVideoBackground()
        } else if (!UIUtil2.isLowEndDevice()) {
            logInfo("is not video or low-end phone show bg")
            initBackground(adNativeBean)
        }

        // The page background hook always runs last, whatever the creative type.
        initPageBackground();
    }


    /**
     * 初始化视频背景占位
     */
    fun initVideoBackground() {
        val rlAdBgContainer = rootView?.findViewById<RelativeLayout>(R.id.rl_ad_bg_container)
        if (rlAdBgContainer == null) {
            logInfo("initVideoBg rlAdBgContainer is null")
            return
        }
        rlAdBgContainer.setBackgroundColor(Color.BLACK)
    }

    /**
     * 初始化主页面背景占位
     */
    abstract fun initPageBackground()

    /**
     * 广告背景设置
     */
    fun initBackground(adNativeBean: AdNativeBean) {
        logInfo("initBg")
        // This check is repeated because initBackground is public and can be called on its own for
        // a video creative.
        if (adNativeBean.content.isHasVideo) {
            logInfo("initBg isHasVideo")
            return
        }
        val ivAdBg = rootView?.findViewById<ImageView>(R.id.iv_ad_bg)
        if (ivAdBg == null) {
            logInfo("initBg ivAdBg is null")
            return
        }
        val imgList = adNativeBean.content.imgList
        //加载广告图片
        if (imgList.isNotEmpty()) {
            logInfo("initBg imgList")
            val imgUrl = adNativeBean.content.imgList[0]
            val application = App.get()
            // Only the first image URL is used, loaded at screen size with the application
            // context.
            Glide.with(application)
                .asBitmap()
                .load(imgUrl)
                .override(
                    AutoLayout.getScreenWidth(),
                    AutoLayout.getScreenHeight()
                ) // 设置为屏幕宽高，可根据实际情况修改
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        logInfo("initBg onResourceReady")
                        // 这里一般用于生成背景效果，最终把效果画布绘制到针对视图上。
                        val config = resource.config
                        // A copy is made only when the bitmap reports a config; otherwise no blur
                        // is applied and the background stays as laid out.
                        var copyBitmap: Bitmap? = null
                        if (config != null) {
                            copyBitmap = resource.copy(config, true)
                        }
                        if (copyBitmap != null) {
                            logInfo("initBg onResourceReady blurBitmap")
                            // Any blur failure is caught and printed, which leaves both the
                            // background image and the mask in their layout state.
                            try {
                                // 对背景图做模糊处理
                                val blurBitmap =
                                    ImageBlurUtil.blurBitmap(
                                        copyBitmap,
                                        resource.width,
                                        resource.height
                                    )
                                logInfo("initBg onResourceReady blurBitmap setImageBitmap")
                                ivAdBg.setImageBitmap(blurBitmap)
                                //蒙层显示出来
                                rootView?.findViewById<View>(R.id.v_ad_bg_mask)?.visibility =
                                    View.VISIBLE
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    abstract fun initSubViews()

    /**
     * 调整素材尺寸
     */
    abstract fun adaptAssetRatio(adNativeBean: AdNativeBean)

    /**
     * 奖励可见
     */
    override fun onRewardShown() {
        // The animator is resumed on the UI thread; this does nothing if the countdown has already
        // ended and cleared the field.
        HandlerUtil.runOnUiThread {
            resumeCountDown()
        }
        // Audio is keyed by the view type string, so start and pause here address the same entry.
        AudioHelper.getDefault().start(getViewType().toString())
    }

    /**
     * 奖励暂停
     */
    override fun onRewardPaused() {
        super.onRewardPaused()
        HandlerUtil.runOnUiThread {
            pauseCountDown()
        }
        AudioHelper.getDefault().pause(getViewType().toString())
    }

    /**
     * 暂停倒计时
     */
    private fun pauseCountDown() {
        // Pausing keeps the animator's position, so resume continues from the same remaining
        // second rather than restarting.
        countDownAnimator?.pause()
    }

    /**
     * 恢复倒计时
     */
    private fun resumeCountDown() {
        countDownAnimator?.resume()
    }

    /**
     * 关闭按钮点击
     */
    private fun onCloseClicked(view: View?) {
        // 执行关闭
        checkCloseClick()
    }

    /**
     * 更新底部按钮
     */
    fun updateActionButton(adNativeBean: AdNativeBean) {
        val rlAction = rootView?.findViewById<View>(R.id.rl_action)
        val tvCta = rootView?.findViewById<TextView>(R.id.tv_cta)
        // If the button text is null or empty, the whole action row is hidden.
        val ctaText = adNativeBean.content?.btnText
        if (!TextUtils.isEmpty(ctaText)) {
            rlAction?.visibility = View.VISIBLE
            tvCta?.text = ctaText
        } else {
            rlAction?.visibility = View.GONE
        }
    }

    fun getDefaultBgRes(): Int {
        return R.drawable.adbase_pc_insert_default_bg
    }

    fun getCloseDialogBgRes(): Int {
        return R.drawable.adbase_pc_insert_default_bg
    }

    /**
     * 创建退出弹框
     */
    override fun createQuitDialog(
        activity: Activity,
        callback: (Boolean) -> Unit
    ): RewardQuitDialogBase {
        // The callback passed in is handed straight to the dialog.
        return AdmobQuitRewardDialog(activity, callback)
    }

    override fun onActivityCreate(activity: Activity?) {
    }

    /**
     * 销毁
     */
    override fun destroyNative() {
        super.destroyNative()
        // Cancelling calls the end listener, which grants the reward only if fewer than two
        // seconds remained; the field is then cleared.
        countDownAnimator?.cancel()
        countDownAnimator = null
        // Unsubscribing stops reward events from reaching the view after it is destroyed, and
        // nulling the field lets a later subscribeRewardEvent subscribe again.
        busSubscription?.unsubscribe()
        busSubscription = null
    }

    override fun onActivityClose(activity: Activity?) {
        super.onActivityClose(activity)
    }

    override fun adjustRootView(rootView: ViewGroup) {
        super.adjustRootView(rootView)
        logInfo("adapterUI")
    }
}
