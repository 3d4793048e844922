/*
 * Holds rewarded-video settings parsed from server JSON, matched by field name.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

public class AdFillRewardedVideoBean extends AdFillBaseBean {
    
    public int giveRewardTime;
    
    public int nativeAdPods;
    
    /**
     * 全屏可点击 1：可点击
     */
    public int isFullViewClick;
    
    
}
