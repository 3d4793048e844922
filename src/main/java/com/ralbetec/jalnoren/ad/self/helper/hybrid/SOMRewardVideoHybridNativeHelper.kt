/*
 * Reward-video helper built on SOMNativeHelper. The mode of the loaded ad bean, stored when the
 * view is added, decides whether reward and video end are treated as separate events. Mute
 * toggling is forwarded to the inner helper. Close releases the players and web resources before
 * the base close handling runs.
 */
package com.ralbetec.jalnoren.ad.self.helper.hybrid

import android.app.Activity
import android.content.Context

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IAdListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeRewardVideoHelper
import com.ralbetec.jalnoren.ad.self.helper.SOMNativeHelper

class SOMRewardVideoHybridNativeHelper(context: Context) : BaseNativeRewardVideoHelper(context) {
    /**
     * Holds 0 until addRewardVideoView runs, so isRewardAndVideoEndSeparation returns false before
     * any ad is shown.
     */
    private var mode = 0

    override fun addRewardVideoView(activity: Activity?, result: AdNativeBean?) {
        super.addRewardVideoView(activity, result)
        // Recorded after super has added the view. A null result falls back to mode 1.
        mode = result?.mode ?: 1
    }

    override fun isRewardAndVideoEndSeparation(): Boolean {
        // Only mode 4 counts as separated. For example, a bean with mode 4 yields true, while mode
        // 1 or the initial 0 yields false.
        return mode == 4
    }

    override fun muteSwitch() {
        // Does nothing unless mHelper is a SOMNativeHelper.
        val helper = mHelper
        if (helper != null) {
            (helper as? SOMNativeHelper)?.muteSwitch()
        }
    }

    override fun callbackRewardVideoClose(
        baseParam: AdParam.Base,
        listener: IAdListener.RewardVideoListener,
        isDismissed: Boolean
    ) {
        // Same release order as the other formats: video by placement and scene, then audio, then
        // web resources, then super.
        VideoHelper.getDefault().release(placementId, baseParam.scene)
        AudioHelper.getDefault().release(placementId)
        (mHelper as? SOMNativeHelper)?.releaseWebResource()
        super.callbackRewardVideoClose(baseParam, listener, isDismissed)
    }

    override fun getNativeHelper(context: Context): BaseNativeHelper = SOMNativeHelper(context)

}
