package com.jalnoren.business.videoview.view

import android.app.Activity

/**
 * Holds a splash overlay asked for before the home page existed, and shows it on the home page
 * once that is created.
 */
object HomePageVideoView {
    private var pending: SplashVideoView? = null

    fun waitForHomePage(view: SplashVideoView) {
        pending = view
    }

    @JvmStatic
    fun onHomePageCreate(activity: Activity) {
        val view = pending ?: return
        pending = null
        view.bindView(activity)
    }
}
