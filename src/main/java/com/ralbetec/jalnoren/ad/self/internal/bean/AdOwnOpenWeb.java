/*
 * Gson-mapped H5 page target with a title, a link and three int flags. Each flag is on only when
 * it equals its constant 1; a missing flag stays 0 and counts as off.
 */
package com.ralbetec.jalnoren.ad.self.internal.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description:打开h5页面数据
 */
public class AdOwnOpenWeb {

    public static final int SHOW_TITLE = 1;
    public static final int LANDSCAPE = 1;
    public static final int SYSTEM_BROWSER = 1;

    @SerializedName("title")
    public String title;

    @SerializedName("link")
    public String link;

    @SerializedName("isShowTitle")
    public int isShowTitle; //1:showtitle

    @SerializedName("isLandscape")
    public int isLandscape; //1:landscape

    @SerializedName("isSystemBrowser")
    public int isSystemBrowser; //1:systembrowser

}
