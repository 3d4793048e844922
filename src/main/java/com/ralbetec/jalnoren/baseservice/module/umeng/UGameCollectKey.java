/*
 * Holds the string constants for game statistics in two groups. The first group is attribute keys
 * equal to the SerializedName values in the collect beans. The second group is prefixed
 * um_plus_game_, and its suffixes match the Level, Use, Buy, Pay and Bonus beans.
 */
package com.ralbetec.jalnoren.baseservice.module.umeng;

/**
 * 给游戏统计用的相关字段
 *
 */
public class UGameCollectKey {
    /**
     * These must stay equal to the SerializedName values in the beans, which repeat the literals
     * instead of referring to these constants.
     */
    public final static String LEVEL = "game_level";
    public final static String USER_LEVEL = "game_user_level";
    public final static String DURATION = "game_duration";
    public final static String STATUS = "game_status";
    public final static String ITEM = "game_item";
    public final static String AMOUNT = "game_amount";
    public final static String COIN = "game_coin";
    public final static String CASH = "game_cash";
    public final static String SOURCE = "game_source";
    public final static String BONUS_SOURCE = "game_bonus_source";

    public final static String GAME_LEVEL = "um_plus_game_level";
    public final static String GAME_USE = "um_plus_game_use";
    public final static String GAME_BUY = "um_plus_game_buy";
    public final static String GAME_PAY = "um_plus_game_pay";
    public final static String GAME_BONUS = "um_plus_game_bonus";
}
