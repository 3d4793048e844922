package com.jalnoren.plugin.videool.bean

/** A cached video: its id and its two download URLs. */
class VideoItemBean {
    var videoId: String = ""
    var url: String? = null
    var aliUrl: String? = null
}
