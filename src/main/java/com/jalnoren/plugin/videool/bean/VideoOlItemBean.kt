package com.jalnoren.plugin.videool.bean

/**
 * One video of an online list, as the list pages and the caches keep it.
 */
class VideoOlItemBean {
    var id: String = ""
    var name: String? = null
    var coverUrl: String? = null
    /** Play URL when the list gives it directly (OTT lists). */
    var url: String? = null
    var tag: String? = null
    var free = false
    var isNew = false
    var isHot = false
    var isLimitFree = false
    /** When the cached file was last played (ms). */
    var playTime = 0L
}
