/*
 * Holds the splash fields Gson reads from a placement's config on top of those of AdFillBaseBean.
 * Flag-like values such as isFullScreenClick arrive as JSON numbers, and any absent key stays 0.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Splash settings of a placement's config value (times in seconds).
 */
public class AdFillSplashBean extends AdFillBaseBean {
    @SerializedName("showTime")
    public int showTime;
    @SerializedName("isFullScreenClick")
    public int isFullScreenClick;
    @SerializedName("arouseTime")
    public int arouseTime;
    @SerializedName("arouseTimeout")
    public int arouseTimeout;
    @SerializedName("fillStyle")
    public int fillStyle;
    @SerializedName("clickButtonType")
    public int clickButtonType;
}
