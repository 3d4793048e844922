package com.ralbetec.jalnoren.ad.strategy.server.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Floating banner settings of a placement's config value.
 */
public class AdFillFloatingBannerBean extends AdFillBaseBean {
    @SerializedName("isShowOnMV")
    public boolean isShowOnMV;
    @SerializedName("firstTime")
    public int firstTime;
}
