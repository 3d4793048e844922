/*
 * Holds the callback name for the ad recommendation dialog in a single non-final static field.
 */
package com.ralbetec.jalnoren.baseservice.constants;

public class GameCallbackName {
    //===================================广告推荐===========================
    public static String GAME_CALL_BB_AD_RECOMMEND_DIALOG = "AD_RECOMMEND_DIALOG_CALLBACK";
}
