/*
 * Holds one app's descriptive and distribution data as plain mutable fields, added to the picture
 * and video material it inherits from MaterialInfoBean. None of the setters validate their input.
 * getPackageNameKey is the only getter with logic: it turns an unset key into an empty string so
 * callers can compare or join it without a null check.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * Extends MaterialInfoBean, so each app record also carries that class's picture and video slots.
 */
public class AppInfoBean extends MaterialInfoBean {
    private int appID;
    /**
     * These text fields are stored exactly as set, and their getters return null when nothing was
     * set.
     */
    private String appName, description, marketDirectData, marketPackageNameData, marketSilentData,
            packageData;
    private String packageNameKey;
    /**
     * appProductID and productID are separate fields with separate accessors, so setting one
     * leaves the other unchanged.
     */
    private int appProductID;
    private String unPublishedMarkets;
    private int productID;

    public int getAppID() {
        return appID;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppProductID() {
        return appProductID;
    }

    public String getDescription() {
        return description;
    }

    public String getMarketDirectData() {
        return marketDirectData;
    }

    public String getMarketPackageNameData() {
        return marketPackageNameData;
    }

    public String getMarketSilentData() {
        return marketSilentData;
    }

    public String getPackageData() {
        return packageData;
    }

    /**
     * Example: when the key was never set, or was set to null, this returns "" rather than null.
     * Any other value, including "", is returned unchanged.
     */
    public String getPackageNameKey() {
        if (packageNameKey == null) {
            return "";
        }
        return packageNameKey;
    }

    public int getProductID() {
        return productID;
    }

    public String getUnPublishedMarkets() {
        return unPublishedMarkets;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppProductID(int appProductID) {
        this.appProductID = appProductID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMarketDirectData(String marketDirectData) {
        this.marketDirectData = marketDirectData;
    }

    public void setMarketPackageNameData(String marketPackageNameData) {
        this.marketPackageNameData = marketPackageNameData;
    }

    public void setMarketSilentData(String marketSilentData) {
        this.marketSilentData = marketSilentData;
    }

    public void setPackageData(String packageData) {
        this.packageData = packageData;
    }

    public void setPackageNameKey(String packageNameKey) {
        this.packageNameKey = packageNameKey;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public void setUnPublishedMarkets(String unPublishedMarkets) {
        this.unPublishedMarkets = unPublishedMarkets;
    }
}
