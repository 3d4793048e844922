/*
 * Provides the shared behaviour of interstitial native ad renderers: subclasses supply the layout
 * and four layout-specific hooks, and showNative drives a fixed sequence over them. Showing an ad
 * subscribes to the reward-ad play event, starts a close countdown, sizes the asset area and binds
 * the call-to-action. It then picks a video or blurred-image background and wires the close
 * button. The countdown animator and the bus subscription are shared state: the subscription
 * pauses or resumes the animator, the animator reveals the close button when it ends, and
 * destroyNative cancels both.
 */
package com.jalnoren.plugin.adbase.interstitial.render.native_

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
import com.jalnoren.plugin.adbase.AdTestSettings
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.AbstractNativeRenderView
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager
import com.jalnoren.utils.UIUtil2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.ImageBlurUtil
import com.ralbetec.jalnoren.utils.RxBus
import rx.Subscription

/**
 * 插页原生广告渲染基类
 *
 * 管理关闭倒计时与关闭按钮、奖励广告播放状态订阅与背景渲染。
 * - 奖励广告播放状态变化时暂停/恢复倒计时
 * - 倒计时结束后显示关闭按钮，点击关闭插页广告
 */
abstract class InterstitialNativeRender : AbstractNativeRenderView() {

    /**
     * Views are looked up lazily on first access and cached, so a read made while rootView is
     * still null caches null for good.
     */
    private val countdownText: TextView? by lazy { rootView?.findViewById(R.id.tv_close_countdown) }
    private val countdownLayout: View? by lazy { rootView?.findViewById(R.id.rl_close_countdown) }
    private val closeButton: ImageView? by lazy { rootView?.findViewById(R.id.iv_close) }

    /**
     * Holds the running countdown; it is set when started and cleared when it ends or the renderer
     * is destroyed, so null means there is nothing to pause.
     */
    private var countdownAnimator: ValueAnimator? = null
    private var rewardSubscription: Subscription? = null
    private var skipSeconds: Int

    /**
     * The skip time comes from the placement config in milliseconds and is cut to whole seconds,
     * e.g. 5500 becomes 5; with no config it is 3 seconds.
     */
    init {
        val config = AdManager.getPlacementConfig(getViewType())
        skipSeconds = if (config != null) {
            (config.interstitialSkipButtonTime / 1000).toInt()
        } else {
            3
        }
    }

    /** 标记为已渲染 */
    override fun onRenderStart() {
        isRendered = true
    }

    override fun showNative(
        native: AdParam.Native?,
        adNativeBean: AdNativeBean,
        container: ViewGroup?,
        adLoadListener: IBaseNativeViewListener?,
    ) {
        // After the base call, these steps run in this order, and a subclass's own work in
        // showNative runs only after all of them have finished.
        super.showNative(native, adNativeBean, container, adLoadListener)
        subscribeReward()
        startCountdown()
        adaptAssetRatio(adNativeBean)
        initExtraViews()

        bindActionButton(adNativeBean)

        val content = adNativeBean.content
        // Video ads get a black background container; image ads get a blurred copy of the first
        // image, which is skipped on low-end devices.
        if (content.isHasVideo) {
            initVideoBg()
        } else if (!UIUtil2.isLowEndDevice()) {
            logInfo("is not video or low-end phone show bg")
            loadBackground(adNativeBean)
        }

        // No asset means a non-video ad with an empty image list; in debug builds the test switch
        // also sends ads that have assets down the same path.
        val flNoAdRes = content.isHasVideo == false && content.imgList.isEmpty()
        if (flNoAdRes) {
            initNoAdBackground()
        } else {
            // 调试开关开启时同样按无素材处理
            if (AppContextHolder.isDebug() && AdTestSettings.isRemoveNativeAssets) {
                initNoAdBackground()
            }
        }
        initPageBg()
        // Tapping the close button, once visible, closes the ad through the interstitial manager.
        closeButton?.setOnClickListener { InterstitialAdManager.closeAd() }
    }

    /** 适配广告比例框 */
    abstract fun adaptAssetRatio(adNativeBean: AdNativeBean)

    /** 无素材时初始化背景 */
    abstract fun initNoAdBackground()

    /** 初始化页面背景 */
    abstract fun initPageBg()

    /** 初始化额外视图 */
    abstract fun initExtraViews()

    override fun getAdPosition(): String = InterstitialAdManager.TYPE_INTERSTITIAL

    /** 视图类型 */
    override fun getViewType(): Int = 21

    override fun getRenderViewName(): String = "第三方广告"

    /** 关闭按钮存在且尚未显示时返回 true */
    override fun shouldKeepAlive(): Boolean {
        // Keeps the renderer alive while the countdown still hides the close button; returns false
        // if the layout has no close button.
        val view = closeButton ?: return false
        return view.visibility != View.VISIBLE
    }

    /** Activity 创建时默认为空操作 */
    override fun onActivityCreate(activity: Activity?) {
    }

    /** 已渲染时重置渲染状态并结束页面 */
    override fun onActivityClose(activity: Activity?) {
        // The flag is reset before finishing, so repeated close calls finish the activity just
        // once per render.
        if (isRendered == true) {
            isRendered = false
            activity?.finish()
        }
    }

    /** 可点击视图：媒体区域与广告图片 */
    override fun getClickViewList(): List<View?> {
        // Either entry may be null when the layout lacks that view.
        val list = mutableListOf<View?>()
        list.add(rootView?.findViewById(R.id.ad_media))
        list.add(rootView?.findViewById(R.id.iv_ad))
        return list
    }

    override fun adjustRootView(rootView: ViewGroup) {
        logInfo("adapterUI")
    }

    override fun getClickViewList(adPosition: Int): List<View>? {
        return super.getClickViewList(adPosition)
    }

    override fun getCreativeView(): View? {
        return rootView.findViewById(R.id.rl_action)
    }

    override fun getDescView(): TextView? {
        return rootView?.findViewById(R.id.ad_desc)
    }

    override fun getIconView(): ImageView? {
        return rootView?.findViewById(R.id.iv_ad_icon)
    }

    override fun getImageViewList(): List<ImageView> {
        // The layout must contain iv_ad; if the view is missing, the !! throws a
        // NullPointerException.
        val imageView = rootView.findViewById<ImageView>(R.id.iv_ad)
        val list = mutableListOf<ImageView>()
        list.add(imageView!!)
        return list
    }

    override fun getLogoView(): ImageView? {
        return null
    }

    override fun getSourceView(): TextView? {
        return rootView?.findViewById(R.id.ad_advertiser)
    }

    override fun getTitleView(): TextView? {
        return rootView?.findViewById(R.id.ad_title)
    }

    override fun getVideoLayout(): ViewGroup? {
        return rootView?.findViewById(R.id.ad_media)
    }

    override fun initRootViews(rootView: ViewGroup) {
    }

    /** 按钮文案非空时显示行动按钮并设置文案，否则隐藏 */
    fun bindActionButton(adNativeBean: AdNativeBean) {
        val layoutAction = rootView?.findViewById<View>(R.id.rl_action)
        val tvCta = rootView?.findViewById<TextView>(R.id.tv_cta)
        val btnText = adNativeBean.content?.btnText
        // Null and empty text both hide the whole action area, which is also the view returned by
        // getCreativeView.
        if (!TextUtils.isEmpty(btnText)) {
            layoutAction?.visibility = View.VISIBLE
            tvCta?.text = btnText
        } else {
            layoutAction?.visibility = View.GONE
        }
    }

    /** 初始化背景 */
    fun loadBackground(adNativeBean: AdNativeBean) {
        logInfo("initBg")
        if (adNativeBean.content.isHasVideo) {
            logInfo("initBg isHasVideo")
            return
        }
        val ivAdBg = rootView?.findViewById<ImageView>(R.id.iv_ad_bg)
        if (ivAdBg == null) {
            logInfo("initBg ivAdBg is null")
            return
        }
        if (adNativeBean.content.imgList.isNotEmpty()) {
            val url = adNativeBean.content.imgList[0]
            // Only the first image URL is used, and it is loaded with the application context, so
            // the request follows the application lifecycle rather than the activity's.
            Glide.with(App.getContext())
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        logInfo("initBg onResourceReady")
                        val config = bitmap.config
                        // A mutable copy is blurred rather than the bitmap Glide delivered; if the
                        // bitmap has no config, nothing is set.
                        var blurBitmap = if (config != null) bitmap.copy(config, true) else null
                        if (blurBitmap != null) {
                            logInfo("initBg onResourceReady blurBitmap")
                            try {
                                // Any exception during blurring or display is printed, and the
                                // background and mask are left as they were.
                                blurBitmap = ImageBlurUtil.doBlur(blurBitmap, 30, true)
                                logInfo("initBg onResourceReady blurBitmap setImageBitmap")
                                ivAdBg.setImageBitmap(blurBitmap)
                                val rootView = rootView
                                if (rootView != null) {
                                    // The mask is shown only after the blurred image is set, so it
                                    // stays hidden when blurring fails.
                                    val vAdBgMask = rootView.findViewById<View>(R.id.v_ad_bg_mask)
                                    vAdBgMask?.visibility = View.VISIBLE
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // 空实现
                    }
                })
        }
    }

    /** 初始化视频背景 */
    fun initVideoBg() {
        val rlAdBgContainer = rootView?.findViewById<RelativeLayout>(R.id.rl_ad_bg_container)
        if (rlAdBgContainer == null) {
            logInfo("initVideoBg rlAdBgContainer is null")
            return
        }
        // Video backgrounds are filled solid black instead of showing a blurred image.
        rlAdBgContainer.setBackgroundColor(Color.BLACK)
    }

    /** 启动关闭按钮倒计时，最长 60 秒 */
    private fun startCountdown() {
        // A non-positive skip time starts no countdown, and the countdown and close views keep the
        // visibility the layout defines.
        if (skipSeconds <= 0) {
            return
        }
        // The skip time is capped at 60; e.g. 5 seconds animates the value linearly from 5 down to
        // 0 over 5000 ms, so the text drops by one each second.
        if (skipSeconds > 60) {
            skipSeconds = 60
        }
        val animator = ValueAnimator.ofInt(skipSeconds, 0)
        animator.interpolator = LinearInterpolator()
        animator.duration = (skipSeconds * 1000).toLong()
        animator.addUpdateListener { anim ->
            val value = anim.animatedValue
            val seconds = if (value is Int) value else 0
            countdownText?.text = seconds.toString()
        }
        // Start hides the close button and shows the countdown; end reverses that, so the button
        // appears when the timer reaches 0.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(anim: Animator) {}

            // This is also reached when the animator is cancelled, as in destroyNative, because
            // Android's cancel notifies onAnimationEnd.
            override fun onAnimationEnd(anim: Animator) {
                countdownText?.visibility = View.GONE
                countdownLayout?.visibility = View.GONE
                closeButton?.visibility = View.VISIBLE
                countdownAnimator = null
            }

            override fun onAnimationRepeat(anim: Animator) {}

            override fun onAnimationStart(anim: Animator) {
                countdownText?.visibility = View.VISIBLE
                countdownLayout?.visibility = View.VISIBLE
                closeButton?.visibility = View.GONE
            }
        })
        animator.start()
        countdownAnimator = animator
    }

    /** 订阅奖励广告播放状态，暂停/恢复倒计时动画 */
    private fun subscribeReward() {
        // A second call while subscribed does nothing, so repeated showNative calls do not stack
        // listeners.
        if (rewardSubscription != null) {
            return
        }
        // Each Boolean posted under IS_PLAY_REWARD_AD becomes a play state: true resumes the
        // countdown, and false or null pauses it.
        rewardSubscription = RxBus.get()
            .autoUnRegister("IS_PLAY_REWARD_AD", Boolean::class.java)
            .subscribe { isPlay ->
                dispatchPlayState(isPlay == true)
            }
    }

    /** 销毁时取消动画与订阅 */
    override fun destroyNative() {
        super.destroyNative()
        // Cancelling triggers onAnimationEnd, which shows the close button and clears the field
        // before it is cleared again here.
        countdownAnimator?.cancel()
        countdownAnimator = null
        rewardSubscription?.unsubscribe()
    }

    /** 根据广告播放状态在主线程暂停或恢复动画 */
    private fun dispatchPlayState(isPlay: Boolean) {
        // The switch runs on the UI thread, where the animator was started, and reads the field at
        // that moment, so nothing happens once the countdown has ended or been cancelled.
        HandlerUtil.runOnUiThread {
            val animator = countdownAnimator
            if (isPlay) {
                animator?.resume()
            } else {
                animator?.pause()
            }
        }
    }

}
