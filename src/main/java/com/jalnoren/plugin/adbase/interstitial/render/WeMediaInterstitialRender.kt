/*
 * Renders a self-media interstitial that promotes an app. It fills a promo image, an icon and the
 * app name from recommendation data, wires the click and close views, and shakes the install
 * button. showNative registers a click callback under the key "21" in WeMediaCallbackRegistry and
 * gives the content bean a WeMediaClickCallback, which forwards each call to whatever the registry
 * returns for that key when the call happens. destroyNative cancels the shake animator and drops
 * it.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.base.BBLogger
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager
import com.jalnoren.plugin.adbase.interstitial.anime.ShakeAnimator
import com.jalnoren.plugin.adbase.wemedia.WeMediaCallbackRegistry
import com.jalnoren.plugin.adbase.wemedia.WeMediaClickCallbackImpl
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.internal.hybrid.CommonNativeView
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData
import com.ralbetec.jalnoren.utils.BitmapUtil
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData

/**
 * 自媒体插屏
 */
class WeMediaInterstitialRender : CommonNativeView() {
    private var installButton: RelativeLayout? = null
    private var bottomLayout: RelativeLayout? = null
    private var shakeAnimator: ShakeAnimator? = null
    /**
     * Taken from recommendsBean in showNative and shown in tv_app_name.
     */
    private var appName: String = ""

    private fun logEvent(msg: String) {
        BBLogger.log("BBAd", msg, InterstitialAdManager.getPosition(), "自媒体")
    }

    override fun destroyNative() {
        super.destroyNative()
        shakeAnimator?.cancel()
        shakeAnimator = null
    }


    override fun getClickViewList(): MutableList<View> {
        val list: MutableList<View> = ArrayList()
        // If the placement config for 21 is missing, interstitialFullViewClick counts as false, so
        // only the bottom bar and install button take clicks. When it is true, the large image
        // takes clicks too.
        val placementConfig = AdManager.getPlacementConfig(21)
        val interstitialFullViewClick = placementConfig?.interstitialFullViewClick ?: false
        if (interstitialFullViewClick) {
            list.add(rootView?.findViewById<ImageView>(R.id.iv_publicity_image)!!)
        }
        list.add(rootView?.findViewById<View>(R.id.rl_bottom)!!)
        list.add(rootView?.findViewById<View>(R.id.rl_install_btn)!!)
        return list
    }

    override fun getCloseViewList(): MutableList<View?> {
        return arrayListOf<View?>(rootView?.findViewById<View>(R.id.iv_close)!!)
    }

    override fun getLayoutRes(): Int {
        return R.layout.adbase_wemedia_interstitial_render_view
    }

    override fun onRootViewCreate(group: ViewGroup?) {
        super.onRootViewCreate(group)
        logEvent("onRootViewCreate")
    }


    override fun showNative(
        nativeParam: AdParam.Native?,
        bean: AdNativeBean?,
        group: ViewGroup?,
        listener: IBaseNativeViewListener?
    ) {
        super.showNative(nativeParam, bean, group, listener)
        val publicityImage: ImageView? = rootView?.findViewById(R.id.iv_publicity_image)
        val iconImg: ImageView? = rootView?.findViewById(R.id.iv_icon)
        // A content object that is not RecommendsData gives null here. The images are then
        // skipped, and the recommendsBean assertion further down throws.
        val weMediaData = bean?.content?.getObject() as? RecommendsData
        val recommendsBean = weMediaData?.recommendsBean
        val pathDataMap = recommendsBean?.localImagePathMap;
        if (pathDataMap != null && !pathDataMap.isEmpty()) {
            // Key 1 supplies the promo image path and key 3 the icon path. A non-empty map lacking
            // either key throws on the assertion.
            val publicityImagePath = pathDataMap[1]!!
            publicityImage?.setImageBitmap(BitmapUtil.getBitmapFromPath(publicityImagePath))
            val iconPath = pathDataMap[3]!!
            iconImg?.setImageBitmap(BitmapUtil.getBitmapFromPath(iconPath))
        }
        installButton = rootView?.findViewById(R.id.rl_install_btn)
        bottomLayout = rootView?.findViewById(R.id.rl_bottom)
        appName = recommendsBean!!.appName
        rootView?.findViewById<TextView>(R.id.tv_app_name)!!.text = appName
        // The name and key used for click handling come from weMediaMap, separately from the
        // displayed appName. Each is null if absent or not a String.
        val weMediaDataAppName = bean?.content?.weMediaMap?.get("appName") as? String
        val weMediaDataAppKey = bean?.content?.weMediaMap?.get("appKey") as? String
        val weMedia = WeMediaData()
        weMedia.appKey = weMediaDataAppKey
        weMedia.appName = weMediaDataAppName
        weMedia.places = "21"
        // Each showNative registers a new WeMediaClickCallbackImpl built from this weMedia. The
        // nested class looks the callback up at call time, so clicks go to whatever the registry
        // holds for "21" then.
        WeMediaCallbackRegistry.getInstance().register("21", WeMediaClickCallbackImpl(weMedia))
        bean?.content?.setWeMediaClickCallback(WeMediaClickCallback())
        installButton?.let {
            // The animator is created once per render instance and reused; start(9f) cancels any
            // earlier swing itself before starting a new one.
            if (shakeAnimator == null) {
                shakeAnimator = ShakeAnimator(it)
            }
            shakeAnimator?.start(9f)
        }
    }

    class WeMediaClickCallback : AdNativeContentBean.IWeMediaClickCallback {
        override fun actionState(
            actionState: Int,
            params: MutableMap<String, String>?,
            runnable: Runnable?,
            errorRunnable: Runnable?
        ) {
            // Passes the state, params and both runnables through unchanged to the registry entry
            // for "21".
            WeMediaCallbackRegistry.getInstance().getCallback("21").actionState(actionState, params, runnable, errorRunnable)
        }

        override fun filterCallback(): Boolean {
            // When nothing is registered under "21", this falls back to true.
            return WeMediaCallbackRegistry.getInstance().getCallback("21")?.filterCallback() ?: true
        }

    }
}
