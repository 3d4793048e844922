/*
 * Holds video-patch ad settings parsed from server JSON. These settings separate picture ads from
 * video ads. Each type gets its own countdown, skip flag and mute flag. showScene chooses where
 * the ad appears. When a key is absent, Gson keeps the field initializers: picture 5, video 15,
 * big-image countdown 5, skip button 5, and showScene 3. A scene value of 3 means both big and
 * small are shown.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

import com.google.gson.annotations.SerializedName;

public class AdFillVideoPatchBean extends AdFillBaseBean {
    
    public static final int SKIP_ACTION_VIP = 1;
    //全屏可点击
    public static final int FULLVIEW_CLICK_ENABLE = 1;
    //静音
    public static final int MUTE_ENABLE = 1;
    //可跳过
    public static final int SKIP_ENABLE = 1;
    
    //显示场景 SCENE_BIG ：大图 SCENE_SMALL：小图 SCENE_BIG_AND_SMALL：都显示
    public static final int SCENE_BIG = 1;
    public static final int SCENE_SMALL = 2;
    public static final int SCENE_BIG_AND_SMALL = 3;
    
    @SerializedName(value = "firstTime")
    public int firstTime; //首次延迟时间
    
    @SerializedName(value = "picShowTime")
    public int picShowTime = 5; //图片倒计时时间
    
    @SerializedName(value = "videoShowTime")
    public int videoShowTime = 15; //视频倒计时时间
    
    @SerializedName(value = "showTime")
    public int showTime = 5; //大图倒计时时间
    
    /**
     * This is the skip-button delay. It keeps 5 when the JSON leaves it out.
     */
    @SerializedName(value = "skipButtonTime")
    public int skipButtonTime = 5;
    
    @SerializedName(value = "isSkip")
    public int isSkip; //大图是否可跳过 1：可以跳过
    
    @SerializedName(value = "isSound")
    public int isSound; //视频是否静音 0:不静音 1:静音
    
    @SerializedName(value = "videoIsSkip")
    public int videoIsSkip; //视频是否可跳过 1：可以跳过
    
    @SerializedName(value = "picIsSkip")
    public int picIsSkip; //图片是否可跳过 1：可以跳过
    
    /**
     * 全屏可点击 1：可点击
     */
    @SerializedName(value = "isFullViewClick")
    public int isFullViewClick;
    
    /**
     * 显示场景  1：大图 2：小图 3：都显示
     */
    @SerializedName(value = "showScene")
    public int showScene = SCENE_BIG_AND_SMALL;
}
