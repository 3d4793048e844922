/*
 * A plain Gson-mapped holder for one limited-free configuration, with getters and setters and no
 * logic of its own.
 */
package com.jalnoren.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：限免配置实体类
 */
public class GoodsFreeConfigBean {

    /**
     * Fields absent from the JSON stay 0 or null.
     */
    private long startDate;
    private long endDate;
    private int freeType;
    private int userTag;
    /**
     * The JSON key freeConfigValue fills this field, so the Java name can change without affecting
     * parsing.
     */
    @SerializedName("freeConfigValue")
    private String freeConfig;
    /**
     * isDirectTry is an int, so the JSON value must be numeric; Gson fails on a JSON boolean here.
     */
    @SerializedName("isDirectTry")
    private int isDirectTry;

    public long getEndDate() {
        return endDate;
    }

    public String getFreeConfig() {
        return freeConfig;
    }

    public int getFreeType() {
        return freeType;
    }

    public int getIsDirectTry() {
        return isDirectTry;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getUserTag() {
        return userTag;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setFreeConfig(String freeConfig) {
        this.freeConfig = freeConfig;
    }

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    public void setIsDirectTry(int isDirectTry) {
        this.isDirectTry = isDirectTry;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setUserTag(int userTag) {
        this.userTag = userTag;
    }
}
