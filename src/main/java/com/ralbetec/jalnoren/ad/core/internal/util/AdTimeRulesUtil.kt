/*
 * Computes how long an ad is shown and when its close view or reward appears, in milliseconds,
 * from the placement's AdParam and the loaded AdNativeBean. getAdShowTime picks a duration by ad
 * type and material. It then writes that duration into timeOut on the origin param and on every
 * ancestor reached through parentParam. The close-view and reward helpers fall back to timeOut, so
 * calling getAdShowTime first changes what they return. OWN and WEMEDIA providers take times from
 * the bean's own content, and other providers take them from the configured param times.
 */
package com.ralbetec.jalnoren.ad.core.internal.util

import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import kotlin.math.max

object AdTimeRulesUtil {

    /**
     * Only Splash, VideoPatch and Interstitial origins get a computed time and the write-back. Any
     * other type returns baseAdParam's timeOut, or the origin's own timeOut when baseAdParam is
     * null, and changes nothing.
     */
    fun getAdShowTime(baseAdParam : AdParam.Base?, originParam: AdParam.Base, adNativeBean: AdNativeBean) : Int{
        when (originParam){
            is AdParam.Splash,
            is AdParam.VideoPatch,
            is AdParam.Interstitial -> {
                // mode 4：视频素材
                if (adNativeBean.mode == 4) {
                    // OWN and WEMEDIA use the material's video length unchanged, even when it is
                    // zero.
                    var showTime = adNativeBean.content.videoTime
                    if (adNativeBean.adProviderType != AdProviderType.OWN && adNativeBean.adProviderType != AdProviderType.WEMEDIA) {
                        // For other providers, the cap is the configured showTime for VideoPatch
                        // and Interstitial. For Splash it is the larger of the origin and base
                        // timeouts, e.g. 3000 and 5000 give 5000.
                        val adViewTimeOut = when(originParam){
                            is AdParam.VideoPatch -> originParam.showTime
                            is AdParam.Interstitial -> originParam.showTime
                            else -> (originParam.timeOut).coerceAtLeast((baseAdParam?.timeOut ?: 0))
                        }
                        // A known length is cut to the cap (video 8000, cap 5000 gives 5000), and
                        // a length of zero or less falls back to the cap itself.
                        showTime = if (showTime > 0) {
                            adViewTimeOut.coerceAtMost(showTime)
                        } else {
                            adViewTimeOut
                        }
                    }
                    // Stores the result on the origin, then walks parentParam up to the root so
                    // every level shares the same timeOut.
                    originParam.timeOut = showTime
                    // This local shadows the baseAdParam parameter, so the walk does not touch
                    // that argument directly.
                    var baseAdParam = originParam.parentParam
                    while (baseAdParam != null){
                        baseAdParam.timeOut = showTime
                        baseAdParam = baseAdParam.parentParam
                    }
                    return showTime
                } else {
                    // For non-video material, other providers use the configured time with no
                    // video cap.
                    val showTime = if (adNativeBean.adProviderType != AdProviderType.OWN && adNativeBean.adProviderType != AdProviderType.WEMEDIA) {
                        when(originParam){
                            is AdParam.VideoPatch -> originParam.showTime
                            is AdParam.Interstitial -> originParam.showTime
                            else -> originParam.timeOut
                        }
                    } else {
                        val ownPicType = adNativeBean.content.ownPicType
                        // ownPicType 4：应用内 H5，时长单位为秒
                        if (ownPicType == 4) {
                            val tempTime = adNativeBean.content.inAppH5ShowTime
                            // The H5 time is converted to milliseconds, e.g. 5 becomes 5000.
                            tempTime * 1000
                        } else if (adNativeBean.content.audioDuration > 0) {
                            // A positive audio duration is used only when the material is not
                            // in-app H5.
                            adNativeBean.content.audioDuration
                        } else {
                            // Own material with neither an H5 time nor audio falls back to the
                            // configured time, the same as other providers.
                            when(originParam){
                                is AdParam.VideoPatch -> originParam.showTime
                                is AdParam.Interstitial -> originParam.showTime
                                else -> originParam.timeOut
                            }
                        }
                    }
                    originParam.timeOut = showTime
                    var baseAdParam = originParam.parentParam
                    while (baseAdParam != null){
                        baseAdParam.timeOut = showTime
                        baseAdParam = baseAdParam.parentParam
                    }
                    return showTime
                }
            }
            else -> {
                return baseAdParam?.timeOut ?: originParam.timeOut
            }
        }
    }

    /**
     * In-app H5 own material uses its H5 time. Otherwise the rule checks parentParam, not the
     * origin itself, and an Interstitial parent's skipShowTime wins.
     */
    fun getInterstitialCloseViewShowTime(originParam: AdParam.Base, adNativeBean: AdNativeBean) = when {
        (adNativeBean.adProviderType == AdProviderType.OWN || adNativeBean.adProviderType == AdProviderType.WEMEDIA) && adNativeBean.content.ownPicType == 4 -> adNativeBean.content.inAppH5ShowTime * 1000
        else -> if (originParam.parentParam is AdParam.Interstitial){
            (originParam.parentParam as AdParam.Interstitial).skipShowTime
        } else {
            // Two seconds before timeOut, but never below 3000, e.g. 10000 gives 8000 and 4000
            // gives 3000.
            max(originParam.timeOut - 2000, 3000)
        }
    }

    fun getRewardVideoGiveRewardTime(originParam: AdParam.Base, adNativeBean: AdNativeBean) : Int{
        // Only a positive H5 time from own material is kept. Otherwise it uses a RewardVideo
        // parent's giveRewardTime, or the origin's timeOut when the parent is of another type.
        val giveRewardTime = if ((adNativeBean.adProviderType == AdProviderType.OWN || adNativeBean.adProviderType == AdProviderType.WEMEDIA) && adNativeBean.content != null && adNativeBean.content.ownPicType == 4){
            adNativeBean.content.inAppH5ShowTime * 1000
        } else {
            0
        }.takeIf { it > 0 } ?: ((originParam.parentParam as? AdParam.RewardVideo)?.giveRewardTime ?: originParam.timeOut)
        // Missing content counts as zero video time, which turns the cap below off.
        val rewardTime = adNativeBean.content?.videoTime ?: 0

        // The reward time is capped at a nonzero video length, e.g. 30000 with a 15000 video gives
        // 15000.
        return (if (rewardTime != 0 && giveRewardTime > rewardTime) rewardTime else giveRewardTime)
    }
}
