/*
 * Maps interstitial events onto the callback bound in WelcomeInsertAdManager. A click calls
 * onAdClose, which in WelcomeInsertActivity breaks the home link. Close and fail both call
 * onAdShow, which continues it. Load and show are ignored, and with no bound callback nothing
 * happens.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener

/**
 * 描述：欢迎页后插屏广告监听器，将点击/关闭/失败转发给当前回调。
 *
 */
internal class WelcomeInsertAdListener : BInterstitialListener {

    override fun onLoad(adInfo: BAdInfo?) {
    }

    override fun onShow(adInfo: BAdInfo?) {
    }

    override fun onClick(adInfo: BAdInfo?) {
        WelcomeInsertAdManager.listener?.onAdClose()
    }

    override fun onClose(adInfo: BAdInfo?) {
        WelcomeInsertAdManager.listener?.onAdShow()
    }

    override fun onFail(error: AdError?) {
        WelcomeInsertAdManager.listener?.onAdShow()
    }

}
