package com.jalnoren.plugins.pao

import com.ralbetec.jalnoren.baseservice.plugins.helper.BizShutdown

/**
 * A game's exit request goes to the shutdown plug-in's exit dialog when the app has one.
 */
object GameExitHelper {
    /**
     * True when the shutdown plug-in took the exit (its dialog is shown); false leaves the exit to
     * the app.
     */
    @JvmStatic
    fun isExitHandled(): Boolean {
        val shutdown = BizShutdown.getInstance()
        if (!shutdown.isModuleEnable()) {
            return false
        }
        shutdown.showExitGameDialog()
        return true
    }
}
