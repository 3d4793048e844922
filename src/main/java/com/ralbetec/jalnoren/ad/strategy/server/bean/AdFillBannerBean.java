/*
 * Gson fills each field from the JSON key in its @SerializedName. A key missing from the config
 * leaves the Java default: 0 for numbers and an empty list for bgId.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner settings of a placement's config value (times in seconds).
 */
public class AdFillBannerBean extends AdFillBaseBean {
    @SerializedName("showDirection")
    public int showDirection;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    /**
     * Flag-like settings such as dislikeButton and the isShowCloseButton fields are ints, so the
     * config must send numbers; a JSON true or false would fail Gson's int parsing.
     */
    @SerializedName("dislikeButton")
    public int dislikeButton;
    @SerializedName("closeAction")
    public int closeAction;
    @SerializedName("bgId")
    public List<AdFillBannerBgBean> bgId = new ArrayList<>();
    /**
     * Parsed as a float, so a fractional value such as 0.5 is kept; an int field would reject it
     * with a parse error.
     */
    @SerializedName("showDelayTime")
    public float showDelayTime;
    @SerializedName("showTime")
    public int showTime;
    @SerializedName("clickButtonType")
    public int clickButtonType;
    @SerializedName("clickButtonShow")
    public int clickButtonShow;
    @SerializedName("nativeClickAvailableView")
    public int nativeClickAvailableView;
    @SerializedName("nativeClickAction")
    public int nativeClickAction;
    @SerializedName("closeButtonSize")
    public int closeButtonSize;
    @SerializedName("isShowCloseButtonForNormal")
    public int isShowCloseButtonForNormal;
    @SerializedName("isShowCloseButtonForNative")
    public int isShowCloseButtonForNative;
    /**
     * Each price threshold is a float and is paired with its own int auto-refresh setting right
     * after it.
     */
    @SerializedName("highPrice")
    public float highPrice;
    @SerializedName("highPriceAutoRefresh")
    public int highPriceAutoRefresh;
    @SerializedName("midPrice")
    public float midPrice;
    @SerializedName("midPriceAutoRefresh")
    public int midPriceAutoRefresh;

    /** A background colour (0 yellow, 1 grey, 2 blue) and its weight. */
    public static class AdFillBannerBgBean {
        @SerializedName("color")
        public int color;
        /**
         * Stored exactly as sent; zero or negative weights are not checked here.
         */
        @SerializedName("weight")
        public int weight;
    }
}
