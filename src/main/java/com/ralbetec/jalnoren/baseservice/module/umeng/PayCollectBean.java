/*
 * Gson model with the widest set of game_ fields: level, user level, item, amount, cash, coin and
 * source. Each field is bound by SerializedName to a key also defined in UGameCollectKey. Only the
 * three string getters replace null with an empty string; the four int fields read 0 when unset.
 */
package com.ralbetec.jalnoren.baseservice.module.umeng;

import com.google.gson.annotations.SerializedName;

public class PayCollectBean {
    @SerializedName("game_level")
    private String level;
    @SerializedName("game_user_level")
    private String userLevel;
    @SerializedName("game_item")
    private String item;
    @SerializedName("game_amount")
    private int amount;
    /**
     * Cash and coin are separate ints, so one event can carry both amounts.
     */
    @SerializedName("game_cash")
    private int cash;
    @SerializedName("game_coin")
    private int coin;
    /**
     * Bound to game_source, not to the game_bonus_source key that BonusCollectBean uses.
     */
    @SerializedName("game_source")
    private int source;

    public int getAmount() {
        return amount;
    }

    public int getCash() {
        return cash;
    }

    public int getCoin() {
        return coin;
    }

    public String getItem() {
        return item == null ? "" : item;
    }

    public String getLevel() {
        return level == null ? "" : level;
    }

    public int getSource() {
        return source;
    }

    public String getUserLevel() {
        return userLevel == null ? "" : userLevel;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }
}
