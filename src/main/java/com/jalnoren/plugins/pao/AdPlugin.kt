package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IBBAdBase
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.baseservice.plugins.BizModuleName

/**
 * The ad module (IBBAdBase) as the routes, the market tip and the consent flow reach it.
 */
object AdPlugin {
    @JvmField
    val instance: AdPlugin = this

    private fun ad(): IBBAdBase? = AppModuleManager.get().getModule(BizModuleName.AdBase, IBBAdBase::class.java)

    /** Null without an ad module, else whether the continue-reward dialog opened. */
    @JvmStatic
    fun getRewardStatus(): Boolean? = ad()?.showContinueRewardDialog()

    @JvmStatic
    fun preloadFirst() {
        ad()?.adFirstPreLoad()
    }

    @JvmStatic
    fun getImmersiveInfo(): String? = ad()?.immersiveAdInfo

    /** A market tip for [appKey] closed; [byBack] when the back key closed it. */
    @JvmStatic
    fun onClose(appKey: String?, appName: String?, place: String?, byBack: Boolean) {
        ad()?.weMediaNext(appKey, appName, place, byBack)
    }

    /** Consent allows ads now: fetch the ad config, which loads the ads. */
    @JvmStatic
    fun loadAd() {
        ad()?.requestAdConfig()
    }
}
