package com.jalnoren.plugins.pao

import com.ralbetec.jalnoren.baseservice.bean.VideoOlBean
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizVideoOl

/**
 * Plays a music-box video (asset, file or http path) full screen through the video plug-in
 * (IVideoOl.toCustomVideo); its end is reported to the game by the player ("PLAY_LOCAL_VIDEO_RESULT").
 */
object MusicBoxVideoPao {
    @JvmStatic
    fun play(path: String) {
        val bean = VideoOlBean()
        bean.videoPath = path
        BizVideoOl.getInstance().toCustomVideo(bean)
    }
}
