/*
 * Carries the data of one recommendation slot: its time window, images, QR code, open target,
 * audio hints and display count. Gson fills the annotated fields from JSON keys that differ from
 * the field names, and everything else goes through plain setters, getters or public fields. There
 * is no shared state or call order; the only derived answers are whether a mini program id is
 * present and whether the system browser is requested.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.StringDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class RecommendBean {
    /**
     * Lists the String values allowed where RecAdType annotates a field or parameter; with SOURCE
     * retention only lint and the IDE check this, so any String still passes at runtime.
     */
    @StringDef({
            RecAdType.TYPE_AD_PC_LOGIN, //PC登录弹窗
            RecAdType.TYPE_AD_VIP_BUY, //权益弹窗
            RecAdType.TYPE_AD_PUR, //成就弹窗
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecAdType {
        //PC登录弹窗
        String TYPE_AD_PC_LOGIN = "rec_ad_pc_login";
        //权益弹窗
        String TYPE_AD_VIP_BUY = "rec_ad_vip_buy";
        //成就弹窗
        String TYPE_AD_PUR = "rec_ad_purchasing_buy";
    }

    /**
     * Stored apart from openUrl; nothing in this class derives one from the other.
     */
    protected String routeOpenUrl;
    /**
     * Neither the fields nor their setters check that startTime comes before endTime.
     */
    private long startTime;
    private long endTime;
    private String configId;
    private String miniId;
    private String mark;
    private String image;
    private String localImagePath;
    private String buttonImage;
    /**
     * Gson fills this from the JSON key open_url; miniprogram_path, web_is_landscape and
     * qrCode_image below work the same way.
     */
    @SerializedName(value = "open_url")
    protected String openUrl;
    /**
     * Starts as "0" on construction, so a bean whose open type is never set reports "0" rather
     * than null.
     */
    protected String openType = "0";
    /**
     * A string flag, not a boolean; isOpenSystemBrowser treats only the exact value "1" as true.
     */
    private String isSystemBrowser;
    @SerializedName(value = "miniprogram_path")
    private String miniprogramPath;//小程序路径
    @SerializedName(value = "web_is_landscape")
    private String webIsLandscape;
    /**
     * Both ints read as 0 when never set.
     */
    private int imageType; //图片类型
    private int miniType; //小程序环境
    @SerializedName(value = "qrCode_image")
    private String qrCodeImage;

    private String localQrCodeImagePath; //二维码路径
    /**
     * Public fields with no accessors, assigned directly by callers; the resource id stays 0 until
     * one is given.
     */
    public int localDefaultImageResId; //默认图片
    public String localHintAudio;//默认语音
    public boolean isFullClick; //是否全图可点击 默认false

    /**
     * Public like localHintAudio, with no accessor.
     */
    public String hintAudio;

    private String userType;
    /**
     * Reads as 0 until setShowNum is called.
     */
    private int showNum;

    /**
     * True when miniId is null or empty; miniprogramPath and miniType are not consulted.
     */
    public boolean isErrorToOpenMiniProgram() {
        return TextUtils.isEmpty(miniId);
    }

    /**
     * The constant comes first so a null flag yields false instead of throwing; "true" or "01"
     * also give false.
     */
    public boolean isOpenSystemBrowser() {
        return "1".equals(isSystemBrowser);
    }

    public void setButtonImage(String buttonImage) {
        this.buttonImage = buttonImage;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setIsSystemBrowser(String isSystemBrowser) {
        this.isSystemBrowser = isSystemBrowser;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public void setLocalQrCodeImagePath(String localQrCodeImagePath) {
        this.localQrCodeImagePath = localQrCodeImagePath;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMiniId(String miniId) {
        this.miniId = miniId;
    }

    public void setMiniType(int miniType) {
        this.miniType = miniType;
    }

    public void setMiniprogramPath(String miniprogramPath) {
        this.miniprogramPath = miniprogramPath;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setQrCodeImage(String qrCodeImage) {
        this.qrCodeImage = qrCodeImage;
    }

    public void setRouteOpenUrl(String routeOpenUrl) {
        this.routeOpenUrl = routeOpenUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setWebIsLandscape(String webIsLandscape) {
        this.webIsLandscape = webIsLandscape;
    }

    public String getWebIsLandscape() {
        return webIsLandscape;
    }

    public String getButtonImage() {

        return buttonImage;
    }

    public String getConfigId() {
        return configId;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getImage() {
        return image;
    }

    public int getImageType() {
        return imageType;
    }

    public String getIsSystemBrowser() {
        return isSystemBrowser;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public String getLocalQrCodeImagePath() {
        return localQrCodeImagePath;
    }

    public String getMark() {
        return mark;
    }

    public String getMiniId() {
        return miniId;
    }

    public int getMiniType() {
        return miniType;
    }

    public String getMiniprogramPath() {
        return miniprogramPath;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getRouteOpenUrl() {
        return routeOpenUrl;
    }

    public String getQrCodeImage() {
        return qrCodeImage;
    }

    public long getStartTime() {
        return startTime;
    }


    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }
}
