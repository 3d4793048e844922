/*
 * Plain public-field holder for one logo ad item, with the app, image, link and ad identifiers
 * plus the click callback. toString builds a one-line summary for logging.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import com.ralbetec.jalnoren.baseservice.plugins.wemedia.IWeMediaClickCallback;

public class MagicView4LogoBean {

    public String appName;
    public String localImagePath;
    public String openUrl;
    public String appKey;
    public String adId;
    public String mediaAge;
    public String adType;
    public String tag;
    public String mediaType;
    public String botid;
    /**
     * Callback held with the item so the logo view can report clicks on it.
     */
    public IWeMediaClickCallback mIWeMediaClickCallback;

    /**
     * Summary of the string fields only; the callback is left out.
     */
    @Override
    public String toString() {
        return "MagicView4LogoBean{" +
                "appName='" + appName + '\'' +
                ", localImagePath='" + localImagePath + '\'' +
                ", openUrl='" + openUrl + '\'' +
                ", appKey='" + appKey +
                        adId + '\'' +
                ", mediaAge='" + mediaAge + '\'' +
                ", adType='" + adType + '\'' +
                ", tag='" + tag + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", botid='" + botid +
                '}';
    }


}
