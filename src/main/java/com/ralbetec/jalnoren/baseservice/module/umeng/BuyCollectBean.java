/*
 * Gson model whose fields bind to the game_ keys for level, user level, item, amount and coin,
 * matching constants in UGameCollectKey. The string getters return an empty string instead of
 * null, so callers can pass them on without null checks. amount defaults to 0.
 */
package com.ralbetec.jalnoren.baseservice.module.umeng;

import com.google.gson.annotations.SerializedName;

public class BuyCollectBean {

    @SerializedName("game_level")
    private String level;
    @SerializedName("game_user_level")
    private String userLevel;
    @SerializedName("game_item")
    private String item;
    @SerializedName("game_amount")
    private int amount;
    /**
     * Coin is a String here, unlike the int in BonusCollectBean and PayCollectBean, so it
     * serializes as JSON text.
     */
    @SerializedName("game_coin")
    private String coin;

    public int getAmount() {
        return amount;
    }

    public String getCoin() {
        return coin == null ? "" : coin;
    }

    public String getItem() {
        return item == null ? "" : item;
    }

    public String getLevel() {
        return level == null ? "" : level;
    }

    public String getUserLevel() {
        return userLevel == null ? "" : userLevel;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }
}
