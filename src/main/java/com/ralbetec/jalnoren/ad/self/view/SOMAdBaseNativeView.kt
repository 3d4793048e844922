/*
 * Abstract base for native ad views of a given placement. It chooses a portrait or landscape
 * layout from the current orientation and sizes an image view from a container ratio, with
 * optional max-width or max-height caps. It shows or hides a custom shake view from the ad bean
 * and native params, and lazily fetches the placement config by placement id.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import com.ralbetec.android.base.ModuleManager
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig

abstract class SOMAdBaseNativeView(_placementId: String) : BaseNativeView() {
    /**
     * Container sizes below zero fall back to bbNative's width/height converted from dp to px. The
     * helper then fits the ratio, and only one side is capped: height when adaptHeight is set,
     * otherwise width. A cap of 0f means no cap.
     */
    protected fun calculateAndSetImageViewSize(
        iv: ImageView,
        containerRatioWidth: Int,
        containerRatioHeight: Int,
        containerWidth: Int,
        containerHeight: Int,
        bbNative: AdParam.Native?,
        adaptHeight: Boolean,
        maxHeight: Float,
        maxWidth: Float,
        function: ((width: Int, height: Int) -> Unit)?
    ) {
        // Example: containerWidth -1 and bbNative.width 320 give dip2px(320). If bbNative is null,
        // the -1 is passed on unchanged.
        val realW = if (containerWidth < 0 && bbNative != null)
            ScreenUtil.dip2px(ModuleManager.getContext(), bbNative.width)
        else containerWidth
        val realH = if (containerHeight < 0 && bbNative != null)
            ScreenUtil.dip2px(ModuleManager.getContext(), bbNative.height)
        else containerHeight
        val size =
            ViewSizeRulesHelp.calculateViewSizeForContainerRatio(
                containerRatioWidth,
                containerRatioHeight,
                realW,
                realH,
                viewShowRulesReverse()
            )

        // Example: maxHeight 300f and a computed height of 450 give 300f. The width keeps its
        // computed value.
        if (adaptHeight) {
            ViewSizeRulesHelp.adapterViewMarginPadding(
                iv,
                size.first.toFloat(),
                if (maxHeight != 0f && size.second >= maxHeight) maxHeight else size.second.toFloat()
            )
        } else {
            ViewSizeRulesHelp.adapterViewMarginPadding(
                iv,
                if (maxWidth != 0f && size.first >= maxWidth) maxWidth else size.first.toFloat(),
                size.second.toFloat()
            )
        }
        // The callback receives the resolved container size, not the size applied to the image
        // view.
        function?.invoke(realW, realH)

    }

    /**
     * Read by the lazy currentPlacementConfig on its first access; changes made after that do not
     * change the config.
     */
    protected var mPlacementId: String = _placementId
    override fun viewCloseCallBack() {
    }


    /**
     * 返回的时候就动态判断屏幕方向,获取到动态资源
     */
    override fun getLayoutRes(): Int {
        // The orientation is read each time this is called and kept in mOrientation.
        mOrientation = BBAdPlatform.getInstance().context.resources.configuration.orientation
        return getLayoutRes(mOrientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    abstract fun getLayoutRes(land: Boolean): Int

    /**
     *视图展示规则是否反向
     * 默认false，不反向
     */
    open fun viewShowRulesReverse(): Boolean {
        return false
    }


    /**
     * 根据后台控制对 SDK_UI 下的摇一摇view进行显示或隐藏的操作
     */
    open fun shakeProcess(
        shakeView: View?,
        bbNative: AdParam.Native?,
        bean: AdNativeBean?,
    ) {
        // Nothing changes when bean or shakeView is null. A forced vendor icon hides the view.
        // Otherwise it shows only when bbNative reports shake triggering, and a null bbNative
        // hides it.
        bean?.run {
            shakeView?.run {
                if (isShakeIconForceProvided()) {
                    showLog("仅UI,厂商有强制显示了摇一摇icon时,后台控制开启的自定义摇一摇view隐藏")
                    this.visibility = View.GONE
                } else {
                    if (bbNative?.isTriggeredByShake() == true) {
                        showLog("仅UI,厂商没有显示了摇一摇icon时，后台控制开启支持摇一摇,自定义view显示")
                        this.visibility = View.VISIBLE
                    } else {
                        showLog("仅UI,厂商没有显示了摇一摇icon时，后台控制关闭摇一摇,不支持摇一摇,自定义view隐藏")
                        this.visibility = View.GONE

                    }
                }
            }
        }

    }
    protected fun showLog(msg:String) {
            LogUtil.i {
                msg
            }
    }
   val currentPlacementConfig:BPlacementConfig by lazy{
       BBAdPlatformStrategy.getBPlacementConfig(mPlacementId)
   }
    private var mAutoLayoutOrientation = 0
    /**
     * Holds the orientation last read by getLayoutRes and is 0 until then.
     */
    private var mOrientation = 0
}
