/*
 * Builds and drives a top-of-screen banner ad: it inflates a banner layout, finds the ad
 * container, close button and remove-ads entry inside it, and attaches the root to the Activity
 * content frame. loadBanner must run first, since it sets the views and the entry config that
 * later calls read. Callers then fill the container and call show, and use the posted checks so
 * that close-button and entry visibility are decided after the ad child has been measured. destroy
 * and hideAllViews undo the display, and closeCallback and showCallback report events back to the
 * caller.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.base.BBLogger
import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.plugins.pao.PluginConfig
import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoader
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoaderConfig
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.ClickUtils
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

/**
 * Banner 广告视图，负责 Banner 广告的展示与交互。
 */
class BannerAdView {

    /** 广告容器 */
    var adContainer: RelativeLayout? = null
    /**
     * The root inflated by loadBanner; adContainer, closeButton and entryView are all looked up
     * inside it, so they stay null until loadBanner succeeds.
     */
    var bannerView: RelativeLayout? = null
    var closeButton: ImageView? = null
    var entryView: ImageView? = null
    /**
     * Read by updateEntryVisibility and onEntryClick, so using either before loadBanner throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bannerRightConfigBean: RemoveAdEntryConfigBean.BannerRight

    /** 是否允许展示关闭按钮 */
    var closeButtonAllowed = false

    /** 关闭回调 */
    var closeCallback: (() -> Unit)? = null

    /** 展示广告回调 */
    var showCallback: (() -> Unit)? = null

    // ---- 初始化 ----

    /**
     * 加载 Banner 广告视图（布局 + 样式）
     * @param type 广告类型（70 = 开屏 Banner）
     * @param activity 宿主 Activity
     */
    fun loadBanner(type: Int, activity: Activity?) {
        // With a null activity nothing is inflated, and every later method meets null views and
        // does nothing through its safe calls.
        if (activity == null) return

        val rightRemoveAdEntry = RemoveAdEntryConfigBean.create().bannerRight
        // Falls back to a default BannerRight, so once past the null check the lateinit field is
        // always set.
        bannerRightConfigBean = rightRemoveAdEntry ?: RemoveAdEntryConfigBean.BannerRight()

        val orientation = activity.resources.configuration.orientation
        // Type 70 selects the splash layout whatever the orientation; otherwise landscape uses
        // adbase_view_banner, and portrait or undefined orientation uses adbase_view_banner_v.
        bannerView = when {
            type == 70 -> View.inflate(activity, R.layout.adbase_view_banner_splash, null) as RelativeLayout
            orientation == Configuration.ORIENTATION_LANDSCAPE ->
                View.inflate(activity, R.layout.adbase_view_banner, null) as RelativeLayout
            else ->
                View.inflate(activity, R.layout.adbase_view_banner_v, null) as RelativeLayout
        }

        adContainer = bannerView?.findViewById(R.id.adContentRl)

        // The close button is bound whether or not an account exists; only the entry depends on
        // the account.
        bindCloseButton()

        // Without an account entryView is not assigned here, so it keeps any earlier value or
        // stays null.
        if (AccountPao.getAccount() != null) {
            entryView = bannerView?.findViewById<ImageView?>(R.id.admanager_fl_vip_close)?.also { iv ->
                val url = bannerRightConfigBean.entryImage ?: ""
                // A null or empty URL uses the bundled drawable; otherwise that same drawable
                // serves as placeholder and error image.
                if (url.isEmpty()) {
                    iv.setImageResource(R.drawable.adbase_remove_ads_enter)
                } else {
                    BBImageLoader.loadImage(
                        iv, url,
                        BBImageLoaderConfig.Builder()
                            .setPlaceHolderResId(R.drawable.adbase_remove_ads_enter)
                            .setErrorResId(R.drawable.adbase_remove_ads_enter)
                            .build()
                    )
                }
                iv.setOnTouchListener(BBAnimatorUtil.OnScaleAndSoundTouchListener())
                iv.setOnClickListener { v -> onEntryClick(v) }
                // This is only the starting state; updateEntryVisibility may later hide or show
                // the entry by stricter rules.
                iv.visibility = if (PluginConfig.isBannerEntryEnabled()) View.VISIBLE else View.GONE
            }

            // The exposure event is recorded only when the entry starts out visible.
            if (entryView != null && entryView!!.visibility == View.VISIBLE) {
                AnalysisManager.recordEvent(
                    "Z859D1BD8_4EB7_DD52_EAB2_6BBE6946D085",
                    "谷歌_" + AppContextHolder.getContext().getString(R.string.app_name)
                )
            }
        }
    }

    /**
     * 销毁视图
     * @param activity 宿主 Activity
     */
    fun destroy(activity: Activity?) {
        // Empties the container so the ad child is dropped before the banner root is detached.
        adContainer?.apply {
            visibility = View.GONE
            removeAllViews()
            destroyDrawingCache()
        }
        entryView?.visibility = View.GONE
        closeButton?.visibility = View.GONE

        // addToActivity uses addContentView, which places the root in the android.R.id.content
        // frame, so this removes it from there; nothing happens if it was never attached.
        if (bannerView?.parent != null && activity != null) {
            val contentRl = activity.findViewById<FrameLayout?>(android.R.id.content)
            contentRl?.removeView(bannerView)
        }
    }

    // ---- 可见性检查 ----

    /**
     * 延迟检查关闭按钮可见性
     */
    fun scheduleCloseCheck() {
        // Posting defers the check until after pending layout, so the first child's width and
        // height are already measured.
        val container = adContainer ?: return
        container.post { checkCloseButtonVisibility(container) }
    }

    /**
     * 延迟检查套餐入口可见性
     */
    fun checkEntryVisibility() {
        val container = adContainer ?: return
        container.post { updateEntryVisibility(container) }
    }

    /**
     * 设置是否允许展示关闭按钮，容器未隐藏时同步按钮状态
     * @param shouldShow 是否允许展示关闭按钮
     */
    fun applyCloseButtonState(shouldShow: Boolean) {
        // While the container is GONE the call is ignored completely, and closeButtonAllowed keeps
        // its old value.
        val container = adContainer ?: return
        if (container.visibility == View.GONE) return
        // The stored flag is read again by checkCloseButtonVisibility, which can still hide the
        // button.
        closeButtonAllowed = shouldShow
        if (shouldShow) {
            closeButton?.visibility = View.VISIBLE
        } else {
            closeButton?.visibility = View.GONE
        }
    }

    /**
     * 展示广告容器并执行展示回调
     */
    fun show() {
        // requestLayout is only needed when visibility actually changes; showCallback still fires
        // on every call, even if the container was already visible.
        adContainer?.apply {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
                requestLayout()
            }
        }
        showCallback?.invoke()
    }

    // ---- 关闭按钮 ----

    /**
     * 绑定关闭按钮点击事件
     */
    private fun bindCloseButton() {
        closeButton = bannerView?.findViewById(R.id.closeIv)
        closeButton?.setOnClickListener { view -> onCloseClick(view) }
    }

    /**
     * 检查关闭按钮可见性（结合容器状态与视图尺寸/可见性）
     */
    private fun checkCloseButtonVisibility(layout: RelativeLayout) {
        // Checks run in order: flag, container visibility, child count, first child size, first
        // child visibility. The first one that fails hides the button, and only child 0 is
        // examined.
        if (!closeButtonAllowed) {
            closeButton?.visibility = View.GONE
            reportStatus("后台设置，不展示关闭按钮")
            return
        }
        if (layout.visibility == View.GONE) {
            closeButton?.visibility = View.GONE
            reportStatus("广告内容视图不可见，不展示关闭按钮")
            return
        }

        val childCount = layout.childCount
        if (childCount == 0) {
            closeButton?.visibility = View.GONE
            reportStatus("广告内容没有填充，不展示关闭按钮")
            return
        }
        val childView = layout.getChildAt(0)
        if (childView == null) {
            closeButton?.visibility = View.GONE
            reportStatus("广告内容没有填充，不展示关闭按钮")
            return
        }
        // A zero size means, for example, that the ad view has not been laid out or has no
        // content.
        if (childView.width == 0 || childView.height == 0) {
            closeButton?.visibility = View.GONE
            reportStatus("宽或高为0，不展示关闭按钮")
            return
        }
        if (childView.visibility != View.VISIBLE) {
            closeButton?.visibility = View.GONE
            reportStatus("广告内容子视图不可见，不展示关闭按钮")
            return
        }

        reportStatus("展示关闭按钮")
        closeButton?.visibility = View.VISIBLE
    }

    /**
     * 关闭按钮点击回调
     */
    private fun onCloseClick(v: View) {
        // Rapid repeat taps are dropped, so closeCallback fires once per distinct click.
        if (!ClickUtils.isFastDoubleClick(v)) {
            closeCallback?.invoke()
        }
    }

    // ---- 套餐入口 ----

    /**
     * 刷新套餐入口可见性
     */
    private fun updateEntryVisibility(layout: RelativeLayout) {
        if (layout.visibility == View.GONE) {
            entryView?.visibility = View.GONE
            reportStatus("广告内容视图不可见，不展示去广告入口")
            return
        }

        val childCount = layout.childCount
        if (childCount == 0) {
            entryView?.visibility = View.GONE
            reportStatus("广告内容没有填充")
            return
        }
        val childView = layout.getChildAt(0)
        if (childView == null) {
            entryView?.visibility = View.GONE
            reportStatus("广告内容没有填充")
            return
        }
        if (childView.width == 0 || childView.height == 0) {
            entryView?.visibility = View.GONE
            reportStatus("宽或高为0")
            return
        }

        // After the layout checks pass, the config decides: isShow, then a matching package, then
        // membership.
        if (!bannerRightConfigBean.isShow) {
            entryView?.visibility = View.GONE
            reportStatus("不展示去广告入口")
            return
        }
        if (!PluginConfig.hasMatchingPackage()) {
            entryView?.visibility = View.GONE
            reportStatus("不展示去广告入口 无对应套餐")
            return
        }

        // Members are hidden only for showType 100 or 300; any other showType still shows the
        // entry to members.
        if (BBPayHelper.isMembers() &&
            (bannerRightConfigBean.showType == 100 || bannerRightConfigBean.showType == 300)
        ) {
            entryView?.visibility = View.GONE
            reportStatus("不展示去广告入口")
            return
        }

        reportStatus("展示去广告入口")
        entryView?.visibility = View.VISIBLE
    }

    /**
     * 套餐入口点击回调：打开对应套餐
     */
    private fun onEntryClick(view: View) {
        if (ClickUtils.isFastDoubleClick()) return

        // Without a network only a toast is shown; no event is recorded and no subscription page
        // opens.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastLong(UIUtil2.getStringById(R.string.setting_net))
            return
        }

        AnalysisManager.recordEvent(
            "PFD833C3A_6EF0_E2D2_1DC5_978E62BC5351",
            "谷歌_" + AppContextHolder.getContext().getString(R.string.app_name)
        )
        // The configured showType is passed through to choose which subscription to open.
        PluginConfig.openSubscribe(
            bannerRightConfigBean.showType, false,
            SubscribeSourceRouteBean("游戏层页面", "顶部banner右侧按钮")
        )
    }

    // ---- 视图布局 ----

    /**
     * 将 BannerView 添加到 Activity 的内容视图
     */
    fun addToActivity(activity: Activity) {
        // Adding a view that already has a parent throws IllegalStateException, so a root that is
        // already attached is left alone.
        if (bannerView == null || bannerView?.parent != null) return
        // Full width and content height, placed over the existing content frame.
        val param = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        bannerView?.bringToFront()
        activity.addContentView(bannerView, param)
    }

    /**
     * Admob 广告时根据广告尺寸调整关闭按钮的尺寸与边距
     */
    fun adjustAdmobLayout(adSize: Int, nextProvider: AdProviderType?) {
        // Only an ADMOB next provider triggers the resize; any other provider leaves the button as
        // it was.
        if (nextProvider !== AdProviderType.ADMOB) return
        val width = 48f
        val height: Float = when (adSize) {
            0 -> 33.6f
            2 -> 62.4f
            else -> 48f
        }
        // For adSize 0, height is 33.6, so topMargin is 51 + (48 - 33.6) / 2 = 58.2, which centres
        // the smaller button within the 48-unit slot.
        val topMargin = 51 + (width - height) / 2
        AutoLayoutCompat.setFrameSizeAndMarginsWithUnit(
            closeButton, height, height, 0f, topMargin.toFloat(), 0f, 0f
        )
    }

    /**
     * 隐藏所有视图
     */
    fun hideViewsOnUiThread() {
        // Lets callers that are not on the main thread hide the views, since hideAllViews changes
        // view visibility directly.
        HandlerUtil.runOnUiThread { hideAllViews() }
    }

    private fun hideAllViews() {
        adContainer?.visibility = View.GONE
        entryView?.visibility = View.GONE
        closeButton?.visibility = View.GONE
    }

    /**
     * debug 模式下输出状态日志。
     */
    private fun reportStatus(message: String) {
        // Logs the reason behind each visibility decision, and only in debug builds.
        if (AppContextHolder.isDebug()) {
            BBLogger.log("remove_ad_entry_tag", message, "banner")
        }
    }
}
