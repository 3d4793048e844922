/*
 * Banner helper whose rendering is delegated to a SOMNativeHelper created in getNativeHelper. When
 * the banner closes, it frees the per-placement video and audio players and the inner helper's web
 * resources. Only then does it pass the close on to the base banner handling.
 */
package com.ralbetec.jalnoren.ad.self.helper.hybrid

import android.content.Context

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IAdListener
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeBannerHelper
import com.ralbetec.jalnoren.ad.self.helper.SOMNativeHelper

class SOMBannerHybridNativeHelper(context: Context) :
    BaseNativeBannerHelper(context) {
    /**
     * Video is released by placement and scene, but audio only by placement. The web-resource step
     * runs only when mHelper is a SOMNativeHelper; a null or different helper skips it. Cleanup
     * happens before super so the base close logic runs after the players are freed.
     */
    override fun callbackBannerClose(baseParam: AdParam.Base, listener: IAdListener.BannerListener, isDismissed: Boolean) {
        VideoHelper.getDefault().release(placementId, baseParam.scene)
        AudioHelper.getDefault().release(placementId)
        (mHelper as? SOMNativeHelper)?.releaseWebResource()
        super.callbackBannerClose(baseParam, listener, isDismissed)
    }

    override fun getNativeHelper(context: Context): BaseNativeHelper = SOMNativeHelper(context)

}
