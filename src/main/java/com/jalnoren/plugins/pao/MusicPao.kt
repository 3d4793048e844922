package com.jalnoren.plugins.pao

import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * The game's music routes. This app holds no music player module: nothing opens or plays, and no
 * song is downloaded.
 */
object MusicPao {
    @JvmStatic
    fun openMusicPlayPage(albumId: String, albumName: String, specifyId: String) {
        LogUtil.i("MusicPao", "no music module, album $albumId not opened")
    }

    @JvmStatic
    fun isMusicPlaying(): String = "false"

    @JvmStatic
    fun stopMusicPlay() {
    }

    /** JSON list of downloaded songs. */
    @JvmStatic
    fun getDownloadedList(): String = "[]"
}
