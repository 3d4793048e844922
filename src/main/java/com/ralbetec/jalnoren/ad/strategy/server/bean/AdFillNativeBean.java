/*
 * Holds native ad settings parsed from server JSON. All flag fields default to 0 when their key is
 * missing, which switches each option off, because the defined "on" value is 1.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

import com.google.gson.annotations.SerializedName;

public class AdFillNativeBean extends AdFillBaseBean {

    /**
     * This is the value of dislikeButton that shows the dislike button; any other value leaves it
     * hidden.
     */
    public static final int DISLIKE_BUTTON_SHOW = 1;
    /**
     * This is the value of isFullViewClick that makes the whole view clickable.
     */
    public static final int FULLSCREEN_CLICK_ENABLE = 1;

    @SerializedName(value = "firstTime")
    public int firstTime; //首次延迟时间
    
    @SerializedName(value = "sceneShowDelayTime")
    public int sceneShowDelayTime;
    
    @SerializedName(value = "showTime")
    public int showTime;

    @SerializedName(value = "dislikeButton")
    public int dislikeButton; //是否显示右上角dislikebutton 1:显示
    
    @SerializedName(value = "isSound")
    public int isSound; //是否静音 0:不静音 1:静音

    @SerializedName(value = "showPlaceID")
    public int showPlaceID;
    
    @SerializedName(value = "isFullViewClick")
    public int isFullViewClick;
    
}
