package com.jalnoren.plugin.adbase.rewardvideo.render

import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.utils.HandlerUtil

/**
 * @Description: 自渲染视频广告渲染器
 */
class RewardVideoRender(baseAd: IBaseAd?) : RewardBaseOwnView(baseAd) {

    private var baseAd: IBaseAd? = baseAd

    override fun getClickViewList(): MutableList<View> {
        return mutableListOf<View>().apply { add(binding.clickView) }
    }

    override fun getVideoLayout(): ViewGroup {
        return binding.adMedia
    }

    override fun onRewardShown() {
        super.onRewardShown()
        // Playback is always started on the UI thread, keyed by viewType so pause targets the same
        // player.
        HandlerUtil.runOnUiThread {
            VideoHelper.getDefault().start(getViewType().toString())
        }
    }

    override fun onRewardPaused() {
        super.onRewardPaused()
        HandlerUtil.runOnUiThread {
            VideoHelper.getDefault().pause(getViewType().toString())
        }
    }

    override fun showNative(
        nativeData: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        adView: ViewGroup?,
        callback: IBaseNativeViewListener?
    ) {
        super.showNative(nativeData, adNativeBean, adView, callback)
        // This is set after super.showNative, so within this method the hidden view ends up GONE.
        binding.hiddenView.visibility=View.GONE
    }

}
