package com.jalnoren.plugins.pao

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel
import com.ralbetec.jalnoren.base.AppContextHolder

/**
 * Plays a math video full screen. The route's JSON gives the player's settings (appKey, category,
 * videoType, videoPath, leftBtnPath, rightBtnPath, removeBanner); malformed JSON plays nothing.
 */
object MathVideoPao {
    @JvmStatic
    fun play(params: String) {
        val activity = AppContextHolder.getCurrentActivity() ?: return
        val data = try {
            Gson().fromJson(params, VideoOlFullScreenViewModel.VideoData::class.java)
        } catch (e: JsonSyntaxException) {
            null
        } ?: return
        FullScreenVideoActivity.start(activity, data)
    }
}
