/*
 * Gson maps the mini program ID, path and type; a missing miniprogramType stays 0, which equals
 * VERSION_RELEASE.
 */
package com.ralbetec.jalnoren.ad.self.internal.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description:小程序bean
 */
public class AdOwnApplet {

    public static final int VERSION_RELEASE = 0; //	正式版
    public static final int VERSION_TEST = 1; //	体验版
    public static final int VERSION_PREVIEW = 2; //	开发版



    @SerializedName("miniprogramID")
    public String miniprogramID;

    @SerializedName("miniprogramPath")
    public String miniprogramPath;

    @SerializedName("miniprogramType")
    public int miniprogramType;
}
