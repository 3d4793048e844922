/*
 * A plain holder; id defaults to empty and the other fields to null.
 */
package com.jalnoren.plugin.videool.bean

/** One video of /v4/get_ott_videolist. */
class OttVideoItemBean {
    var id: String = ""
    var name: String? = null
    var img: String? = null
    var standby_url: String? = null
}
