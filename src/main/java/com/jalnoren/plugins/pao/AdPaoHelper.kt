package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.ModuleNames
import com.jalnoren.plugins.interfaces.IWeMediaPlugin
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData
import com.ralbetec.jalnoren.baseservice.constants.WeMediaPlaces
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizWeMediaHelper
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizWelcomeWeMedia

/**
 * Own-media (WeMedia) recommendations the ad module hands on: the welcome page's logos (10001),
 * the nine-logo panel (10002, IWeMediaPlugin module) and the box (7).
 */
object AdPaoHelper {
    private fun nineLogo(): IWeMediaPlugin? =
        AppModuleManager.get().getModule(ModuleNames.nineLogo, IWeMediaPlugin::class.java)

    /** The ad config arrived: the nine-logo panel reloads its recommendations. */
    @JvmStatic
    fun init() {
        nineLogo()?.refresh()
    }

    @JvmStatic
    fun handleWeMedia(data: WeMediaData) {
        when (data.places) {
            WeMediaPlaces.WELCOME_RE -> BizWelcomeWeMedia.getInstance().weMediaNext(data)
            "10002" -> nineLogo()?.weMediaNext(data)
            else -> BizWeMediaHelper.getInstance().weMediaNext(data)
        }
    }
}
