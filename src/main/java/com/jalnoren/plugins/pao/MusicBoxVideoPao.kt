package com.jalnoren.plugins.pao

import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel
import com.ralbetec.jalnoren.base.AppContextHolder

/**
 * Plays a music-box video (asset, file or http path) full screen; its end is reported to the game
 * by the player ("PLAY_LOCAL_VIDEO_RESULT").
 */
object MusicBoxVideoPao {
    @JvmStatic
    fun play(path: String) {
        val activity = AppContextHolder.getCurrentActivity() ?: return
        val data = VideoOlFullScreenViewModel.VideoData()
        data.videoPath = path
        FullScreenVideoActivity.start(activity, data)
    }
}
