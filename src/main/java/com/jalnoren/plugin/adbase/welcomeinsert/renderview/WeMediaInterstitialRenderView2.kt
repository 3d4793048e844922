/*
 * Shows a custom-styled native interstitial on the welcome screen. The base CommonNativeView
 * inflates getLayoutRes and asks this class which views count as clicks and which close the ad.
 * showNative runs after the base setup and fills the image, icon and app name from a
 * RecommendsData payload. It then registers a WeMediaClickCallbackImpl under the key "21" in
 * WeMediaCallbackRegistry and attaches a WeMediaClickCallback that looks up that same key whenever
 * it is called. Last, it starts a shake animation on the install button.
 */
package com.jalnoren.plugin.adbase.welcomeinsert.renderview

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
 * 开屏插屏 自定义样式
 */
class WeMediaInterstitialRenderView2 : CommonNativeView() {

    /**
     * Both layouts stay null until showNative looks them up in the inflated root.
     */
    private var installButtonLayout: RelativeLayout? = null
    private var bottomLayout: RelativeLayout? = null
    /**
     * Created on the first showNative call and reused on later calls for the same view instance.
     */
    private var animator: ShakeAnimator? = null
    private var appName = ""

    override fun getLayoutRes(): Int = R.layout.adbase_wemedia_interstitial_render_view

    /**
     * The large image is clickable only when placement config 21 exists and sets
     * interstitialFullViewClick to true; a null config leaves it out. Each !! throws if the root
     * view has not been created yet or an id is missing, so this must run after inflation.
     */
    override fun getClickViewList(): List<View> {
        val list = mutableListOf<View>()
        val customAdConfig = AdManager.getPlacementConfig(21)
        if (customAdConfig?.interstitialFullViewClick  == true){
            list.add(rootView?.findViewById<ImageView>(R.id.iv_publicity_image)!!)
        }
        list.add(rootView?.findViewById<View>(R.id.rl_bottom)!!)
        list.add(rootView?.findViewById<View>(R.id.rl_install_btn)!!)
        return list
    }

    override fun getCloseViewList(): List<View> {
        val ivClose = rootView?.findViewById<View>(R.id.iv_close)!!
        return mutableListOf(ivClose)
    }

    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)
        logMessage("onRootViewCreate")
    }

    override fun showNative(
        nativeOption: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        rootView: ViewGroup?,
        listener: IBaseNativeViewListener?
    ) {
        super.showNative(nativeOption, adNativeBean, rootView, listener)
        // 在这里拿到素材进行赋值操作
        val ivPublicity = this.rootView?.findViewById<ImageView>(R.id.iv_publicity_image)
        val ivIcon = this.rootView?.findViewById<ImageView>(R.id.iv_icon)
        val adData = adNativeBean?.content?.`object` as? RecommendsData
        val recommendsBean = adData?.recommendsBean
        val localImagePathMap = recommendsBean?.localImagePathMap
        if (!localImagePathMap.isNullOrEmpty()) {
            // Map key 1 feeds the large image and key 3 the icon; a missing key leaves that view
            // unchanged.
            localImagePathMap[1]?.let {
                ivPublicity?.setImageBitmap(BitmapUtil.getBitmapFromPath(it))
            }
            localImagePathMap[3]?.let {
                ivIcon?.setImageBitmap(BitmapUtil.getBitmapFromPath(it))
            }
        }
        installButtonLayout = this.rootView?.findViewById(R.id.rl_install_btn)
        bottomLayout = this.rootView?.findViewById(R.id.rl_bottom)
        appName = recommendsBean!!.appName
        this.rootView?.findViewById<TextView>(R.id.tv_app_name)!!.text = appName
        // These values come from weMediaMap, not from recommendsBean, and the `as String?` cast
        // throws for a non-null value that is not a String.
        val name = adNativeBean?.content?.weMediaMap?.get("appName") as String?
        val key = adNativeBean?.content?.weMediaMap?.get("appKey") as String?
        val adInfo = WeMediaData()
        adInfo.appKey = key
        adInfo.appName = name
        adInfo.places = "21"
        // This registers before the content's callback is attached, so the forwarder below finds
        // an entry for "21".
        WeMediaCallbackRegistry.getInstance().register("21", WeMediaClickCallbackImpl(adInfo))
        adNativeBean?.content?.setWeMediaClickCallback(WeMediaClickCallback())
        installButtonLayout?.let {
            if (animator == null) {
                animator = ShakeAnimator(it)
            }
            // Restarts the shake on every show, with 9f as the argument.
            animator?.start(9f)
        }
    }

    private fun logMessage(msg: String) {
        BBLogger.log("BBAd", msg, InterstitialAdManager.getLogTag(), "自媒体")
    }

    /**
     * Holds no state of its own and resolves the "21" registry entry each time it is called.
     */
    class WeMediaClickCallback : AdNativeContentBean.IWeMediaClickCallback {

        override fun actionState(
                actionState: Int,
                key: MutableMap<String, String>?,
                runnable: Runnable?,
                errorRunnable: Runnable?
        ) {
            // Dereferences the entry directly, so it depends on showNative having registered it
            // first.
            WeMediaCallbackRegistry.getInstance().getCallback("21").actionState(actionState,key,runnable,errorRunnable)
        }

        /**
         * With no registered callback this returns true.
         */
        override fun filterCallback(): Boolean {
            val callback = WeMediaCallbackRegistry.getInstance().getCallback("21")
            if (callback != null) {
                return callback.filterCallback()
            }
            return true
        }
    }
}
