/*
 * Base class for self-media native ad views. getLayoutRes() reads the current orientation and
 * passes the landscape flag to the subclass's getLayoutRes(isLandscape). The placement config is
 * looked up lazily by id. Subclasses call adTipStatus while rendering to show or hide the ad tag.
 * They also attach the callback from getWeMediaClickCallback. That callback logs the click type,
 * shows a toast when offline or downloading, and then runs the download runnable.
 */
package com.ralbetec.jalnoren.ad.wemedia.view

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.android.util.ToastUtil
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.wemedia.WeMediaConstants

/**
 * 自媒体作为的基类
 */
abstract class BaseWeMediaRenderView(private var mPlacementId: String) : BaseNativeView() {

    fun adTipStatus(
        viewGroup: ViewGroup,
        tvTips: TextView
    ) {
        // The key is read again on every render, so a change to globalUiMap affects views rendered
        // later.
        val adTagText = WeMediaConstants.UI.globalUiMap["adTagText"]
        if (adTagText != null && adTagText.isNotEmpty()) {
            // The tag text is shortened by StringUtil.limitTextByMixedRule with the limits 5 and
            // 4.
            setTextWithMixedLimit(tvTips, adTagText)
            viewGroup.visibility = View.VISIBLE
        } else {
            // A null or empty tag hides the whole group with GONE, so it takes no layout space.
            viewGroup.visibility = View.GONE
        }
    }

    /**
     * 设置文字（中英文混合超量省略）
     */
    private fun setTextWithMixedLimit(textView: TextView?, text: String) {
        // A null TextView is skipped silently and its text stays unchanged.
        if (textView == null) {
            return
        }
        textView.text = StringUtil.limitTextByMixedRule(
            text,
            5,
            4
        )
    }


    /**
     * 当前广位配置信息
     */
    val currentPlacementConfig: BPlacementConfig by lazy {
        // With lazy, the config is resolved only on first access for mPlacementId. Later reads
        // reuse that same object.
        BBAdPlatformStrategy.getBPlacementConfig(mPlacementId)
    }

    /**
     * This holds 0 until getLayoutRes() runs, and is updated on each call to it.
     */
    private var mOrientation: Int = 0

    override fun getLayoutRes(): Int {
        // The orientation comes from the platform's context, not from the container's context.
        mOrientation = BBAdPlatform.getInstance().context.resources.configuration.orientation
        return getLayoutRes(mOrientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * 获取子布局
     * @param isLandscape 是否为横屏
     */
    abstract fun getLayoutRes(isLandscape: Boolean): Int


    /**
     * 获取自媒体广告视图的点击回调
     */
    fun getWeMediaClickCallback(): AdNativeContentBean.IWeMediaClickCallback {
        // Each call returns a new callback object.
        return object : AdNativeContentBean.IWeMediaClickCallback {
            /**
             * This always returns false.
             */
            override fun filterCallback(): Boolean {
                return false
            }

            override fun actionState(
                clickType: Int,
                map: MutableMap<String, String>?,
                runnableDownload: Runnable?,
                runnableInstall: Runnable?,
            ) {
                // The when has no else branch, so any other code skips logging and goes straight
                // to the download runnable.
                when (clickType) {
                    WeMediaConstants.ClickType.MARKET -> {
                        LogUtil.e("WeMediaClickCallbackImpl") { "跳转市场" }
                    }
                    WeMediaConstants.ClickType.INSTALL -> {
                        LogUtil.e("WeMediaClickCallbackImpl") { "安装app" }
                    }
                    WeMediaConstants.ClickType.LAUNCH -> {
                        LogUtil.e("WeMediaClickCallbackImpl") { "打开app" }
                    }
                    WeMediaConstants.ClickType.DOWNLOAD -> {
                        LogUtil.e("WeMediaClickCallbackImpl") { "下载" }
                        // When offline, DOWNLOAD shows a toast on the UI thread and returns early.
                        // runnableDownload is never reached in that case, so the download does not
                        // start.
                        if (!(NetworkUtils.isConnected(BBAdPlatform.getInstance().context))) {
                            ThreadHelper.postUiThread {
                                ToastUtil.showShortToast(
                                    BBAdPlatform.getInstance().context,
                                    "网络不给力，请检查网络设置"
                                )
                            }
                            return
                        }
                    }
                    WeMediaConstants.ClickType.DOWNLOAD_ING -> {
                        LogUtil.e("WeMediaClickCallbackImpl") { "下载中" }

                        // While a download is in progress, the toast is shown and runnableDownload
                        // still runs afterwards.
                        ThreadHelper.postUiThread {
                            ToastUtil.showShortToast(
                                BBAdPlatform.getInstance().context,
                                "下载中..."
                            )
                        }
                    }
                }
                // Every path except an offline DOWNLOAD reaches this line. A null runnable is
                // skipped.
                runnableDownload?.run()
            }
        }

    }
}
