package com.jalnoren.business.videoview;

/**
 * 描述：VideoView常量类
 */
public class VideoViewConstants {

    /**
     * log tag
     */
    public static final String LOG_TAG = "BB_VideoView";

}
