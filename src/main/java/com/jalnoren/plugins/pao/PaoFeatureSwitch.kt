package com.jalnoren.plugins.pao

import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.baseservice.plugins.BizModuleName

/**
 * The app's own startup view: when its module is in the app, it takes the place of the splash
 * view and the home page opens without the fade.
 */
object PaoFeatureSwitch {
    @JvmStatic
    fun isEnabled(): Boolean = AppModuleManager.get().contain(BizModuleName.StartupView)
}
