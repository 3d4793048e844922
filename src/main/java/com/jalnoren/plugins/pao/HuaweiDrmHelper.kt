package com.jalnoren.plugins.pao

import com.jalnoren.app.App
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * The Huawei DRM licence check of builds marked IS_HUAWEI_DRM. This build holds no Huawei DRM
 * service, so the licence cannot be verified and the app closes, as on a failed check.
 */
object HuaweiDrmHelper {
    @JvmStatic
    fun init() {
        LogUtil.e("HuaweiDrmHelper", "DRM licence not verified, exiting")
        App.get().exitApp()
    }
}
