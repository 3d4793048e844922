/*
 * Acts as the module manager for the ad base feature and as that feature's fallback
 * implementation. Presence checks go to PluginModuleChecker, and getDefaultModule returns the
 * helper itself, so its inert overrides are the default module. Callers reach the active module
 * through the companion's instance.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper

import android.content.Intent
import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdBase
import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdEventCallback
import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdSendDataCallback
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate

class BizAdBaseHelper : BaseManagerTemplate<IAdBase>(), IAdBase {

    companion object {
        /**
         * Reads INSTANCE.impl on each access rather than caching it, so callers see whatever impl
         * holds at call time.
         */
        @JvmStatic
        val instance: IAdBase
            get() = INSTANCE.impl

        val INSTANCE = BizAdBaseHelper()
    }

    override fun getModuleName(): String {
        return "BB_BUSINESS_AdBase"
    }

    override fun isModuleEnable(): Boolean {
        return PluginModuleChecker.isModuleContained(this)
    }

    override fun isModuleExist(): Boolean {
        return PluginModuleChecker.isModuleInApp(this)
    }

    override fun getDefaultModule(): IAdBase {
        return this
    }

    /**
     * The fallback implementation refuses to load any ad type.
     */
    override fun isAdCanLoad(adType: Int): Boolean {
        return false
    }

    /**
     * Only stored here, and none of this class's methods read it.
     */
    var iAdEventCallback: IAdEventCallback? = null

    override fun updatePersonalData(isPersonalData: Boolean) {
    }

    override fun setUseDemoId(useDemoId: Boolean) {
    }

    /**
     * The fallback always reports its data as erroneous.
     */
    override fun isErrorData(): Boolean {
        return true
    }

    override fun setBusinessInfoFromIntent(intent: Intent) {
    }

    override fun requestAdConfig() {
    }

    override fun sendDataWhenExit(callback: IAdSendDataCallback?) {
    }
}
