package com.jalnoren.plugins.pao

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralbetec.jalnoren.baseservice.bean.VideoOlBean
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizVideoOl

/**
 * Plays a math video full screen through the video plug-in (IVideoOl.toCustomVideo). The route's
 * JSON gives the player's settings (appKey, category, videoPath, leftBtnPath, rightBtnPath,
 * removeBanner); malformed JSON plays nothing.
 */
object MathVideoPao {
    @JvmStatic
    fun play(params: String) {
        val bean = try {
            Gson().fromJson(params, VideoOlBean::class.java)
        } catch (e: JsonSyntaxException) {
            null
        } ?: return
        BizVideoOl.getInstance().toCustomVideo(bean)
    }
}
