/*
 * A mutable data holder for one carousel entry's media fields, display interval and covering view.
 * The view is lateinit, so reading it before it is set throws.
 */
package com.ralbetec.jalnoren.baseservice.bean

import android.view.ViewGroup

class AdCarouselBean {
    var adContentType = "image" //图文视频
    var adId = "0" //视频ID
    var localMediaPath = ""
    var mediaTitle = ""
    var mediaCover = ""
    var localHintAudioPath: String? = ""
    var intervalTime  //间隔时间
            : Long = 0
    lateinit var view: ViewGroup//覆盖的view
}
