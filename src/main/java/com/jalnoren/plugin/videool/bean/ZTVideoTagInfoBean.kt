/*
 * A plain holder: a play URL plus canRetry and level, both defaulting to zero.
 */
package com.jalnoren.plugin.videool.bean

/** MediaInfo/GetPlayUrl data. */
class ZTVideoTagInfoBean {
    var url: String? = null
    var canRetry = 0
    var level = 0
}
