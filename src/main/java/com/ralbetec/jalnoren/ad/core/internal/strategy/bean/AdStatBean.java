/*
 * Holds one batch of ad statistics that Gson serializes to JSON, using the names given in
 * @SerializedName. AdStatBean carries batch-level counters and thread-safe lists of per-placement
 * stats (AdPlacementStat), per-source stats (AdSourceStat), error strings, materials and fusing
 * records. Both stat classes copy their identifying fields from an AdTrackInfo and build a
 * composite string key from them. Each small nested Key/Count class turns a raw value (a price, a
 * duration, a message, a status or a code) into a string key and bases equals and hashCode on that
 * key alone. As a result, List.indexOf or contains finds an existing bucket with the same key
 * whatever its count.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.core.internal.util.DateUtil;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description:广告统计上报信息
 */
public class AdStatBean {
    @SerializedName("RequestCount")
    public int requestCount;
    @SerializedName("RequestSuccessCount")
    public int requestSuccessCount;
    @SerializedName("RequestFailCount")
    public int requestFailCount;

    /**
     * 每个广告位的上报集合
     */
    @SerializedName("AdPlaces")
    public CopyOnWriteArrayList<AdPlacementStat> adPlaces = new CopyOnWriteArrayList<>();

    /**
     * 每个广告位下广告源的上报集合
     */
    @SerializedName("AdSources")
    public CopyOnWriteArrayList<AdSourceStat> adSources = new CopyOnWriteArrayList<>();

    /**
     * 请求失败时的错误信息
     */
    @SerializedName("ErrorMessage")
    public CopyOnWriteArrayList<String> errorMessage = new CopyOnWriteArrayList<>();

    /**
     * 素材信息
     */
    @SerializedName("AdSourceMaterials")
    public CopyOnWriteArrayList<MaterialInfoBean> adSourceMaterials = new CopyOnWriteArrayList<>();

    /**
     * Starts at 0; unlike the nested stats, no initial timestamp is assigned here.
     */
    @SerializedName("LastTimeStamp")
    public long lastTimeStamp;

    /**
     * 本次上报的批次ID
     */
    @SerializedName("BatchID")
    public String id = DateUtil.getTimeString();

    /**
     * 广告主熔断
     */
    @SerializedName("AdVertiserFusings")
    public CopyOnWriteArrayList<AdVertiserFusingRecordResult> adVertiserFusingsList = new CopyOnWriteArrayList<>();

    /**
     * Counters for one placement. Its identity is the four ids joined by getStatPlacementKey, and
     * the constructor fills them from an AdTrackInfo.
     */
    public static class AdPlacementStat {
        @SerializedName("ABGroupNo")
        public String abGroupNo;
        @SerializedName("LastTimeStamp")
        public long lastTimeStamp = System.currentTimeMillis() / 1000; //上次上报时间 单位s
        @SerializedName("TemplateID")
        public int templateID;                         //模板ID
        @SerializedName("TrafficGroupID")
        public int trafficGroupID;                     //流量分组ID
        @SerializedName("PlaceID")
        public int placeID;                            //广告位ID
        @SerializedName("TrafficPlatFormID")      //请求流量平台id
        public int trafficPlatFormID;
        @SerializedName("TrafficRequestCount")    //请求流量次数
        public int trafficRequestCount;
        @SerializedName("TrafficFillCount")       //请求流量填充次数
        public int trafficFillCount;
        @SerializedName("TrafficFillAdCount")         //请求广告成功次数
        public int trafficFillAdCount;
        /**
         * Holds FillTime and ErrorInfo buckets. Because their equality uses the key only, a lookup
         * finds the bucket for a range or message regardless of its current count.
         */
        @SerializedName("TrafficTimes")
        public List<FillTime> trafficTimes = new ArrayList<>();
        @SerializedName("ErrorInfo")
        public List<ErrorInfo> errorInfo = new ArrayList<>();
        @SerializedName("ShowLimitDayCount")  //日频次限制 次数
        public int showLimitDayCount;
        @SerializedName("ShowLimitHourCount") //小时频次限制 次数
        public int showLimitHourCount;
        @SerializedName("ShowIntervalCount")  //展示间隔限制 次数
        public int showIntervalCount;
        @SerializedName("ShowRequestCount")       //请求展示广告 次数
        public int showRequestCount;
        @SerializedName("RequestFailCount")   //请求广告失败次数
        public int requestFailCount;
        @SerializedName("RequestFailureLimitHourCount")   //请求失败熔断小时限制 次数
        public int requestFailureLimitHourCount;
        @SerializedName("ShowCount")              //展示广告 次数
        public int showCount;
        @SerializedName("ShowAdCount")            //请求广告成功次数(允许存在多个)
        public int showAdCount;
        @SerializedName("ClickCount")             //广告点击 次数
        public int clickCount;
        @SerializedName("ManualCloseCount")   //手动跳过广告 次数
        public int manualCloseCount;
        @SerializedName("RewardVideoCompleteCount")               //激励视频广告 视频看完  次数
        public int rewardVideoCompleteCount;
        @SerializedName("RewardVideoSkipCloseCount")  //激励视频广告 提前跳过广告 视频未看完 次数
        public int rewardVideoSkipCloseCount;
        /**
         * Stored as an int like the counters around it, so any duration accumulated here is
         * bounded by the int range.
         */
        @SerializedName("RewardVideoSkipCloseTime")  //激励视频广告 提前跳过广告 视频播放时长 次数
        public int rewardVideoSkipCloseTime;
        @SerializedName("EntryAdScene")   //进场景 次数
        public int entryAdScene;
        @SerializedName("EntryAdSceneShowed") //进场景 已经触发展示 次数
        public int entryAdSceneShowed;
        @SerializedName("AdCanShowTime")  //广告位能展示时间 单位  s
        public int adCanShowTime;
        @SerializedName("AdShowedTime")   //广告位已展示时间 单位  s
        public int adShowedTime;
        /**
         * Scene buckets start with count 1 (see EntryAdSceneInfo), unlike the other bucket types,
         * which start at 0.
         */
        @SerializedName("EntryAdSceneInfo")
        public List<EntryAdSceneInfo> entryAdSceneInfo = new ArrayList<>();

        /**
         * A null trackInfo throws NullPointerException on the first line, before the try block is
         * reached. Only the placement-id parse is guarded: an empty id, or one that fails
         * Integer.parseInt (e.g. "abc"), leaves placeID at 0 and only prints the stack trace.
         */
        public AdPlacementStat(AdTrackInfo trackInfo) {
            this.abGroupNo = trackInfo.abGroupNo;
            this.templateID = trackInfo.templateID;
            this.trafficGroupID = trackInfo.trafficGroupID;
            this.trafficPlatFormID = trackInfo.trafficPlatFormID;
            try {
                if (!TextUtils.isEmpty(trackInfo.getPlacementId())) {
                    this.placeID = Integer.parseInt(trackInfo.getPlacementId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Joins platform, template, group and place in that order; for example 3, 7, 2 and 1001
         * give "3_7_2_1001". abGroupNo is not part of the key, so stats that differ only in AB
         * group produce the same key. An unparsable placement id contributes 0.
         */
        public String getStatPlacementKey() {
            return trafficPlatFormID + "_" + templateID + "_" + trafficGroupID + "_" + placeID;
        }

        @Override
        public String toString() {
            // Lists only some fields. abGroupNo, trafficPlatFormID, the fill-ad, show-ad,
            // manual-close and scene counters, and the two show-time fields are not printed.
            return "AdPlacementStat{" +
                    "templateID=" + templateID +
                    ", trafficGroupID=" + trafficGroupID +
                    ", placeID=" + placeID +
                    ", trafficRequestCount=" + trafficRequestCount +
                    ", trafficFillCount=" + trafficFillCount +
                    ", trafficTimes=" + trafficTimes +
                    ", errorInfo=" + errorInfo +
                    ", showLimitDayCount=" + showLimitDayCount +
                    ", showLimitHourCount=" + showLimitHourCount +
                    ", showIntervalCount=" + showIntervalCount +
                    ", showRequestCount=" + showRequestCount +
                    ", requestFailCount=" + requestFailCount +
                    ", showCount=" + showCount +
                    ", clickCount=" + clickCount +
                    ", rewardVideoCompleteCount=" + rewardVideoCompleteCount +
                    ", rewardVideoSkipCloseCount=" + rewardVideoSkipCloseCount +
                    ", rewardVideoSkipCloseTime=" + rewardVideoSkipCloseTime +
                    '}';
        }
    }

    /**
     * 广告源统计
     */
    public static class AdSourceStat {
        /**
         * The object and tag fields below are not set by the constructor and stay null until
         * assigned.
         */
        @SerializedName("ObjectType")         //广告源类型
        public String objectType;
        @SerializedName("ObjectID")           //重定向广告ID
        public String objectID;
        @SerializedName("ObjectTwoID")         //binding广告组合ID:物料dataid/ dynamic广告ID:动态广告导流跳转ID
        public String objectTwoID;
        @SerializedName("ActiveTagIDs")        //广告源返回的标签:Tag1;Tag2;tag3
        public String activeTagIDs;
        @SerializedName("ABGroupNo")
        public String abGroupNo;
        @SerializedName("TemplateID")           //模板ID
        public int templateID;
        @SerializedName("TrafficPlatFormID")      //请求流量平台id
        private int trafficPlatFormID;
        @SerializedName("TrafficGroupID")
        public int trafficGroupID;
        @SerializedName("PlaceID")
        public int placeID;
        @SerializedName("SourceID")
        public int sourceID;
        @SerializedName("AdVertiserID")
        public int adVertiserID;
        @SerializedName("SceneID")
        public int sceneID;
        @SerializedName("AdAppID")
        public String adAppID;
        @SerializedName("AdAppKey")
        public String adAppKey;
        @SerializedName("AdPlaceID")
        public String adPlaceID;
        @SerializedName("AdID")
        public int adID;
        @SerializedName("MaterialID")
        public int materialID;
        @SerializedName("ShowLevel")
        public int showLevel;
        @SerializedName("WinCount")           //胜利次数
        public int winCount;
        @SerializedName("ShowAfterWinCount")        //胜利后展示次数
        public int showAfterWinCount;
        /**
         * Creation time in seconds, computed the same way as in AdPlacementStat.
         */
        @SerializedName("LastTimeStamp")
        public long lastTimeStamp = System.currentTimeMillis() / 1000; //上次上报时间 单位s
        @SerializedName("RequestCount")
        public int requestCount;
        @SerializedName("FillCount")
        public int fillCount;
        @SerializedName("ShowRequestCount")
        public int showRequestCount;
        @SerializedName("ShowCount")
        public int showCount;
        @SerializedName("TrackID")
        public String trackID;
        /**
         * Holds PriceInfo buckets keyed by price rounded to one decimal place. The lists below
         * with the same type use the same key scheme.
         */
        @SerializedName("ShowRevenue")
        public List<PriceInfo> showRevenue = new ArrayList<>();
        @SerializedName("ClickCount")
        public int clickCount;
        @SerializedName("FillTimes")
        public List<FillTime> fillTimes = new ArrayList<>();
        @SerializedName("FillStatus")
        public List<FillStatus> fillStatus = new ArrayList<>();
        @SerializedName("ErrorInfo")
        public List<ErrorInfo> errorInfo = new ArrayList<>();
        @SerializedName("ShowLimitDayCount")  //日频次限制 次数
        public int showLimitDayCount;
        @SerializedName("ShowLimitHourCount") //小时频次限制 次数
        public int showLimitHourCount;
        @SerializedName("ShowIntervalCount")  //展示间隔 次数
        public int showIntervalCount;
        @SerializedName("AdVertiserErrorCount")   //广告主错误次数
        public int adVertiserErrorCount;
        @SerializedName("RequestFailLimitCount")       //请求失败熔断限制次数
        public int requestFailLimitCount;
        @SerializedName("RequestFailCount")            //请求失败次数
        public int requestFailCount;
        @SerializedName("RewardVideoCompleteCount")                 //激励完整观看视频播放次数
        public int rewardVideoCompleteCount;
        @SerializedName("RewardVideoSucceedCount")                  //激励视频播放成功次数
        public int rewardVideoSucceedCount;
        @SerializedName("RewardVideoFailCount")                     //激励视频播放失败次数
        public int rewardVideoFailCount;
        @SerializedName("PriceInfo")            //预估价格信息
        public List<PriceInfo> priceInfo = new ArrayList<>();
        @SerializedName("WinPriceInfo")            //赢 次数信息
        public List<PriceInfo> winPriceInfo = new ArrayList<>();
        @SerializedName("SecondPriceInfo")            //预估的二价
        public List<PriceInfo> secondPriceInfo = new ArrayList<>();
        @SerializedName("LossPriceInfo")            //输的预估价格
        public List<PriceInfo> lossPriceInfo = new ArrayList<>();
        /**
         * Holds LossReasonInfo buckets, whose keys are the numeric reason codes as strings.
         */
        @SerializedName("LossReasonInfo")            //输的原因
        public List<LossReasonInfo> lossReasonInfo = new ArrayList<>();
        @SerializedName("RequestPriceLossReasonInfo")            //竞价请求输的原因
        public List<LossReasonInfo> requestPriceLossReasonInfo = new ArrayList<>();
        @SerializedName("RequestPriceCount")         //请求竞价次数
        public int requestPriceCount;
        @SerializedName("RequestPriceSuccessCount")  //请求竞价成功
        public int requestPriceSuccessCount;
        @SerializedName("RequestPriceFailCount")     //请求竞价失败
        public int requestPriceFailCount;
        @SerializedName("ShowFailCount")             //展示失败次数
        public int showFailCount;
        @SerializedName("ShowFailureLimitHourCount")   //展示失败 广告源 熔断小时频限制
        public int showFailureLimitHourCount;
        @SerializedName("RequestFailureLimitHourCount")   //请求失败 广告源 熔断小时频限制
        public int requestFailureLimitHourCount;
        @SerializedName("ManualCloseCount")               //手动跳过广告 次数
        public int manualCloseCount;
        public int lossCount;

        /**
         * Uses the same guarded placement-id parse as AdPlacementStat, so an empty or non-numeric
         * id yields placeID 0. adPlaceID comes from getAdUnitId(). showLevel, trackID,
         * activeTagIDs and the object ids are not set here.
         */
        public AdSourceStat(AdTrackInfo trackInfo) {
            this.abGroupNo = trackInfo.abGroupNo;
            this.templateID = trackInfo.templateID;
            this.trafficPlatFormID = trackInfo.trafficPlatFormID;
            this.trafficGroupID = trackInfo.trafficGroupID;
            try {
                if (!TextUtils.isEmpty(trackInfo.getPlacementId())) {
                    this.placeID = Integer.parseInt(trackInfo.getPlacementId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.sourceID = trackInfo.sourceID;
            this.adVertiserID = trackInfo.adVertiserID;
            this.sceneID = trackInfo.sceneID;
            this.adAppID = trackInfo.adAppID;
            this.adAppKey = trackInfo.adAppKey;
            this.adPlaceID = trackInfo.getAdUnitId();
            this.adID = trackInfo.adID;
            this.materialID = trackInfo.materialID;
        }

        /**
         * Joins eleven fields, with template first rather than platform first as in the placement
         * key. adID, abGroupNo and the object ids are not part of the key. String concatenation
         * renders null strings as "null"; for example template 7, platform 3, group 2, place 1001,
         * source 5, advertiser 9, scene 0, app id "a", a null app key, ad place "p" and material 4
         * give "7_3_2_1001_5_9_0_a_null_p_4".
         */
        public String getStatSourceKey() {
            return templateID + "_"
                    + trafficPlatFormID + "_"
                    + trafficGroupID + "_"
                    + placeID + "_"
                    + sourceID + "_"
                    + adVertiserID + "_"
                    + sceneID + "_"
                    + adAppID + "_"
                    + adAppKey + "_"
                    + adPlaceID + "_"
                    + materialID;
        }

        @Override
        public String toString() {
            // Omits abGroupNo, the win counters and the bidding price and loss-reason lists.
            return "AdSourceStat{" +
                    "templateID=" + templateID +
                    "trafficPlatFormID=" + trafficPlatFormID +
                    ", trafficGroupID=" + trafficGroupID +
                    ", placeID=" + placeID +
                    ", sourceID=" + sourceID +
                    ", adVertiserID=" + adVertiserID +
                    ", sceneID=" + sceneID +
                    ", adAppID='" + adAppID + '\'' +
                    ", adAppKey='" + adAppKey + '\'' +
                    ", adPlaceID='" + adPlaceID + '\'' +
                    ", adID=" + adID +
                    ", materialID=" + materialID +
                    ", showLevel=" + showLevel +
                    ", objectType='" + objectType + '\'' +
                    ", objectID='" + objectID + '\'' +
                    ", objectTwoID='" + objectTwoID + '\'' +
                    ", requestCount=" + requestCount +
                    ", fillCount=" + fillCount +
                    ", showRequestCount=" + showRequestCount +
                    ", showCount=" + showCount +
                    ", showRevenue=" + showRevenue +
                    ", clickCount=" + clickCount +
                    ", fillTimes=" + fillTimes +
                    ", fillStatus=" + fillStatus +
                    ", errorInfo=" + errorInfo +
                    ", showLimitDayCount=" + showLimitDayCount +
                    ", showLimitHourCount=" + showLimitHourCount +
                    ", showIntervalCount=" + showIntervalCount +
                    ", adVertiserErrorCount=" + adVertiserErrorCount +
                    ", requestFailLimitCount=" + requestFailLimitCount +
                    ", requestFailCount=" + requestFailCount +
                    ", rewardVideoComplte=" + rewardVideoCompleteCount +
                    ", rewardVideoSucceedCount=" + rewardVideoSucceedCount +
                    ", rewardVideoFailCount=" + rewardVideoFailCount +
                    ", ActiveTagIDs=" + activeTagIDs +
                    ", TrackID=" + trackID +
                    '}';
        }
    }

    /**
     * 展示层级及次数
     */
    public static class ShowLevel {
        /**
         * In this class and in each bucket class below, the JSON pair is "Key" and "Count", and
         * Count starts at 0 unless the constructor sets it.
         */
        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        /**
         * The key is the level in decimal; for example level 2 gives "2".
         */
        public ShowLevel(int showLevel) {
            key = String.valueOf(showLevel);
        }

        /**
         * Compares keys only, so two objects with the same level but different counts are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ShowLevel showLevel = (ShowLevel) o;
            return Objects.equals(key, showLevel.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }

        @Override
        public String toString() {
            return "ShowLevel{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * 价格段及次数，价格保留一位小数
     */
    public static class PriceInfo {
        /**
         * Holds the rounded price as text, so each bucket covers a 0.1-wide price step.
         */
        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        /**
         * Scales by 10, rounds to the nearest int, and divides by 10.0. For example 1.26f gives
         * 12.6, which rounds to 13, and 13 / 10.0 gives "1.3". Whole prices keep the decimal: 2f
         * gives "2.0". Math.round rounds halves upward, so -1.25f gives -12 and then "-1.2".
         */
        public PriceInfo(float price) {
            key = String.valueOf(Math.round(price * 10) / 10.0);
        }


        /**
         * Equality on the formatted key means that 1.26f and 1.33f both land in the "1.3" bucket.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PriceInfo priceInfo = (PriceInfo) o;
            return Objects.equals(key, priceInfo.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }


        @Override
        public String toString() {
            return "PriceInfo{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * 加载时间范围及次数
     */
    public static class FillTime {
        /**
         * Range boundaries in milliseconds; each key below names its range in seconds.
         */
        private static final int MS_200 = 200;
        private static final int MS_500 = 500;
        private static final int MS_1000 = 1000;
        private static final int MS_1500 = 1500;
        private static final int MS_2000 = 2000;
        private static final int MS_3000 = 3000;
        private static final int MS_5000 = 5000;
        private static final int MS_10000 = 10000;
        private static final int MS_15000 = 15000;
        private static final int MS_30000 = 30000;
        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        /**
         * Each lower bound is inclusive and each upper bound exclusive. 199 ms gives "0-0.2",
         * exactly 200 ms gives "0.2-0.5", and 30000 ms or more gives "30-". A negative duration
         * falls into "0-0.2".
         */
        public FillTime(long costTimes) {
            if (costTimes < MS_200) {
                key = "0-0.2";
            } else if (costTimes < MS_500) {
                key = "0.2-0.5";
            } else if (costTimes < MS_1000) {
                key = "0.5-1";
            } else if (costTimes < MS_1500) {
                key = "1-1.5";
            } else if (costTimes < MS_2000) {
                key = "1.5-2";
            } else if (costTimes < MS_3000) {
                key = "2-3";
            } else if (costTimes < MS_5000) {
                key = "3-5";
            } else if (costTimes < MS_10000) {
                key = "5-10";
            } else if (costTimes < MS_15000) {
                key = "10-15";
            } else if (costTimes < MS_30000) {
                key = "15-30";
            } else {
                key = "30-";
            }
        }

        /**
         * Compares keys only, so any two durations in the same range are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            FillTime fillTime = (FillTime) o;
            return Objects.equals(key, fillTime.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }


        @Override
        public String toString() {
            return "FillTime{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * 错误信息
     * 具体到每个错误信息的次数
     */
    public static class ErrorInfo {
        /**
         * Holds the raw message text with no trimming or truncation.
         */
        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        /**
         * The message is stored unchanged and may be null. Objects.equals and Objects.hash accept
         * null, so all null messages fall into one bucket.
         */
        public ErrorInfo(String errorMessage) {
            key = errorMessage;
        }

        /**
         * Two errors are the same bucket only when their text matches exactly, including case and
         * whitespace.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            ErrorInfo errorInfo = (ErrorInfo) obj;
            return Objects.equals(key, errorInfo.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }

        @Override
        public String toString() {
            return "ErrorInfo{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * 广告场景次数
     * 具体到每个场景的次数
     */
    public static class EntryAdSceneInfo {
        /**
         * Serialized as "Key" although the Java field is named info.
         */
        @SerializedName("Key")
        public String info;
        @SerializedName("Count")
        public int count;

        /**
         * Starts the count at 1, so creating a bucket already counts one entry, unlike the other
         * bucket types, which start at 0.
         */
        public EntryAdSceneInfo(String info) {
            this.info = info;
            this.count = 1;
        }

        /**
         * Compares on info only, so this is a lookup by scene text.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            EntryAdSceneInfo that = (EntryAdSceneInfo) o;
            return Objects.equals(info, that.info);
        }

        @Override
        public int hashCode() {
            return Objects.hash(info);
        }

        @Override
        public String toString() {
            return "EntryAdSceneInfo{" +
                    "key='" + info + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * 广告源展示时的加载结果
     */
    public static class FillStatus {
        /**
         * Holds the name of the load result at show time.
         */
        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        /**
         * Maps 0, 1 and 2 to "normal", "sourceOver" and "placeOver". Any other status leaves key
         * null, and since equals uses Objects.equals, all such statuses compare equal to one
         * another.
         */
        public FillStatus(int status) {
            if (status == 0) {
                key = "normal";
            } else if (status == 1) {
                key = "sourceOver";
            } else if (status == 2) {
                key = "placeOver";
            }
        }

        /**
         * Compares keys only, so every instance built from the same known status is equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            FillStatus fillStatus = (FillStatus) o;
            return Objects.equals(key, fillStatus.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }


        @Override
        public String toString() {
            return "FillStatus{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }


    /**
     * 输了的原因
     */
    public static class LossReasonInfo {
        /**
         * These codes, written as decimal strings, are the only keys the constructor can produce.
         */
        public static final int LOSS_REASON_LOW_PRICE = 1;//广告返回的价格过低(非分层最后一层价格)
        public static final int LOSS_REASON_TIME_OUT = 2;//广告加载超时,超过了当前流量配置的超时时间
        public static final int LOSS_REASON_NO_AD = 3;//广告竞价返回,但是没有填充,
        public static final int LOSS_REASON_FLOORPRICE_LIMIT = 4;//广告位底价限制
        public static final int LOSS_REASON_REQUEST_PRICE_FAIL = 5;//竞价请求失败结果
        public static final int LOSS_REASON_REQUEST_PRICE_LOW_PRICE = 6;//竞价请求时被其他平台请求模板价格竞争失败
        public static final int LOSS_REASON_REQUEST_PRICE_TIMEOUT = 7;//竞价请求时被其他平台请求模板超时抛弃

        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        public LossReasonInfo(int lossReason) {
            int lossReasonCode;
            switch (lossReason) {
                //广告返回的价格过低(非分层最后一层价格)
                default:
                case LOSS_REASON_LOW_PRICE:
                    lossReasonCode = LossReasonInfo.LOSS_REASON_LOW_PRICE;
                    break;
                //广告加载超时,超过了当前流量配置的超时时间
                case LOSS_REASON_TIME_OUT:
                    lossReasonCode = LossReasonInfo.LOSS_REASON_TIME_OUT;
                    break;
                //广告竞价返回,但是没有填充,
                case LOSS_REASON_NO_AD:
                    lossReasonCode = LossReasonInfo.LOSS_REASON_NO_AD;
                    break;
                //广告位底价限制
                case LOSS_REASON_FLOORPRICE_LIMIT:
                    lossReasonCode = LossReasonInfo.LOSS_REASON_FLOORPRICE_LIMIT;
                    break;
                //竞价请求失败结果
                case LOSS_REASON_REQUEST_PRICE_FAIL:
                    lossReasonCode = LossReasonInfo.LOSS_REASON_REQUEST_PRICE_FAIL;
                    break;
                //竞价请求时被其他平台请求模板价格竞争失败
                case LOSS_REASON_REQUEST_PRICE_LOW_PRICE:
                    lossReasonCode = LossReasonInfo.LOSS_REASON_REQUEST_PRICE_LOW_PRICE;
                    break;
                //竞价请求时被其他平台请求模板超时抛弃
                case LOSS_REASON_REQUEST_PRICE_TIMEOUT:
                    lossReasonCode = LossReasonInfo.LOSS_REASON_REQUEST_PRICE_TIMEOUT;
                    break;
            }
            // Appending to "" gives the decimal text of the code; for example
            // LOSS_REASON_FLOORPRICE_LIMIT gives "4".
            key = lossReasonCode + "";
        }

        /**
         * Compares keys only, so every unknown input code shares the "1" bucket with genuine
         * low-price losses.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            LossReasonInfo lossReasonInfo = (LossReasonInfo) o;
            return Objects.equals(key, lossReasonInfo.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }


        @Override
        public String toString() {
            // The label printed is "LossReason" rather than the class name.
            return "LossReason{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }
}
