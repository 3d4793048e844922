package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.ModuleNames
import com.jalnoren.plugins.interfaces.IHomePage
import com.ralbetec.jalnoren.baseservice.AppModuleManager

/**
 * Passes the engine's home-page events on to the home-page module (IHomePage) when the app has
 * one.
 */
object HomePageNotifier {
    private fun homePage(): IHomePage? = AppModuleManager.get().getModule(ModuleNames.main, IHomePage::class.java)

    @JvmStatic
    fun onIntoGame() {
        homePage()?.intoGame()
    }

    @JvmStatic
    fun onGoBackToHomePage() {
        homePage()?.goBackToHomePage()
    }

    @JvmStatic
    fun onInitHomePage() {
        homePage()?.initHomePage()
    }
}
