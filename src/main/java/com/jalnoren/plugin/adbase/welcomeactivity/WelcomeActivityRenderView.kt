/*
 * Self-render view for own welcome-page ads. The base class uses the layout given here, and
 * onRootViewCreate binds the ad image and the ad-tip logo. The image view then serves as both the
 * click target and the image to load.
 */
package com.jalnoren.plugin.adbase.welcomeactivity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.ad.core.BaseNativeView

/**
 * 描述：WelcomeActivity 原生自渲染，对应 adbase_welcome_activity_render_view.xml
 *
 */
class WelcomeActivityRenderView : BaseNativeView() {

    private lateinit var adImageView: ImageView
    private lateinit var logoView: ImageView

    override fun getLayoutRes(): Int =
        R.layout.adbase_welcome_activity_render_view

    override fun getClickViewList(): MutableList<View> =
        mutableListOf(adImageView)

    override fun getLogoRes(): Int =
        R.drawable.adbase_welcome_activity_adtip

    override fun getLogoView(): ImageView =
        logoView

    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)
        // The getters below read these lateinit fields, so they must run only after a non-null
        // root has been bound here.
        rootView?.let {
            adImageView = it.findViewById(R.id.adIv)
            logoView = it.findViewById(R.id.adTipIv)
        }
    }

    override fun getImageViewList(): MutableList<ImageView> =
        mutableListOf(adImageView)

}
