/*
 * String constants naming events. The ad and analysis names begin with the AD and ANALYSIS values
 * and an underscore, for example AD_BANNER.
 */
package com.ralbetec.jalnoren.base.constants;

/**
 * 描述：事件名称
 */

public class EventNames {
    public static final String DATA = "DATA";
    public static final String GAME = "GAME";
    public static final String INTERSTITIAL_AD = "AD_INTERSTITIAL";
    public static final String BANNER_AD = "AD_BANNER";
    public static final String SPLASH_AD = "AD_SPLASH";
    public static final String REWARD_VIDEO_AD = "AD_REWARDVIDEO";
    /**
     * INITIALIZE_SDK_THIRD is INITIALIZE_SDK plus a suffix, so a prefix match on the shorter name
     * also matches the longer one.
     */
    public static final String INITIALIZE_SDK = "INITIALIZE_SDK";
    public static final String INITIALIZE_SDK_THIRD = "INITIALIZE_SDK_THIRD";
    public static final String INITIALIZE = "INITIALIZE";
    public static final String INITIALIZE_MODULE = "INITIALIZE_MODULE";

    public static final String ANALYSIS = "ANALYSIS";
    public static final String AIOLOS_ANALYSIS = "ANALYSIS_AIOLOS";
    public static final String UMENG_ANALYSIS = "ANALYSIS_UMENG";
    public static final String AD = "AD";

    private static final String UNDERSCORE = "_";
}
