/*
 * Mutable holder for one promotion entry: its key, placement, display tag, cancel flag, name, area
 * code, market package and local image path. Five getters turn null into an empty string, while
 * places, desc and areaCode are returned as stored, so callers must null-check those three.
 */
package com.ralbetec.jalnoren.baseservice.bean;

/**
 * 新媒体实体类
 */
public class WeMediaData {

    //业务标识
    private String appKey;

    //投放位置
    private String places;

    //唯一标识，用于区分首页弹窗是否展示过
    private String tag;

    private String desc;

    //是否取消展示推广
    private boolean isCancel;

    private String appName;

    //地区码
    private String areaCode="1";

    //市场包名
    private String jumpMarketPackageName;

    //图片本地地址
    private String localImagePath;

    /**
     * Returns "" rather than null when no key was set, so callers can compare or concatenate
     * without a null check.
     */
    public String getAppKey() {
        return appKey == null ? "" : appKey;
    }

    public String getAppName() {
        return appName == null ? "" : appName;
    }

    /**
     * Starts as "1" on every new instance and is null only if setAreaCode(null) was called.
     */
    public String getAreaCode() {
        return areaCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getJumpMarketPackageName() {
        return jumpMarketPackageName == null ? "" : jumpMarketPackageName;
    }

    public String getLocalImagePath() {
        return localImagePath == null ? "" : localImagePath;
    }

    public String getPlaces() {
        return places;
    }

    /**
     * An unset tag and an empty tag both read as "", so the two cases compare equal.
     */
    public String getTag() {
        return tag == null ? "" : tag;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setJumpMarketPackageName(String jumpMarketPackageName) {
        this.jumpMarketPackageName = jumpMarketPackageName;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public void setPlaces(String places) {
        this.places = places;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
