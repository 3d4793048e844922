/*
 * Gson model with four string fields bound to the game_level, game_user_level, game_duration and
 * game_status keys. Every getter maps null to an empty string, so a bean with nothing set reports
 * four empty values.
 */
package com.ralbetec.jalnoren.baseservice.module.umeng;

import com.google.gson.annotations.SerializedName;

public class LevelCollectBean {

    @SerializedName("game_level")
    private String level;
    @SerializedName("game_user_level")
    private String userLevel;
    /**
     * Duration is kept as text rather than a number; its unit and format come from whoever sets
     * it.
     */
    @SerializedName("game_duration")
    private String duration;
    @SerializedName("game_status")
    private String status;

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public String getLevel() {
        return level == null ? "" : level;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getUserLevel() {
        return userLevel == null ? "" : userLevel;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }
}
