/*
 * Splash helper backed by a SOMNativeHelper created through getNativeHelper. When the splash
 * closes, it frees the video player keyed by placement and scene, the audio player keyed by
 * placement, and the inner helper's web resources. It then hands the close to the base splash
 * logic.
 */
package com.ralbetec.jalnoren.ad.self.helper.hybrid

import android.content.Context

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IAdListener
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeSplashHelper
import com.ralbetec.jalnoren.ad.self.helper.SOMNativeHelper

class SOMSplashHybridNativeHelper(context: Context) :
    BaseNativeSplashHelper(context) {
    override fun getNativeHelper(context: Context): BaseNativeHelper = SOMNativeHelper(context)

    /**
     * Web cleanup depends on mHelper being a SOMNativeHelper at close time; otherwise only the
     * video and audio releases happen before super is called.
     */
    override fun callbackSplashClose(
        baseParam: AdParam.Base, listener: IAdListener.SplashListener, isDismissed: Boolean
    ) {
        VideoHelper.getDefault().release(placementId, baseParam.scene)
        AudioHelper.getDefault().release(placementId)
        (mHelper as? SOMNativeHelper)?.releaseWebResource()
        super.callbackSplashClose(baseParam, listener, isDismissed)
    }
}
