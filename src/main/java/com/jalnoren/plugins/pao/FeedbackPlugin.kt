package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IRateDialog
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.baseservice.plugins.BizModuleName

/**
 * The rate module (IRateDialog) as the routes and the rate debug page reach it. The results go
 * to the game callback named by callbackType/callbackName.
 */
object FeedbackPlugin {
    private fun rate(): IRateDialog? = AppModuleManager.get().getModule(BizModuleName.Rate, IRateDialog::class.java)

    @JvmStatic
    fun showRate(from: String, callbackType: String, callbackName: String) {
        rate()?.showRateDialogFromRoute(from, callbackType, callbackName)
    }

    @JvmStatic
    fun submitFeedback(content: String, callbackType: String, callbackName: String) {
        rate()?.postFeedback(content, callbackType, callbackName)
    }

    /** Starts the store's in-app review; its result goes to the named callback. */
    @JvmStatic
    fun registerCallback(callbackType: String, callbackName: String) {
        rate()?.googleRateInApp(callbackType, callbackName)
    }

    /** The parent already rated (the guide is off). */
    @JvmStatic
    fun isSubmitted(): Boolean = rate()?.canShowRateDialog() == false

    @JvmStatic
    fun openFeedback(from: String?) {
        rate()?.showRateDialog(from)
    }
}
