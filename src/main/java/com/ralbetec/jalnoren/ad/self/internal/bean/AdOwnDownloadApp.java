/*
 * Gson-mapped details for offering an app download: name, icon, title, version, developer and
 * policy links, plus separate phone and pad link and key pairs.
 */
package com.ralbetec.jalnoren.ad.self.internal.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description:下载该自营APP信息
 */
public class AdOwnDownloadApp {

    /**
     * isSelfProduct matches this only when it is 1; the default of 0 for a missing field does not
     * match.
     */
    public static final int SELF_PRODUCT = 1;


    public static final int DIRECT_DOWNLOAD = 1; // 0: 跳商店 1: 直接下载

    @SerializedName("isSelfProduct")
    public int isSelfProduct;

    /**
     * A missing value stays 0, which the comment maps to opening the store instead of downloading
     * directly.
     */
    @SerializedName("isDirectDownload")
    public int isDirectDownload; // 0: 跳商店 1: 直接下载

    @SerializedName("appName")
    public String appName;

    @SerializedName("appKey")
    public String appKey;

    @SerializedName("appIcon")
    public String appIcon;

    @SerializedName("title")
    public String title;

    @SerializedName("link")
    public String link;

    @SerializedName("padLink")
    public String padLink;

    @SerializedName("padAppKey")
    public String padAppKey;

    @SerializedName("appVersion")
    public String appVersion;//最新版本号

    @SerializedName("appDeveloperName")
    public String appDeveloperName;//开发者

    @SerializedName("appPrivacyUrl")
    public String appPrivacyUrl;//隐私权政策链接

    @SerializedName("appPermissionsUrl")
    public String appPermissionsUrl;//权限说明链接

    @SerializedName("appFunctionDesc")
    public String appFunctionDesc;//功能描述


}
