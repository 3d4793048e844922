/*
 * Gson-mapped data holder for one operation recommendation config: its time window, images, open
 * and click behaviour, mini program details and package list. Most fields take their JSON key from
 * the field name; five use @SerializedName for differently named keys. Fields missing from the
 * JSON keep Java defaults (null, 0 or false). Apart from plain accessors, the only logic is
 * isErrorToOpenMiniProgram, which checks whether a mini program id is present.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperationRecommendBean {
    /**
     * 配置ID
     */
    private String configId;

    /**
     * 开始时间
     */
    private long startTime;

    /**
     * 结束时间
     */
    private long endTime;

    /**
     * 显示图标图片链接
     */
    private String image;

    /**
     * 按钮图片链接
     */
    private String buttonImage;

    /**
     * 二维码图片链接
     */
    @SerializedName("qrCode_image")
    private String qrCodeImage;

    /**
     * 图片类型
     */
    private int imageType;

    /**
     * 是不是整个可以点击
     */
    private boolean isFullClick;

    /**
     * 打开类型
     */
    private String openType;

    /**
     * 打开链接
     */
    @SerializedName("open_url")
    private String openUrl;

    /**
     * 点击类型
     */
    private String userType;

    /**
     * 网页是否横屏
     */
    @SerializedName("web_is_landscape")
    private String webIsLandscape;

    /**
     * 是否打开系统浏览器
     */
    private String isSystemBrowser;

    /**
     * 小程序路径
     */
    @SerializedName("miniprogram_path")
    private String miniprogramPath;

    /**
     * 用于标识点击了哪个图片（二维码或者是按钮）
     */
    private String mark;

    /**
     * 小程序ID
     */
    private String miniId;

    /**
     * 小程序类型
     */
    private int miniType;

    /**
     * 上报路径
     */
    private String routeOpenUrl;

    /**
     * 投放次数
     */
    private int showNum;

    /**
     * 离线提示音
     */
    private String localHintAudio;

    /**
     * 应用包
     */
    @SerializedName("packageIDs")
    private List<String> packageID;

    /**
     * 本地图片地址
     */
    private String localImagePath;

    /**
     * 本地二维码图片地址
     */
    private String localQrCodeImagePath;

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    /**
     * Stays 0 when the "startTime" key is missing from the JSON, the same as an explicit zero.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getButtonImage() {
        return buttonImage;
    }

    public void setButtonImage(String buttonImage) {
        this.buttonImage = buttonImage;
    }

    /**
     * Returns the field that Gson fills from the "qrCode_image" key, not from "qrCodeImage".
     */
    public String getQrCodeImage() {
        return qrCodeImage;
    }

    public void setQrCodeImage(String qrCodeImage) {
        this.qrCodeImage = qrCodeImage;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    /**
     * Gson maps by field name, so the JSON key is "isFullClick" even though the setter is named
     * setFullClick.
     */
    public boolean isFullClick() {
        return isFullClick;
    }

    public void setFullClick(boolean fullClick) {
        isFullClick = fullClick;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    /**
     * Filled from the "open_url" key.
     */
    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Filled from "web_is_landscape" as a String rather than a boolean, so callers compare the
     * text; null when the key is absent.
     */
    public String getWebIsLandscape() {
        return webIsLandscape;
    }

    public void setWebIsLandscape(String webIsLandscape) {
        this.webIsLandscape = webIsLandscape;
    }

    /**
     * Also a String flag, read from the "isSystemBrowser" key and null when absent.
     */
    public String getIsSystemBrowser() {
        return isSystemBrowser;
    }

    public void setIsSystemBrowser(String isSystemBrowser) {
        this.isSystemBrowser = isSystemBrowser;
    }

    /**
     * Filled from the "miniprogram_path" key.
     */
    public String getMiniprogramPath() {
        return miniprogramPath;
    }

    public void setMiniprogramPath(String miniprogramPath) {
        this.miniprogramPath = miniprogramPath;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMiniId() {
        return miniId;
    }

    public void setMiniId(String miniId) {
        this.miniId = miniId;
    }

    /**
     * Stays 0 when the key is missing, which cannot be told apart from an explicit 0.
     */
    public int getMiniType() {
        return miniType;
    }

    public void setMiniType(int miniType) {
        this.miniType = miniType;
    }

    public String getRouteOpenUrl() {
        return routeOpenUrl;
    }

    public void setRouteOpenUrl(String routeOpenUrl) {
        this.routeOpenUrl = routeOpenUrl;
    }

    /**
     * Defaults to 0 when absent, the same as an explicit zero.
     */
    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public String getLocalHintAudio() {
        return localHintAudio;
    }

    public void setLocalHintAudio(String localHintAudio) {
        this.localHintAudio = localHintAudio;
    }

    /**
     * Filled from the "packageIDs" key despite the singular name. Null when the key is absent; the
     * held list itself is returned, not a copy.
     */
    public List<String> getPackageID() {
        return packageID;
    }

    public void setPackageID(List<String> packageID) {
        this.packageID = packageID;
    }

    /**
     * Not renamed, so Gson reads a "localImagePath" key if one is present; otherwise the value
     * stays null until setLocalImagePath is called.
     */
    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    /**
     * True when miniId is null or empty, for example miniId "" or JSON without a miniId key. Any
     * non-empty id gives false, even one made only of spaces.
     */
    public boolean isErrorToOpenMiniProgram() {
        return TextUtils.isEmpty(miniId);
    }

    /**
     * Like localImagePath, filled only from a same-named JSON key or through the setter.
     */
    public String getLocalQrCodeImagePath() {
        return localQrCodeImagePath;
    }

    public void setLocalQrCodeImagePath(String localQrCodeImagePath) {
        this.localQrCodeImagePath = localQrCodeImagePath;
    }
}
