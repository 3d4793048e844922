package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Settings of an own ad (its selfConfigValue): picture type (2 irregular), in-app page time, banner in
 * rest mode, rest mode type.
 */
public class AdFillOwnBean {
    @SerializedName("picType")
    public int picType;
    @SerializedName("inAppH5ShowTime")
    public int inAppH5ShowTime;
    @SerializedName("isShowBanner")
    public int isShowBanner;
    @SerializedName("restModeType")
    public int restModeType;
}
