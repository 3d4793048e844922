/*
 * Gson model whose four fields bind through SerializedName to game_ keys that also appear in
 * UGameCollectKey. The string getters turn null into an empty string, and the int fields read 0
 * when never set or absent from the JSON.
 */
package com.ralbetec.jalnoren.baseservice.module.umeng;

import com.google.gson.annotations.SerializedName;

public class BonusCollectBean {
    @SerializedName("game_level")
    private String level;
    @SerializedName("game_user_level")
    private String userLevel;
    /**
     * Coin is an int here, unlike the String used in BuyCollectBean and UseCollectBean.
     */
    @SerializedName("game_coin")
    private int coin;
    @SerializedName("game_bonus_source")
    private int bonusSource;

    public int getBonusSource() {
        return bonusSource;
    }

    public int getCoin() {
        return coin;
    }

    public String getLevel() {
        return level == null ? "" : level;
    }

    public String getUserLevel() {
        return userLevel == null ? "" : userLevel;
    }


    public void setBonusSource(int bonusSource) {
        this.bonusSource = bonusSource;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }
}
