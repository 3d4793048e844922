package com.jalnoren.plugin.videool.bean

/** AlbumInfo/GetAlbumMediaInfoPage data: the videos of an album. */
class AlbumVideoItemBean {
    var albumMediaData: List<AlbumMediaData>? = null

    class AlbumMediaData {
        var mediaID: Long = 0
        var name: String? = null
        var coverUrl: String? = null
        var markTag: String? = null
        /** 3: limited-time free. */
        var publishType = 0
        var mediaPrice = 0.0
    }
}
