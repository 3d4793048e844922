package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Fuse (turn-off) records of an ad network for the stats: per network, and per ad unit how often it
 * was fused and how many recoveries are left.
 */
public class AdVertiserFusingRecordResult {
    @SerializedName("AdVertiserID")
    public int adVertiserID;
    @SerializedName("SourceDatas")
    private final List<SourceFusingRecordResult> sourceDatas = new ArrayList<>();

    public AdVertiserFusingRecordResult(AdTrackInfo trackInfo) {
        this.adVertiserID = trackInfo.adVertiserID;
    }

    /** One record per network. */
    public String getStatFuseRecordKey() {
        return String.valueOf(adVertiserID);
    }

    public List<SourceFusingRecordResult> getSourceDatas() {
        return sourceDatas;
    }

    public void addSourceData(SourceFusingRecordResult sourceData) {
        sourceDatas.add(sourceData);
    }

    public static class SourceFusingRecordResult {
        @SerializedName("AdVertiserID")
        public int adVertiserID;
        @SerializedName("AdPlaceID")
        public String adPlaceID;
        @SerializedName("FusingCount")
        private int fusingCount;
        @SerializedName("RecoveringCount")
        private int recoveringCount;

        public SourceFusingRecordResult(AdTrackInfo trackInfo) {
            this.adVertiserID = trackInfo.adVertiserID;
            this.adPlaceID = trackInfo.getAdUnitId();
        }

        /** One record per ad unit of a network. */
        public String getStatFuseSourceRecordKey() {
            return adVertiserID + "_" + adPlaceID;
        }

        public int getFusingCount() { return fusingCount; }

        public void setFusingCount(int fusingCount) { this.fusingCount = fusingCount; }

        public int getRecoveringCount() { return recoveringCount; }

        public void setRecoveringCount(int recoveringCount) { this.recoveringCount = recoveringCount; }
    }
}
