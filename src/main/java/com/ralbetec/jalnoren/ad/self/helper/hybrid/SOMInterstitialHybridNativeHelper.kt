/*
 * Interstitial helper that renders through a SOMNativeHelper supplied by getNativeHelper. On
 * close, it tears down the shared video and audio players for this placement and the inner
 * helper's web content. After that it delegates to the base interstitial close handling, passing
 * along the dismissal flag.
 */
package com.ralbetec.jalnoren.ad.self.helper.hybrid

import android.content.Context

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IAdListener
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper
import com.ralbetec.jalnoren.ad.self.helper.SOMNativeHelper

class SOMInterstitialHybridNativeHelper(context: Context) :
    BaseNativeInterstitialHelper(context) {

    /**
     * The safe cast means web cleanup is skipped when mHelper is null or not a SOMNativeHelper.
     * The isDismissed flag is not read here; it is only forwarded to super.
     */
    override fun callbackInterstitialClose(
        baseParam: AdParam.Base, listener: IAdListener.InterstitialListener, isDismissed: Boolean
    ) {
        VideoHelper.getDefault().release(placementId, baseParam.scene)
        AudioHelper.getDefault().release(placementId)
        (mHelper as? SOMNativeHelper)?.releaseWebResource()
        super.callbackInterstitialClose(baseParam, listener, isDismissed)
    }

    override fun getNativeHelper(context: Context): BaseNativeHelper = SOMNativeHelper(context)

}
