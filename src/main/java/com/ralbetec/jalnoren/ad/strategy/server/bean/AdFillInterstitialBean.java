/*
 * Holds interstitial ad settings parsed from server JSON, on top of the base memory fields. The
 * class has an implicit no-arg constructor, so when Gson builds it the initializer defaults stay
 * in place for any key the JSON omits.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

import com.google.gson.annotations.SerializedName;

public class AdFillInterstitialBean extends AdFillBaseBean {
    
    /**
     * These are the two values expected in closeType; manual closing is the default.
     */
    public static final int CLOSE_TYPE_MANUAL = 0; //手动关闭
    public static final int CLOSE_TYPE_AUTO = 1; //自动关闭
    
    /**
     * 插屏关闭的类型
     */
    @SerializedName(value = "closeType")
    public int closeType = CLOSE_TYPE_MANUAL;
    
    @SerializedName(value = "firstTime")
    public int firstTime; //首次延迟时间
    
    @SerializedName(value = "showTime")
    public int showTime = 5;
    
    public int skipButtonTime;
    
    @SerializedName(value = "standbyTime")
    public int standbyTime = 120;
    
    @SerializedName(value = "interstitialShowLimitTimeAfterRewarded")
    public int interstitialShowLimitTimeAfterRewarded = 10;
    
    /**
     * 全屏可点击 1：可点击
     */
    @SerializedName(value = "isFullViewClick")
    public int isFullViewClick;

}
