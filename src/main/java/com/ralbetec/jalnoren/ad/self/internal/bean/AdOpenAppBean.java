/*
 * Holds what is needed to open another app. The open type, target app, key and secret come from
 * the constructor. The link and package name, each with a separate pad variant, stay null until
 * their setters are called.
 */
package com.ralbetec.jalnoren.ad.self.internal.bean;

/**
 * Description:打开三方软件
 */
public class AdOpenAppBean {

    /**
     * These values are the reverse of AdOwnOpenExternalApp, where 0 means SDK and 1 means web, so
     * an openType must be mapped rather than copied between the two classes.
     */
    public static final int OPENTYPE_WEB = 0;  //跳转对方带参H5链
    public static final int OPENTYPE_SDK = 1; //集成对方SDK，直接请求对方，返回的一定是APP链

    /**
     * Meant to equal OPENTYPE_WEB or OPENTYPE_SDK; any other int matches neither.
     */
    private int openType;
    private String openApp;
    private String openAppKey;
    private String openSecretKey;
    private String linkUrl;

    private String packageName;
    /**
     * The pad link and pad package are kept apart from linkUrl and packageName and are set through
     * their own setters.
     */
    private String padLinkUrl;
    private String padPackageName;


    public AdOpenAppBean(int openType, String openApp, String openAppKey, String openSecretKey) {
        this.openType = openType;
        this.openApp = openApp;
        this.openAppKey = openAppKey;
        this.openSecretKey = openSecretKey;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getOpenApp() {
        return openApp;
    }

    public String getOpenAppKey() {
        return openAppKey;
    }

    public String getOpenSecretKey() {
        return openSecretKey;
    }

    public int getOpenType() {
        return openType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPadLinkUrl() {
        return padLinkUrl;
    }

    public String getPadPackageName() {
        return padPackageName;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setOpenApp(String openApp) {
        this.openApp = openApp;
    }

    public void setOpenAppKey(String openAppKey) {
        this.openAppKey = openAppKey;
    }

    public void setOpenSecretKey(String openSecretKey) {
        this.openSecretKey = openSecretKey;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPadLinkUrl(String padLinkUrl) {
        this.padLinkUrl = padLinkUrl;
    }

    public void setPadPackageName(String padPackageName) {
        this.padPackageName = padPackageName;
    }
}
