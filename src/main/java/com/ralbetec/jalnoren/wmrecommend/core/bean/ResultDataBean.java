/*
 * Models a response parsed with Gson: integer-keyed maps of AppInfoBean and PlacesInfoBean, a
 * config string, market data strings, and three boxed integer IDs. @SerializedName binds JSON keys
 * to the annotated fields; fields without it match by their own names. isErrorData checks both
 * maps and logs through WMRLog which one is empty.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

import java.util.Map;

public class ResultDataBean {
    /**
     * Filled from the JSON key appInfos. Gson converts each object key to an Integer for this map.
     */
    @SerializedName("appInfos")
    private Map<Integer, AppInfoBean> mAppInfoBeanMap;
    /**
     * Read from the JSON key config, so renaming this field does not change the expected input.
     * getGlobalConfig turns a missing value into "".
     */
    @SerializedName("config")
    private String globalConfig;
    /**
     * Has no annotation, so Gson matches it by the field name marketPackageNameData.
     */
    private String marketPackageNameData;
    @SerializedName("marketSilentData")
    private String marketSilentData;

    private String packageNameKey;
    @SerializedName("places")
    private Map<Integer, PlacesInfoBean> mPlacesInfoBeanMap;
    /**
     * These IDs are boxed Integer rather than int, so a value missing from the input stays null.
     * Callers that unbox these getters must check for null first.
     */
    @SerializedName("sourceAppID")
    private Integer sourceAppID;
    @SerializedName("templateID")
    private Integer templateID;
    @SerializedName("trafficPlatFormID")
    private Integer trafficPlatFormID;

    public Map<Integer, AppInfoBean> getAppInfoBeanMap() {
        return mAppInfoBeanMap;
    }

    public String getGlobalConfig() {
        if (globalConfig == null) {
            return "";
        }
        return globalConfig;
    }

    public String getMarketPackageNameData() {
        if (marketPackageNameData == null) {
            return "";
        }
        return marketPackageNameData;
    }

    public String getMarketSilentData() {
        if (marketSilentData == null) {
            return "";
        }
        return marketSilentData;
    }

    public Map<Integer, PlacesInfoBean> getPlacesInfoBeanMap() {
        return mPlacesInfoBeanMap;
    }

    public Integer getSourceAppID() {
        return sourceAppID;
    }

    public Integer getTemplateID() {
        return templateID;
    }

    public Integer getTrafficPlatFormID() {
        return trafficPlatFormID;
    }

    /**
     * Returns true when either map is null or empty, checking apps first. Example: a response with
     * apps but no places logs the places message and returns true. Only the first failing check is
     * logged, and the other fields are not examined.
     */
    public boolean isErrorData() {
        if (mAppInfoBeanMap == null || mAppInfoBeanMap.isEmpty()) {
            WMRLog.i("WMR_请求", "AppInfoBeanMap 为空");
            return true;
        }
        if (mPlacesInfoBeanMap == null || mPlacesInfoBeanMap.isEmpty()) {
            WMRLog.i("WMR_请求", "PlacesInfoBeanMap 为空");
            return true;
        }
        return false;
    }

    /**
     * Stores the given map by reference. A null or empty map makes isErrorData return true.
     */
    public void setAppInfoBeanMap(Map<Integer, AppInfoBean> map) {
        mAppInfoBeanMap = map;
    }

    public void setGlobalConfig(String globalConfig) {
        this.globalConfig = globalConfig;
    }

    public void setMarketPackageNameData(String marketPackageNameData) {
        this.marketPackageNameData = marketPackageNameData;
    }

    public void setMarketSilentData(String marketSilentData) {
        this.marketSilentData = marketSilentData;
    }

    public void setPlacesInfoBeanMap(Map<Integer, PlacesInfoBean> map) {
        mPlacesInfoBeanMap = map;
    }

    public void setSourceAppID(Integer num) {
        sourceAppID = num;
    }

    public void setTemplateID(Integer num) {
        templateID = num;
    }

    public void setTrafficPlatFormID(Integer num) {
        trafficPlatFormID = num;
    }
}
