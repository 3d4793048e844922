/*
 * Video-patch helper that delegates rendering to a SOMNativeHelper from getNativeHelper. On close,
 * it releases the per-placement video and audio players and the inner helper's web resources. Only
 * after that does it defer to the base video-patch close handling with the same arguments.
 */
package com.ralbetec.jalnoren.ad.self.helper.hybrid

import android.content.Context

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IAdListener
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeVideoPatchHelper
import com.ralbetec.jalnoren.ad.self.helper.SOMNativeHelper

class SOMVideoPatchHybridNativeHelper(context: Context) :
    BaseNativeVideoPatchHelper(context) {
    /**
     * Cleanup precedes super, so the base close logic always runs after the players are released.
     * The cast skips web cleanup when mHelper is absent or of another type.
     */
    override fun callbackVideoPatchClose(
        baseParam: AdParam.Base,
        listener: IAdListener.VideoPatchListener,
        isDismissed: Boolean
    ) {
        VideoHelper.getDefault().release(placementId, baseParam.scene)
        AudioHelper.getDefault().release(placementId)
        (mHelper as? SOMNativeHelper)?.releaseWebResource()
        super.callbackVideoPatchClose(baseParam, listener, isDismissed)
    }

    override fun getNativeHelper(context: Context): BaseNativeHelper = SOMNativeHelper(context)
}
