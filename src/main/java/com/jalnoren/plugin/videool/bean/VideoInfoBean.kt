package com.jalnoren.plugin.videool.bean

/** v4/get_app_video_detail data (nothing reads its fields). */
class VideoInfoBean
