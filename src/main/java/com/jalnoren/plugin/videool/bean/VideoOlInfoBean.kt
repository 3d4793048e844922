package com.jalnoren.plugin.videool.bean

/**
 * A resolved play URL and the retry state of the server's URL lookup.
 */
class VideoOlInfoBean {
    var url: String? = null
    var retryCount = 0
    /** 0: the server has no other URL to offer. */
    var canRetry = 0
    var level = 0
}
