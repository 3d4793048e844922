/*
 * Collects what is needed to open or install another app (link, app key and name, ad and
 * statistics keys, download flags, jump parameters) as public fields. Most string fields start as
 * empty strings, while the download, install and analysis keys start as null.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import android.text.TextUtils;

public class OpenAppBean {

    public String url;

    public String appKey;

    public String appName;

    public String clickKey = "";
    public String pushId = "";
    public String downloadKey;
    public String installKey;
    public String type = "";
    public String adType = "";
    public String position = "";
    public String describe = "";
    public String appId = "";
    public String adId = "";
    //广告跳市场分析统计Key
    public String adOpenMarketAnalysisKey;
    /**
     * Starts false, so opening the market page is the default unless direct download is requested.
     */
    public boolean isDirectDownload = false;

    //useTrafficNotification
    public boolean isNetUseTrafficToOpenMarket;

    //download
    public String installCompleKey;
    public String downloadCompleKey;
    public boolean isVerifyed;
    public String superAppJumpParams;
    //google中的来源记录
    public String googleUTM;
    public String sk;

    public OpenAppBean() {

    }

    /**
     * Sets only the app key; every other field keeps its default.
     */
    public OpenAppBean(String appKey) {
        this.appKey = appKey;
    }

    public OpenAppBean(String url, String appKey, String appName) {
        this.url = url;
        this.appKey = appKey;
        this.appName = appName;
    }

    /**
     * Adds the position to the description when it is set; for example "banner" and "top" give
     * "banner_top", and an empty position gives "banner".
     */
    public String getWebBoxDescribe() {
        if (TextUtils.isEmpty(position)) return describe;
        else return describe + "_" + position;
    }
}
