/*
 * Holds one whole ad configuration as a Gson-mapped object: the send interval for batched events,
 * crash-feature switches, promoted app entries, a traffic platform id, switch settings and the
 * list of ad placements. The getters hand out the live CopyOnWriteArrayList instances, so
 * additions made through one holder are visible to every other, while the setters swap in a new
 * list reference.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.CopyOnWriteArrayList;

public class AdAllPlacement {

    //批量发送事件的时间间隔
    @SerializedName("batchSendInterval")
    private float batchSendInterval = 10f;


    //ad崩溃功能开关
    @SerializedName("crashFeature")
    private AdErrorFeatures adErrorFeatures;

    //崩溃相关的最新 verId
    private int crashLatestVerID;
    //推广应用传入结构体
    @SerializedName("promoteAppInfos")
    private CopyOnWriteArrayList<SelfMediaAppInfo> appInfoList = new CopyOnWriteArrayList<SelfMediaAppInfo>();
    //流量平台id
    @SerializedName("trafficPlatFormID")
    private int trafficPlatFormID;

    //开关配置传入结构体
    @SerializedName("configInfos")
    private CopyOnWriteArrayList<ConfigSettingInfo> configInfos = new CopyOnWriteArrayList<>();

    //广告位置
    @SerializedName("places")
    private CopyOnWriteArrayList<AdPlacement> places = new CopyOnWriteArrayList<AdPlacement>();

    public AdErrorFeatures getAdErrorFeatures() {
        return adErrorFeatures;
    }

    public CopyOnWriteArrayList<SelfMediaAppInfo> getAppInfoList() {
        return appInfoList;
    }

    public float getBatchSendInterval() {
        return batchSendInterval;
    }

    public CopyOnWriteArrayList<ConfigSettingInfo> getConfigInfos() {
        return configInfos;
    }

    public int getCrashLatestVerID() {
        return crashLatestVerID;
    }

    public CopyOnWriteArrayList<AdPlacement> getPlaces() {
        return places;
    }

    public int getTrafficPlatFormID() {
        return trafficPlatFormID;
    }

    public void setAdErrorFeatures(AdErrorFeatures adErrorFeatures) {
        this.adErrorFeatures = adErrorFeatures;
    }

    public void setAppInfoList(CopyOnWriteArrayList<SelfMediaAppInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public void setBatchSendInterval(float batchSendInterval) {
        this.batchSendInterval = batchSendInterval;
    }

    public void setConfigInfos(CopyOnWriteArrayList<ConfigSettingInfo> configInfos) {
        this.configInfos = configInfos;
    }

    public void setCrashLatestVerID(int crashLatestVerID) {
        this.crashLatestVerID = crashLatestVerID;
    }

    public void setPlaces(CopyOnWriteArrayList<AdPlacement> places) {
        this.places = places;
    }

    public void setTrafficPlatFormID(int trafficPlatFormID) {
        this.trafficPlatFormID = trafficPlatFormID;
    }

    @Override
    public String toString() {
        // Prints only places and crashLatestVerID; every other field is left out of the text.
        return "Data{" +
                ", places=" + places +
                ", crashLatestVerID=" + crashLatestVerID +
                '}';
    }


}
