/*
 * Renders an interstitial ad either as an H5 page in a WebView taken from the ad bean or, when
 * there is no WebView, the debug switch is off, or parsing fails, as an image fallback inflated
 * from `vsImgParent`. `getLayout` creates `binding`, and every other member reads it, so it has to
 * run first. After `showNative` picks a path, `nativeAdView` records which one was chosen: it is
 * non-null only for the fallback. The click, close and logo lookups branch on it. A countdown
 * animator gates the H5 close button, and it is paused or resumed by a bus event until
 * `destroyNative` cancels it.
 */
package com.jalnoren.plugin.adbase.base

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdTestSettings
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.databinding.AdbaseInterstitialH5Binding
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager
import com.jalnoren.plugin.adbase.widget.InsertCloseView
import com.jalnoren.utils.ResourceHelper
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnOpenWeb
import com.ralbetec.jalnoren.ad.self.internal.bean.OwnBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.taldavex.magina.autolayout.util.AutoLayoutCompat
import rx.Subscription

/**
 * 插屏广告渲染基类（支持 H5 页面）。
 * 根据是否有 webView 决定加载 H5 页面或降级图片。
 */
abstract class InterstitialH5(ad: IBaseAd?) : NativeAdRenderer(ad) {

    /**
     * Assigned only in `getLayout`; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    protected lateinit var binding: AdbaseInterstitialH5Binding
    var webView: WebView? = null
    /**
     * Non-null only once the fallback image layout has been inflated, so the view-list getters
     * below use it to tell fallback from H5.
     */
    var nativeAdView: View? = null
    private var isFallback = false
    private var rewardSubscription: Subscription? = null
    var countdownAnimator: ValueAnimator? = null
    /**
     * Defaults to 3 seconds; only the H5 path overwrites it, from `getInAppH5ShowTime()`.
     */
    var countdownSeconds: Int = 3

    override fun getRenderViewName(): String = "Insert_H5"

    override fun getErrorRes(): Int = R.drawable.adbase_pc_insert_default_bg

    override fun getPlaceholderRes(): Int = R.drawable.adbase_pc_insert_default_bg


    /**
     * Handles back while the title bar is hidden. It steps back in the WebView's history if it
     * can, and otherwise releases the ad. With the title bar visible it does nothing, leaving
     * navigation to `backImage`. It always returns true.
     */
    override fun shouldKeepAlive(): Boolean {
        if (binding.titleBarLayout.visibility != View.VISIBLE) {
            if (null != webView && webView!!.canGoBack()) {
                webView?.goBack()
            } else {
                InterstitialAdManager.releaseAd()
            }
        }
        return true
    }

    override fun showNative(
        nativeParam: AdParam.Native?,
        bean: AdNativeBean?,
        group: ViewGroup?,
        listener: IBaseNativeViewListener?
    ) {
        super.showNative(nativeParam, bean, group, listener)
        // 订阅激励视频播放状态，据此恢复或暂停倒计时
        subscribeRewardEvent()
        // A missing own bean returns before the countdown starts. A bean that is not an `OwnBean`
        // skips rendering but still reaches `startCountdown`.
        val ownBean = bean?.content?.ownBean
        if (null == ownBean) {
            logInfo("ownBeanObject is null can't show Insert H5")
            return
        }

        if (ownBean is OwnBean) {
            try {
                // Parsed before any branch, so malformed `adConfig` lands in the catch even when
                // the WebView exists.
                val adOwnOpenWeb =
                    JsonUtil.fromJson<AdOwnOpenWeb>(ownBean.adConfig, OpenWebTypeToken().type)
                webView = bean?.content?.webView
                // In debug builds with `isInterstitialBlocked` false, the bean's WebView is
                // cleared and the image fallback is used. The `webView` field still holds the
                // reference.
                if (AppContextHolder.isDebug() && !AdTestSettings.isInterstitialBlocked) {
                    bean?.content?.webView = null
                    logInfo("debug set  showInsertH5 is false can't show Insert H5 ")
                    // Debug 设置关闭 H5 时走降级图片视图
                    inflateFallbackView(bean, listener)
                } else {
                    if (null == webView) {
                        logInfo("webView is null can't show Insert H5 ")
                        // 无 webView 走降级图片视图
                        inflateFallbackView(bean, listener)
                    } else {
                        // 有 webView 正常渲染 H5 内容
                        logInfo("have webView  show Insert H5")
                        isFallback = false
                        setupWebView()
                        // 获取显示时间
                        bean?.content?.let { countdownSeconds = it.getInAppH5ShowTime() }

                        // 判断是否显示标题
                        binding.titleBarLayout.visibility =
                            if (adOwnOpenWeb.isShowTitle == 0) View.GONE else View.VISIBLE
                        binding.titleText.text = adOwnOpenWeb.title
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // The fallback may already have been inflated before the exception, and this guard
                // keeps it from being inflated a second time.
                if (nativeAdView == null) {
                    inflateFallbackView(bean, listener)
                }
            }
        }
        // 启动倒计时动画，结束后显示关闭按钮
        startCountdown()
    }

    /**
     * 启动倒计时动画：countdownSeconds → 0。
     * 结束时显示关闭按钮。
     */
    private fun startCountdown() {
        // Counts down linearly over one second per unit. For example, 5 animates 5→0 over 5000 ms,
        // so `closeText` shows 5, 4 … 0, and then the close image replaces it. A value of 0 gives
        // a zero duration and ends at once.
        val animator = ValueAnimator.ofInt(countdownSeconds, 0).apply {
            interpolator = LinearInterpolator()
            duration = countdownSeconds * 1000L
            addUpdateListener { binding.closeText.text = (it.animatedValue as? Int ?: 0).toString() }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                // Also fires after `cancel()`, so `destroyNative` triggers this too and the field
                // is cleared either way.
                override fun onAnimationEnd(animation: Animator) {
                    binding.closeText.visibility = View.GONE
                    binding.closeImage.visibility = View.VISIBLE
                    countdownAnimator = null
                }
            })
        }
        animator.start()
        countdownAnimator = animator
    }

    private fun setupWebView() {
        // 将 webView 添加到布局中，占满父容器
        binding.webContainer.addView(
            webView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )

        // 通知 H5 页面已显示
        webView?.post {
            // Posted so it runs after the WebView has been added. It calls `webPageShow` only if
            // the page defines it as a function.
            webView?.loadUrl("javascript:webPageShow instanceof Function && webPageShow()")
        }

        // 返回按钮
        binding.backImage.setOnClickListener {
            webView?.goBack()
        }
    }

    /**
     * 加载降级图片视图，图片加载完成后设置底部按钮、边框和关闭按钮。
     * 隐藏 H5 容器。
     */
    private fun inflateFallbackView(bean: AdNativeBean?, listener: IBaseNativeViewListener?) {
        // Runs at most once per instance; the guard in the catch relies on `nativeAdView` being
        // set here.
        nativeAdView = binding.vsImgParent.inflate()
        nativeAdView?.let { view ->
            loadAdImageWithCallback(
                view.findViewById<ImageView>(R.id.adIv), bean, listener
            ) { bitmapSize ->
                adjustParentSize(bitmapSize)
                // These run only after the image has loaded, because sizing, the border and the
                // close button all depend on the bitmap size.
                setupBottomButton(getViewType(), bean, view.findViewById<ImageView>(R.id.bottomIv))
                showBorderView(view.findViewById<View>(R.id.borderView), bitmapSize)
                setupCloseView()
            }
        }
        // 隐藏 H5 容器
        hideSecondaryView()
    }

    private fun hideSecondaryView() {
        binding.webParentLayout.visibility = View.GONE
    }

    /**
     * 订阅 IS_PLAY_REWARD_AD 事件（Boolean 类型），
     * 为 true 时恢复倒计时，为 false 时暂停。
     */
    private fun subscribeRewardEvent() {
        // Keeps repeated `showNative` calls from stacking subscriptions that would each pause or
        // resume the animator.
        if (rewardSubscription != null) return
        rewardSubscription = RxBus.get().autoUnRegister(
            "IS_PLAY_REWARD_AD",
            Boolean::class.javaPrimitiveType
        ).subscribe { aBoolean ->
            HandlerUtil.runOnUiThread {
                if (aBoolean) {
                    countdownAnimator?.resume()
                } else {
                    countdownAnimator?.pause()
                }
            }
        }
    }

    override fun getLayout(): ViewGroup {
        binding = AdbaseInterstitialH5Binding.inflate(LayoutInflater.from(App.get()))
        adjustForNotch()
        return binding.root
    }

    /**
     * 刘海屏适配：为关闭区域和返回按钮留出刘海的空间。
     */
    private fun adjustForNotch() {
        // The same notch unit size is used for both offsets; without a notch the layout is left as
        // inflated.
        if (NotchScreenUtil.hasNotch(App.get())) {
            val topMargin = NotchScreenUtil.getNotchUnitSize(App.get())
            val backMargin = NotchScreenUtil.getNotchUnitSize(App.get())
            AutoLayoutCompat.applyViewLayout(binding.closeLayout, 0f, 0f, 0f, 0f, topMargin.toFloat(), 0f)
            AutoLayoutCompat.applyViewLayout(binding.backImage, 0f, 0f, backMargin.toFloat(), 0f, 0f, 0f)
        }
    }

    /**
     * Acts only in fallback mode. It scales the close view by the side padding and passes minus
     * half of it as the rect's right value; for example, a padding of 40 gives −20.
     */
    open fun setupCloseView() {
        nativeAdView?.let { view ->
            applyCloseViewScale(view.findViewById<InsertCloseView>(R.id.closeView), getSidePadding())
            ResourceHelper.applyAutoLayout(
                view.findViewById<View>(R.id.closeView), 0f, 0f,
                RectF(0f, 0f, -getSidePadding() / 2f, 0f)
            )
        }
    }

    override fun adjustRootView(rootView: ViewGroup) {
        super.adjustRootView(rootView)
        logInfo("adapterUI")
        // The debug close area is shown only in debug builds, and `getCloseViewList` registers it
        // in H5 mode.
        if (AppContextHolder.isDebug()) {
            binding.debugCloseLayout.visibility = View.VISIBLE
        }
    }

    override fun initRootViews(rootView: ViewGroup) {}

    override fun getClickViewList(): List<View> {
        // Fallback mode registers the border as clickable only when full-screen clicks are
        // enabled, and the bottom button always. H5 mode registers only `emptyLayout`.
        nativeAdView?.let { view ->
            return if (isFullScreenClickable()) {
                mutableListOf(
                    view.findViewById<View>(R.id.borderView),
                    view.findViewById<View>(R.id.bottomIv)
                )
            } else {
                mutableListOf(view.findViewById<View>(R.id.bottomIv))
            }
        }
        return mutableListOf<View>().apply { add(binding.emptyLayout) }
    }


    /**
     * Fallback uses its own close view; H5 uses the close image revealed by the countdown plus the
     * debug close area.
     */
    override fun getCloseViewList(): List<View> {
        nativeAdView?.let { view ->
            return mutableListOf(view.findViewById<View>(R.id.closeView))
        }
        return mutableListOf(binding.closeImage, binding.debugCloseLayout)
    }

    override fun getLogoView(): ImageView? {
        nativeAdView?.let { view ->
            return view.findViewById(R.id.adTipIv)
        }
        return binding.adTipImage
    }

    /**
     * Cancelling runs the end listener, which resets the close views and nulls the field; the
     * assignment below covers a null animator path.
     */
    override fun destroyNative() {
        super.destroyNative()
        // 取消动画，避免泄漏
        countdownAnimator?.cancel()
        countdownAnimator = null
        rewardSubscription?.unsubscribe()
    }

    /** WebView 的 OwnOpenWeb JSON 类型 Token。 */
    class OpenWebTypeToken : TypeToken<AdOwnOpenWeb>()
}
