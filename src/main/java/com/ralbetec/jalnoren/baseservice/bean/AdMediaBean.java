/*
 * Describes one ad slot: its identity, text, media location, button label, open behaviour and
 * close timing, plus a click listener the view layer can call. Two string annotation sets limit,
 * at lint time only, which constants may be used for close type and recommended ad type. Apart
 * from the botid getter, which turns null into an empty string, every accessor passes values
 * straight through.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import androidx.annotation.StringDef;

import com.ralbetec.jalnoren.baseservice.plugins.wemedia.IWeMediaClickCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告位模型
 */
public class AdMediaBean {
    /**
     * Public and also exposed through a getter and setter; both paths read and write this same
     * field.
     */
    public IWeMediaClickCallback mIWeMediaClickCallback;//广告点击监听事件

    /**
     * 广告位botid
     */
    private String botid;

    /**
     * 插屏广告关闭时机:1倒计时,2点击关闭按钮
     */
    private @CloseType
    String adType;

    /**
     * 广告名字
     */
    private String appName;

    /**
     * 广告资源packege
     */
    private String appKey;

    /**
     * 是否是商店内部跳转
     */
    private boolean isDownloadApp;

    /**
     * 广告文本
     */
    private String title;

    /**
     * 广告位置
     */
    private String position;

    /**
     * 视频/图片地址
     */
    private String image;

    /**
     * 视频图片本地地址
     */
    private String localImagePath;

    /**
     * 按钮文本
     */
    private String btnText;

    /**
     * 长音频时长
     */
    private int audioTime;

    /**
     * 广告行为
     */
    private String openType;

    /**
     * 是否在rest广告位关闭banner
     */
    private boolean isCloseBannerInRest;

    public boolean isCloseBannerInRest() {
        return isCloseBannerInRest;
    }

    public void setCloseBannerInRest(boolean closeBannerInRest) {
        isCloseBannerInRest = closeBannerInRest;
    }

    /**
     * Source retention drops the annotation after compiling. The lint check flags literals other
     * than the two constants, but setAdType takes a plain String, so any value is stored at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({CloseType.COUNTDOWN, CloseType.CLICK})
    public @interface CloseType {
        String COUNTDOWN = "1";//插屏广告关闭时机，:1倒计时
        String CLICK = "2";//点击关闭按钮
    }

    /**
     * 推荐广告类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({RecAdType.TYPE_AD_VIP_BUY, RecAdType.TYPE_AD_PC_LOGIN, RecAdType.TYPE_AD_PUR})
    public @interface RecAdType {
        // No field in this class carries this annotation; it only constrains the places where it
        // is applied.
        String TYPE_AD_VIP_BUY = "rec_ad_vip_buy";
        String TYPE_AD_PC_LOGIN = "rec_ad_pc_login";
        String TYPE_AD_PUR = "rec_ad_purchasing_buy";
    }

    /**
     * Every field starts at its default, so adType, image and the other strings are null and the
     * flags false until set.
     */
    public AdMediaBean() {
        super();
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getBotid() {
        // Only this getter swaps null for an empty string; the other string getters can return
        // null.
        return botid == null ? "" : botid;
    }

    public void setBotid(String botid) {
        this.botid = botid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDownloadApp() {
        return isDownloadApp;
    }

    public void setDownloadApp(boolean downloadApp) {
        isDownloadApp = downloadApp;
    }

    public IWeMediaClickCallback getIWeMediaClickCallback() {
        return mIWeMediaClickCallback;
    }

    public void setIWeMediaClickCallback(IWeMediaClickCallback mIWeMediaClickCallback) {
        this.mIWeMediaClickCallback = mIWeMediaClickCallback;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
