/*
 * Gson-mapped data for opening an external app, either through the partner's SDK or through an H5
 * link. It holds phone and pad key and deeplink pairs, partner credentials, and the H5 link with
 * its title.
 */
package com.ralbetec.jalnoren.ad.self.internal.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description:打开外部应用数据
 */
public class AdOwnOpenExternalApp {

    public static final int OPENTYPE_SDK = 0; //集成对方SDK，直接请求对方，返回的一定是APP链
    public static final int OPENTYPE_WEB = 1;  //跳转对方带参H5链


    /**
     * A missing openType stays 0, which selects OPENTYPE_SDK.
     */
    @SerializedName("openType")
    public int openType; // 0:集成对方SDK，直接请求对方，返回的一定是APP链  1:跳转对方带参数H5链

    @SerializedName("appKey")
    public String appKey;

    @SerializedName("padAppKey")
    public String padAppKey;


    @SerializedName("deeplink")
    public String deeplink;

    @SerializedName("padDeeplink")
    public String padDeeplink;

    @SerializedName("openApp")
    public String openApp;

    @SerializedName("openAppKey")
    public String openAppKey;

    @SerializedName("openSecretKey")
    public String openSecretKey;

    @SerializedName("h5Link")
    public String h5Link;

    @SerializedName("h5LinkTitle")
    public String h5LinkTitle;

}
