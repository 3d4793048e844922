package com.jalnoren.plugins.pao

import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * The welcome page's audio album. This app holds no music player module, so no page opens.
 */
object WelcomeAudioPao {
    @JvmStatic
    fun openPlayPage(albumId: Int) {
        LogUtil.i("WelcomeAudioPao", "no music module, album $albumId not opened")
    }
}
