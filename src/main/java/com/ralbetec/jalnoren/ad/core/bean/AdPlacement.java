/*
 * Holds the settings of one ad placement and of the ad sources under it, as read by Gson through
 * the @SerializedName keys, plus a few flags that are only set later through setters. AdPlacement
 * keeps placement-wide timeouts, show caps, the request mode and the cache switches. Its
 * adUnitList holds AdUnit entries, and each AdUnit describes one source: provider type, app id and
 * key, unit id, hybrid type, price, bidding type and limits. An AdUnit may in turn carry a list of
 * AdOwnData material records. Time fields are stored as float seconds (cacheTime as minutes), and
 * the matching Ms getters multiply them and truncate to int. Both toJson methods build a readable
 * JSONObject, and the placement's version nests one entry per unit.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import androidx.annotation.RestrictTo;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.AdIdManager;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.internal.util.ConvertUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.DateUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;

import java.util.Objects;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plain data holder with no locking of its own: only adUnitList is a concurrent collection, so
 * other fields should be written before the object is shared between threads.
 */
public class AdPlacement {

    /**
     * Request-mode codes stored in requestMode. toJson labels REQUEST_MODE_NUMBER with the
     * fixed-count text and gives every other value, not just REQUEST_MODE_PRICE, the fixed-price
     * text.
     */
    public static final int REQUEST_MODE_NUMBER = 1;
    public static final int REQUEST_MODE_PRICE = 2;

    /**
     * 超时默认三十秒
     */
    @SerializedName("totalTimeout")
    private float totalOverLoadTime = 30f;
    /**
     * Read from "biddingFloorPrice". It defaults to 0 when the key is absent, and toJson writes it
     * as a string.
     */
    @SerializedName("biddingFloorPrice")
    private float biddingFloorPrice;
    /**
     * Only stored and returned here, and it is not part of toJson or toString.
     */
    @SerializedName("abGroupNo")
    private String abGroupNo;
    /**
     * 竞价超时默认3秒
     */
    @SerializedName("biddingTotalTimeout")
    private float biddingTotalTimeout = 3f;
    /**
     * Interval between hierarchy layers in seconds. It defaults to 2, and getHierarchyIntervalMs
     * turns that into 2000.
     */
    @SerializedName("hierarchyInterval")
    private float hierarchyInterval = 2f;
    /**
     * Read from the JSON key "requestNum". Gson writes the field directly, so only
     * setHierarchyLimit applies the lower bound of 1.
     */
    @SerializedName("requestNum")
    private int hierarchyLimit = 1;
    /**
     * Defaults to REQUEST_MODE_NUMBER when the config omits "requestMode".
     */
    @SerializedName("requestMode")
    private int requestMode = REQUEST_MODE_NUMBER;
    /**
     * Auto-refresh period in seconds, default 30. The setter keeps this value when it is given
     * zero or a negative number.
     */
    @SerializedName("autoRefresh")
    private float autoRefreshInterval = 30;
    /**
     * Exposed only through its getter and setter and written to toJson, with no logic attached
     * here.
     */
    @SerializedName("trafficPlatFormID")
    private int trafficPlatFormID;
    /**
     * Daily and hourly show caps for the whole placement, read from showLimitDay and
     * showLimitHour. They are 0 when the config leaves them out.
     */
    @SerializedName("showLimitDay")
    private int capsByDay;
    @SerializedName("showLimitHour")
    private int capsByHour;
    /**
     * Integer format code. toJson writes the name returned by AdFormat.getFormatName instead of
     * the raw number.
     */
    @SerializedName("adFormat")
    private int format;
    /**
     * Starts as an empty string rather than null, so toString and toJson have a value before any
     * config is applied.
     */
    @SerializedName("placeID")
    private String placementId = "";
    @SerializedName("trafficGroupID")
    private int trafficGroupID;
    /**
     * Stored as an int with no unit conversion here, unlike the float second fields that have Ms
     * getters.
     */
    @SerializedName("requestInterval")
    private int requestInterval;
    @SerializedName("requestFailureLimitHour")
    private int requestFailureLimitHour;
    /**
     * Minimum gap between shows in seconds, read from "showInterval". It defaults to 0, so
     * getShowIntervalLimitMs returns 0 unless it is configured.
     */
    @SerializedName("showInterval")
    private float showIntervalLimit;
    /**
     * Read from "useDuration" and written back under that key in toJson, although the Java name is
     * different.
     */
    @SerializedName("useDuration")
    private float showAdAfteractivatedMinite = 0;
    @SerializedName("templateID")
    private int templateID;
    /**
     * Free-form config string, returned and set as is. toJson writes it under "configValue".
     */
    @SerializedName("configValue")
    private String configValue;
    /**
     * 预请求
     */
    @SerializedName("isAutoRequest")
    private int preLoad;
    /**
     * 是否显示 dev 调试logo
     */
    @SerializedName("isShowLogo")
    private int showLogo;
    /**
     * Read from "adSources". A CopyOnWriteArrayList lets toJson and toString walk a snapshot while
     * another thread adds or removes units, without a ConcurrentModificationException.
     */
    @SerializedName("adSources")
    private CopyOnWriteArrayList<AdUnit> adUnitList = new CopyOnWriteArrayList<>();
    //当前这个placement所属的request
    @SerializedName("requestId")
    private String requestId = "";
    /**
     * The three cache switches are all true by default, so a config without these keys enables
     * caching and the two restrictions.
     */
    @SerializedName("enableCache")
    private boolean enableCache = true;
    @SerializedName("disableCacheInOtherPlacement")
    private boolean disableCacheInOtherPlacement = true;
    @SerializedName("disableRequestWhenHasCache")
    private boolean disableRequestWhenHasCache = true;
    /**
     * 是否是对照组 0 实验组 1 对照组
     */
    @SerializedName("isContrast")
    private int isContrast;
    /**
     * 该广告位是否存在gro more 的层级广告
     */
    private boolean existGroMoreAd = false;
    /**
     * 该广告在gro more的层级广告位中，存在开启了设备ecpm的广告源
     */
    private boolean existDeviceAdSourceEcpmAd = false;

    /**
     * Returns the live list, not a copy, so anything added or removed through it changes this
     * placement.
     */
    public CopyOnWriteArrayList<AdUnit> getAdUnitList() {
        return adUnitList;
    }

    public String getAbGroupNo() {
        return abGroupNo;
    }

    public void setAbGroupNo(String abGroupNo) {
        this.abGroupNo = abGroupNo;
    }

    /**
     * Replaces the list reference as given. Later reads, toJson and toString all use the new list.
     */
    public void setAdUnitList(CopyOnWriteArrayList<AdUnit> adUnitList) {
        this.adUnitList = adUnitList;
    }

    /**
     * Raw value in seconds. Library code that needs milliseconds uses getAutoRefreshIntervalMs.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public float getAutoRefreshInterval() {
        return autoRefreshInterval;
    }

    public int getAutoRefreshIntervalMs() {
        // Seconds to milliseconds, truncated: 30f gives 30000 and 1.5f gives 1500. A float-to-int
        // cast stops at Integer.MAX_VALUE rather than wrapping.
        return (int) (autoRefreshInterval * 1000);
    }

    public void setAutoRefreshInterval(float autoRefreshInterval) {
        // Zero and negative values are dropped, so the previous value, default 30, stays in place.
        if (autoRefreshInterval > 0) {
            this.autoRefreshInterval = autoRefreshInterval;
        }
    }

    public float getBiddingFloorPrice() {
        return biddingFloorPrice;
    }

    public void setBiddingFloorPrice(float biddingFloorPrice) {
        this.biddingFloorPrice = biddingFloorPrice;
    }

    public float getBiddingTotalTimeout() {
        return biddingTotalTimeout;
    }

    public int getBiddingTotalTimeoutMs() {
        // With the default of 3 seconds this returns 3000. Unlike the other timeout setters,
        // setBiddingTotalTimeout accepts any value, including 0.
        return (int) (biddingTotalTimeout * 1000);
    }

    public void setBiddingTotalTimeout(float biddingTotalTimeout) {
        this.biddingTotalTimeout = biddingTotalTimeout;
    }

    public int getCapsByDay() {
        return capsByDay;
    }

    public void setCapsByDay(int capsByDay) {
        this.capsByDay = capsByDay;
    }

    public int getCapsByHour() {
        return capsByHour;
    }

    public void setCapsByHour(int capsByHour) {
        this.capsByHour = capsByHour;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public float getHierarchyInterval() {
        return hierarchyInterval;
    }

    public int getHierarchyIntervalMs() {
        // With the default of 2 seconds this returns 2000.
        return (int) (hierarchyInterval * 1000);
    }

    public void setHierarchyInterval(float hierarchyInterval) {
        // Non-positive input is ignored, so the interval stays greater than zero unless Gson
        // itself reads a zero or negative value.
        if (hierarchyInterval > 0) {
            this.hierarchyInterval = hierarchyInterval;
        }
    }

    public int getHierarchyLimit() {
        return hierarchyLimit;
    }

    public void setHierarchyLimit(int limit) {

        // Clamps to at least 1: -3 or 0 become 1, and 5 stays 5.
        hierarchyLimit = limit < 1 ? 1 : limit;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementId(int placementId) {
        // Integer overload that stores the decimal text, so 1024 becomes "1024". Both overloads
        // therefore hold the same kind of value.
        this.setPlacementId(String.valueOf(placementId));
    }

    /**
     * Raw flag as stored. isPreLoad reads the same field as a boolean.
     */
    public int getPreLoad() {
        return preLoad;
    }

    public void setPreLoad(int preLoad) {
        this.preLoad = preLoad;
    }

    public int getRequestFailureLimitHour() {
        return requestFailureLimitHour;
    }

    /**
     * Hour-based failure limit for the placement, stored without any check.
     */
    public void setRequestFailureLimitHour(int requestFailureLimitHour) {
        this.requestFailureLimitHour = requestFailureLimitHour;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Request id string, empty by default instead of null.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getRequestInterval() {
        return requestInterval;
    }

    public void setRequestInterval(int requestInterval) {
        this.requestInterval = requestInterval;
    }

    public int getRequestMode() {
        return requestMode;
    }

    /**
     * Any int is accepted. Only REQUEST_MODE_NUMBER gets its own label in toJson.
     */
    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public float getShowAdAfteractivatedMinite() {
        return showAdAfteractivatedMinite;
    }

    public void setShowAdAfteractivatedMinite(float showAdAfteractivatedMinite) {
        this.showAdAfteractivatedMinite = showAdAfteractivatedMinite;
    }

    public float getShowIntervalLimit() {
        return showIntervalLimit;
    }

    public int getShowIntervalLimitMs() {
        // Seconds to milliseconds: 0.5f gives 500, and the default of 0 gives 0.
        return (int) (showIntervalLimit * 1000);
    }

    public void setShowIntervalLimit(float showIntervalLimit) {
        this.showIntervalLimit = showIntervalLimit;
    }

    public int getShowLogo() {
        return showLogo;
    }

    public void setShowLogo(int showLogo) {
        this.showLogo = showLogo;
    }


    public int getTemplateID() {
        return templateID;
    }

    public void setTemplateID(int templateID) {
        this.templateID = templateID;
    }

    public float getTotalOverLoadTime() {
        // Whole-load timeout in seconds, 30 by default.
        return totalOverLoadTime;
    }

    public int getTotalOverLoadTimeMs() {
        // 30f gives 30000.
        return (int) (totalOverLoadTime * 1000);
    }

    public void setTotalOverLoadTime(float totalOverLoadTime) {
        // Non-positive values are ignored, the same rule used for the hierarchy interval and
        // auto-refresh.
        if (totalOverLoadTime > 0) {
            this.totalOverLoadTime = totalOverLoadTime;
        }
    }

    public int getTrafficGroupID() {
        return trafficGroupID;
    }

    public void setTrafficGroupID(int trafficGroupID) {
        this.trafficGroupID = trafficGroupID;
    }

    public int getTrafficPlatFormID() {
        return trafficPlatFormID;
    }

    public void setTrafficPlatFormID(int trafficPlatFormID) {
        this.trafficPlatFormID = trafficPlatFormID;
    }

    /**
     * Keys here differ from the Gson keys, for example placementId instead of placeID and
     * hierarchyLimit instead of requestNum. This object therefore does not read back into an
     * AdPlacement through the same mapping.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("placementId", placementId);
            jsonObject.put("templateID", templateID);
            jsonObject.put("trafficGroupID", trafficGroupID);
            jsonObject.put("trafficPlatFormID", trafficPlatFormID);

            jsonObject.put("hierarchyLimit", hierarchyLimit);
            jsonObject.put("hierarchyInterval", hierarchyInterval);
            jsonObject.put("totalOverLoadTime", Float.valueOf(totalOverLoadTime));
            // Writes the name for the format code, not the number.
            jsonObject.put("format", AdFormat.getFormatName(format));
            jsonObject.put("showLimitDay", capsByDay);
            jsonObject.put("showLimitHour", capsByHour);
            jsonObject.put("showIntervalLimit", showIntervalLimit);

            // autoRefreshInterval and configValue are each put twice in this block. JSONObject.put
            // replaces the earlier value, so each key appears once in the result.
            jsonObject.put("autoRefreshInterval", autoRefreshInterval);
            jsonObject.put("useDuration", showAdAfteractivatedMinite);
            jsonObject.put("configValue", getConfigValue());
            jsonObject.put("autoRefreshInterval", autoRefreshInterval);
            jsonObject.put("preLoad", preLoad);
            jsonObject.put("configValue", getConfigValue());
            // Written as a boolean taken from the int field, so any non-zero showLogo appears as
            // true.
            jsonObject.put("isShowLogo", isShowLogo());
            // The price is written as text, for example 1.5f becomes "1.5", so it is not a JSON
            // number.
            jsonObject.put("biddingFloorPrice", String.valueOf(biddingFloorPrice));
            // Human-readable label instead of the numeric mode. Any value other than
            // REQUEST_MODE_NUMBER gets the second label.
            jsonObject.put("reqeustMode", requestMode == REQUEST_MODE_NUMBER ? "固定条数" : "固定价格");
            JSONArray array = new JSONArray();
            // Iterates a snapshot of the list, and each unit adds its own JSON from AdUnit.toJson
            // in list order.
            for (AdUnit adUnit : adUnitList) {
                array.put(adUnit.toJson());
            }
            jsonObject.put("adUnitList", array);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // Lists only the identity and timing fields. adUnitList prints through each
        // AdUnit.toString.
        return "AdPlacement{" +
                "placementId='" + placementId + '\'' +
                ", adUnitList=" + adUnitList +
                ", hierarchyLimit=" + hierarchyLimit +
                ", hierarchyInterval=" + hierarchyInterval +
                ", totalOverLoadTime=" + totalOverLoadTime +
                ", format=" + format +
                '}';
    }


    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public boolean isPreLoad() {
        // Every non-zero value counts as enabled, so 2 gives true as well as 1.
        return preLoad != 0;
    }

    public void setPreLoad(boolean preLoad) {
        // Shares its field with the int setter and stores 1 for true and 0 for false.
        this.preLoad = preLoad ? 1 : 0;
    }

    public boolean isShowLogo() {
        // Same non-zero rule as isPreLoad, applied to showLogo.
        return showLogo != 0;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo ? 1 : 0;
    }

    public boolean isEnableCache() {
        // The value comes straight from the "enableCache" key, or stays true when the key is
        // absent.
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public boolean isDisableCacheInOtherPlacement() {
        return disableCacheInOtherPlacement;
    }

    public void setDisableCacheInOtherPlacement(boolean disableCacheInOtherPlacement) {
        this.disableCacheInOtherPlacement = disableCacheInOtherPlacement;
    }

    public boolean isDisableRequestWhenHasCache() {
        return disableRequestWhenHasCache;
    }

    public void setDisableRequestWhenHasCache(boolean disableRequestWhenHasCache) {
        this.disableRequestWhenHasCache = disableRequestWhenHasCache;
    }

    public int getIsContrast() {
        // Raw value from "isContrast". The field comment gives 0 for the experiment group and 1
        // for the control group, and no mapping is applied here.
        return isContrast;
    }

    public void setIsContrast(int isContrast) {
        this.isContrast = isContrast;
    }

    public boolean isExistGroMoreAd() {
        // Has no @SerializedName key and starts false. It is meant to be filled in through
        // setExistGroMoreAd after parsing.
        return existGroMoreAd;
    }

    public void setExistGroMoreAd(boolean existGroMoreAd) {
        this.existGroMoreAd = existGroMoreAd;
    }

    public boolean isExistDeviceAdSourceEcpmAd() {
        // Starts false like existGroMoreAd and is set only through its setter.
        return existDeviceAdSourceEcpmAd;
    }

    public void setExistDeviceAdSourceEcpmAd(boolean existDeviceAdSourceEcpmAd) {
        this.existDeviceAdSourceEcpmAd = existDeviceAdSourceEcpmAd;
    }

    /**
     * One ad source inside a placement. It gives its weight field to WeightHelper through
     * getWeight. Its natural order is by price from high to low, and equals and hashCode use
     * identity fields only.
     */
    public static class AdUnit implements WeightHelper.IWeight, Comparable<AdUnit> {
        public static final int PRIORITY_MANGUO = 10;
        /**
         * Bidding-type codes for biddingType. isBidding, toJson and toString only single out
         * BIDDING_TYPE_BIDDING, so UNSET and WALLTERFALL get the same label.
         */
        public static final int BIDDING_TYPE_UNSET = 0;
        public static final int BIDDING_TYPE_WALLTERFALL = 1;
        public static final int BIDDING_TYPE_BIDDING = 2;
        public static final int PRIORITY_DEFAULT = 0;
        //竞价方式：0.原价 1.展示收益加价
        public static final int GSP_TYPE_SECOND_PRICE_ORIGIN = 0;
        /**
         * Codes for gspType, which this class only stores and returns.
         */
        public static final int GSP_TYPE_SECOND_PRICE_RAISED = 1;
        /**
         * 广告适配器类型
         */
        @SerializedName("adProviderType")
        private AdProviderType adProviderType = AdProviderType.BAIDU;
        /**
         * 全局广告源ID.
         */
        @SerializedName("sourceID")
        private int sourceID;

        /**
         * 平台ID
         */
        @SerializedName("adAppID")
        public String appId;
        /**
         * 平台秘钥
         */
        @SerializedName("adAppKey")
        public String appKey;
        /**
         * Platform unit id. It is part of equals, hashCode and getKeyForLoad, and enableUseDemoId
         * can replace it.
         */
        @SerializedName("adPlaceID")
        public String unitId;
        /**
         * Hybrid type, default 0. It is part of equals, hashCode and getKeyForLoad.
         */
        @SerializedName("hybridType")
        private int hybridType = 0;
        /**
         * 层级超时
         */
        @SerializedName("timeout")
        private float unitOverLoadTime = 10;
        /**
         * Per-source daily and hourly caps. These fields are public and also have getters and
         * setters, so they can be changed either way.
         */
        @SerializedName("showLimitDay")
        public int capsByDay;
        @SerializedName("showLimitHour")
        public int capsByHour;
        /**
         * Failure limits are only stored and printed by toString, with no logic in this class.
         */
        @SerializedName("showFailureLimitHour")
        public int showFailureLimitHour;
        @SerializedName("requestFailureLimitHour")
        public int requestFailureLimitHour;
        /**
         * Template ids kept as one string. Nothing in this class parses it.
         */
        @SerializedName("adTemplateIDs")
        public String adTemplateIDs;
        @SerializedName("adVertiserID")
        private int adVertiserID;
        //竞价类型 分为聚合 竞价
        @SerializedName("biddingType")
        private int biddingType = BIDDING_TYPE_WALLTERFALL;
        /**
         * 出价
         */
        @SerializedName("price")
        private float price;
        /**
         * 优先级，对于有的平台当同时出价x元时，会有优先级之分
         */
        @SerializedName("priority")
        private int priority = PRIORITY_DEFAULT;
        public String trackID;
        public String activeTagIDs;
        /**
         * Read from the JSON key "AdID", with a capital A.
         */
        @SerializedName("AdID")
        public int adID;
        /**
         * Per-source show gap in seconds. getShowIntervalMs converts it.
         */
        @SerializedName("showInterval")
        private float showInterval;
        /**
         * Percentage value. getRebate divides it by 100.
         */
        @SerializedName("rebatePercent")
        private float rebatePercent;
        /**
         * Material records read from "adInfos". They can be null when the key is absent.
         */
        @SerializedName("adInfos")
        private List<AdOwnData> adOwnDataList;
        //过滤掉样式不对的广告数据
        private List<AdOwnData> filterAdOwnDatatList;
        @SerializedName("primeRit")
        private String primeRit;
        /**
         * 当设备级 广告自曝ecpm功能开启时，设备级广告源的取值范围
         */
        private int deviceAdSourceRange = 3;
        /**
         * 点击前的收益
         */
        @SerializedName("showRevenue")
        private float showRevenue = 0;
        /**
         * Wait after a failed request, in seconds. getRequestFailIntervalMs converts it.
         */
        @SerializedName("requestFailInterval")
        public float requestFailInterval;
        /**
         * 1 表示此广告源信息启动设备级广告源出价定位
         * 其余情况为非设备级广告源
         */
        private int isDeviceAdSourceEcpm;
        /**
         * Placement id for this source. It is part of equals and hashCode but not of
         * getKeyForLoad.
         */
        @SerializedName("placementId")
        private String placementId;
        @SerializedName("styleID")
        private int styleID;
        /**
         * 触发类型
         */
        @SerializedName("triggerType")
        private int triggerType;
        /**
         * 中间层价格
         */
        private float midPrice;
        /**
         * 高级价格
         */
        private float highPrice;
        /**
         * 中间层出价刷新时间 秒
         */
        private int midPriceAutoRefresh;
        /**
         * Cache time in minutes, default 30. getCacheTimeMs multiplies by 60000.
         */
        @SerializedName("cacheTime")
        private float cacheTime = 30;
        /**
         * Fallback result of getRefreshInterval when neither price tier applies.
         */
        private long refreshInterval = 0;
        /**
         * 高出价刷新时间 秒
         */
        private int highPriceAutoRefresh;
        /**
         * Defaults to false when the config omits the key.
         */
        @SerializedName("requestIntervalLimitEnable")
        private boolean requestIntervalLimitEnable = false;
        @SerializedName("requestId")
        private String requestId = "";
        @SerializedName("successForResult")
        private boolean successForResult = true;
        /**
         * Expected request cost in seconds, default 2. getRequestCostTimeMs gives 2000.
         */
        @SerializedName("requestCostTime")
        private float requestCostTime = 2;
        /**
         * 0.原价 1.展示收益加价
         * 广告位维度：当投放模式为“聚合”时，使用每个广告位自己的广告平台出价做二价比较；
         * 当选择“竞价”时，使用最后一阶加价之后出价做二价比较的首阶。
         */
        @SerializedName("gspType")
        private int gspType;
        /**
         * 是否已发送竞价结果
         */
        private boolean hasSendBiddingResult = false;
        /**
         * 给cpt 结果，不竞价成功的情况
         */
        @SerializedName("biddingErrorMsg")
        public String biddingErrorMsg;
        /**
         * 竞价成功
         */
        private boolean biddingWin = false;

        /**
         * Not mapped from JSON. It defaults to false and changes only through setC2sBidingType.
         */
        private boolean isC2sBidingType = false;

        /**
         * Weight handed to WeightHelper through getWeight.
         */
        @SerializedName("weight")
        private int weight;

        /**
         * No-argument constructor. Every field keeps its declared default until Gson or a setter
         * fills it.
         */
        public AdUnit() {
        }

        /**
         * Sets the six fields that equals and hashCode compare. Everything else keeps its default.
         */
        public AdUnit(AdProviderType providerType, String appId, String appKey, String unitId, int hybridType,
                      String placementId) {
            this.adProviderType = providerType;
            this.appId = appId;
            this.appKey = appKey;
            this.unitId = unitId;
            this.hybridType = hybridType;
            this.placementId = placementId;
        }

        public boolean isBidding() {
            // True only for BIDDING_TYPE_BIDDING. A unit with UNSET or WALLTERFALL is not bidding.
            return getBiddingType() == BIDDING_TYPE_BIDDING;
        }

        @Override
        public boolean equals(Object o) {
            // Same instance is equal at once.
            if (this == o)
                return true;
            // Requires the exact same class, so a subclass instance never equals an AdUnit.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            AdUnit adUnit = (AdUnit) o;
            // Compares hybridType, appId, appKey, unitId, placementId and adProviderType. Price,
            // weight and sourceID are ignored, so two units that differ only in price are equal.
            return hybridType == adUnit.hybridType && Objects.equals(appId, adUnit.appId) && Objects.equals(appKey, adUnit.appKey) && Objects.equals(unitId, adUnit.unitId) && Objects.equals(placementId, adUnit.placementId) && adProviderType == adUnit.adProviderType;
        }

        public void enableUseDemoId(AdParam.Base adParam) {
            // Delegates to AdIdManager. A non-null result supplies the new appId at index 0 and
            // the new unitId at index 1, and null leaves both unchanged.
            String[] ids = AdIdManager.enableUseDemoId(appId, unitId, hybridType, adParam, adProviderType);
            if (ids != null) {
                // Changing appId and unitId changes equals and hashCode. A unit already stored in
                // a hash-based set or map key will not be found under its new values.
                appId = ids[0];
                unitId = ids[1];
            }
        }
        @Override
        public int hashCode() {
            // Hashes the same six fields that equals compares, which keeps equal units at equal
            // hash codes.
            return Objects.hash(appId, appKey, unitId, adProviderType, hybridType, placementId);
        }


        /**
         * 返回层级超时毫秒
         */
        public int getUnitOverLoadTimeMs() {
            // Layer timeout in milliseconds: the default of 10 seconds gives 10000.
            return (int) (unitOverLoadTime * 1000);
        }

        public int getRequestCostTimeMs() {
            return (int) (requestCostTime * 1000);
        }

        /**
         * 拼接广告平台类型+hybridType+platId
         */
        public String getKeyForLoad(){
            // Joins the provider enum name, hybridType and unitId with underscores. For hybridType
            // 2 and unitId "123" the result is NAME_2_123. A null provider gives "_2_123", and a
            // null unitId is appended as the text "null". appId and placementId are not in the
            // key, so units differing only in those share a key.
            return new StringBuilder()
                    .append(getAdProviderType() != null ? getAdProviderType().name() : "")
                    .append("_")
                    .append(getHybridType())
                    .append("_")
                    .append(getUnitId())
                    .toString();
        }


        /**
         * Returns the stored list itself, which may be null.
         */
        public List<AdOwnData> getAdOwnDataList() {
            return adOwnDataList;
        }

        public void setAdOwnDataList(List<AdOwnData> adOwnDataList) {
            this.adOwnDataList = adOwnDataList;
        }

        public AdProviderType getAdProviderType() {
            return adProviderType;
        }

        public void setAdProviderType(AdProviderType adProviderType) {
            this.adProviderType = adProviderType;
        }

        public int getAdVertiserID() {
            return adVertiserID;
        }

        public void setAdVertiserID(int adVertiserID) {
            this.adVertiserID = adVertiserID;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getBiddingErrorMsg() {
            return biddingErrorMsg;
        }

        public void setBiddingErrorMsg(String biddingErrorMsg) {
            this.biddingErrorMsg = biddingErrorMsg;
        }

        public int getBiddingType() {
            return biddingType;
        }

        public void setBiddingType(int biddingType) {
            this.biddingType = biddingType;
        }

        public boolean isBiddingWin() {
            return biddingWin;
        }

        public void setBiddingWin(boolean biddingWin) {
            this.biddingWin = biddingWin;
        }

        public float getCacheTime() {
            return cacheTime;
        }

        public void setCacheTime(float cacheTime) {
            this.cacheTime = cacheTime;
        }

        public int getCacheTimeMs() {
            // Minutes to milliseconds: the default of 30 gives 30 × 60 × 1000 = 1,800,000. The
            // product is a float, so inputs above about 35791 minutes cap at Integer.MAX_VALUE
            // instead of overflowing.
            return (int) (cacheTime * 1000 * 60);
        }

        public int getCapsByDay() {
            return capsByDay;
        }

        public int getCapsByHour() {
            return capsByHour;
        }

        public void setCapsByDay(int capsByDay) {
            this.capsByDay = capsByDay;
        }

        public void setCapsByHour(int capsByHour) {
            this.capsByHour = capsByHour;
        }

        public int getDeviceAdSourceRange() {
            // Defaults to 3. The field comment describes it as the range used when device-level
            // source eCPM is on.
            return deviceAdSourceRange;
        }

        public void setDeviceAdSourceRange(int deviceAdSourceRange) {
            this.deviceAdSourceRange = deviceAdSourceRange;
        }

        public List<AdOwnData> getFilterAdOwnDatatList() {
            return filterAdOwnDatatList;
        }

        public void setFilterAdOwnDatatList(List<AdOwnData> filterAdOwnDatatList) {
            // Stores the filtered list given by the caller. getFilterAdOwnDatatList returns it
            // unchanged, or null if it was never set.
            this.filterAdOwnDatatList = filterAdOwnDatatList;
        }

        public int getGspType() {
            // Read-only here, because no setter exists, so the value comes only from the "gspType"
            // key.
            return gspType;
        }

        /**
         * High and mid price thresholds, with their refresh times, drive getRefreshInterval. None
         * of the four has a JSON key here, so they are 0 unless set.
         */
        public float getHighPrice() {
            return highPrice;
        }

        public void setHighPrice(float highPrice) {
            this.highPrice = highPrice;
        }

        public int getHighPriceAutoRefresh() {
            return highPriceAutoRefresh;
        }

        public void setHighPriceAutoRefresh(int highPriceAutoRefresh) {
            this.highPriceAutoRefresh = highPriceAutoRefresh;
        }

        public int getHybridType() {
            return hybridType;
        }

        public void setHybridType(int hybridType) {
            this.hybridType = hybridType;
        }

        public float getMidPrice() {
            return midPrice;
        }

        public void setMidPrice(float midPrice) {
            this.midPrice = midPrice;
        }

        public int getMidPriceAutoRefresh() {
            return midPriceAutoRefresh;
        }

        public void setMidPriceAutoRefresh(int midPriceAutoRefresh) {
            this.midPriceAutoRefresh = midPriceAutoRefresh;
        }

        public String getPlacementId() {
            return placementId;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        /**
         * Price also orders units in compareTo and picks the tier in getRefreshInterval.
         */
        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getPrimeRit() {
            return primeRit;
        }

        public void setPrimeRit(String primeRit) {
            this.primeRit = primeRit;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        /**
         * 返回比例
         */
        public float getRebate() {
            // Percentage to ratio: a rebatePercent of 15 gives 0.15.
            return rebatePercent / 100f;
        }

        public long getRefreshInterval() {
            float price = getPrice();
            // The high tier is checked first and applies only when highPrice is non-zero and its
            // refresh time is positive. With high 50/60, mid 20/120 and fallback 300, price 55
            // returns 60, price 30 returns 120 and price 10 returns 300.
            if (price >= highPrice && highPrice != 0 && highPriceAutoRefresh > 0) {
                return highPriceAutoRefresh;
            } else if (price >= midPrice && midPrice != 0 && midPriceAutoRefresh > 0) {
                return midPriceAutoRefresh;
            } else {
                return refreshInterval;
            }
        }

        public void setRefreshInterval(long refreshInterval) {
            this.refreshInterval = refreshInterval;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public float getRequestCostTime() {
            return requestCostTime;
        }

        public void setRequestCostTime(float requestCostTime) {
            this.requestCostTime = requestCostTime;
        }

        public float getRequestFailInterval() {
            return requestFailInterval;
        }

        public void setRequestFailInterval(float requestFailInterval) {
            this.requestFailInterval = requestFailInterval;
        }

        public int getRequestFailIntervalMs() {
            // Fail interval in seconds to milliseconds: 1.5f gives 1500.
            return (int) (requestFailInterval * 1000);
        }

        public boolean isSuccessForResult() {
            return successForResult;
        }

        public void setSuccessForResult(boolean successForResult) {
            this.successForResult = successForResult;
        }

        public float getShowInterval() {
            return showInterval;
        }

        public void setShowInterval(float showInterval) {
            this.showInterval = showInterval;
        }

        public int getShowIntervalMs() {
            // 0.5f seconds gives 500 milliseconds.
            return (int) (showInterval * 1000);
        }

        public float getShowRevenue() {
            return showRevenue;
        }

        public void setShowRevenue(float showRevenue) {
            this.showRevenue = showRevenue;
        }

        public int getSourceID() {
            return sourceID;
        }

        public void setSourceID(int sourceID) {
            this.sourceID = sourceID;
        }

        public int getStyleID() {
            return styleID;
        }

        public void setStyleID(int styleID) {
            this.styleID = styleID;
        }

        public int getTriggerType() {
            return triggerType;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public float getUnitOverLoadTime() {
            return unitOverLoadTime;
        }

        public void setUnitOverLoadTime(float unitOverLoadTime) {
            // Non-positive values are ignored, so the timeout keeps the default of 10 or its
            // previous value.
            if (unitOverLoadTime > 0) {
                this.unitOverLoadTime = unitOverLoadTime;
            }
        }

        @Override
        public int getWeight() {
            // Supplies the weight field to WeightHelper.IWeight.
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public boolean isC2sBidingType() {
            return isC2sBidingType;
        }

        public void setC2sBidingType(boolean c2sBidingType) {
            isC2sBidingType = c2sBidingType;
        }

        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                // A null provider is written as an empty string instead of failing.
                jsonObject.put("adProviderType", adProviderType == null ? "" : adProviderType.getName());
                jsonObject.put("appId", appId);
                jsonObject.put("appKey", appKey);
                jsonObject.put("sourceID", sourceID);
                jsonObject.put("unitId", unitId);
                jsonObject.put("cacheTime", cacheTime);
                // hybridType is written as the name from ConvertUtil, not the number.
                jsonObject.put("hybridType", ConvertUtil.getHybridTypeName(hybridType));
                jsonObject.put("unitOverLoadTime", Float.valueOf(unitOverLoadTime));
                jsonObject.put("showLimitDay", capsByDay);
                jsonObject.put("showLimitHour", capsByHour);
                // The price is written as a string, for example "2.5".
                jsonObject.put("price", String.valueOf(price));
                // Writes a label for the device-eCPM switch. Only a stored value of 1 gets the on
                // label.
                jsonObject.put("isDeviceAdSourceEcpm", isDeviceAdSourceEcpm() ? "设备级广告源价格开启" : "设备级广告源价格关闭");
                jsonObject.put("deviceAdSourceRange", deviceAdSourceRange);
                // Only BIDDING_TYPE_BIDDING gets the bidding label, and every other code is shown
                // as the normal label.
                jsonObject.put("biddingType", biddingType == BIDDING_TYPE_BIDDING ? "竞价" : "普通");
                jsonObject.put("weight", weight);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return jsonObject;
        }

        public boolean isHasSendBiddingResult() {
            return hasSendBiddingResult;
        }

        public void setHasSendBiddingResult(boolean hasSendBiddingResult) {
            this.hasSendBiddingResult = hasSendBiddingResult;
        }

        /**
         * 表示是否是 设备级 广告源价格排序的广告源
         * 0-默认
         * 1-开启
         */
        public boolean isDeviceAdSourceEcpm() {
            // Only exactly 1 means enabled. A value of 0, 2 or a negative number all give false.
            return isDeviceAdSourceEcpm == 1;
        }

        public void setDeviceAdSourceEcpm(int isDeviceAdSourceEcpm) {
            // Stores the raw int, so callers have to pass 1 for isDeviceAdSourceEcpm to return
            // true.
            this.isDeviceAdSourceEcpm = isDeviceAdSourceEcpm;
        }

        public boolean isRequestIntervalLimitEnable() {
            return requestIntervalLimitEnable;
        }

        public void setRequestIntervalLimitEnable(boolean requestIntervalLimitEnable) {
            this.requestIntervalLimitEnable = requestIntervalLimitEnable;
        }

        @Override
        public String toString() {
            // The provider is printed through getName, or as empty when null. biddingType is shown
            // as a label, like in toJson.
            return "AdUnit{" +
                    "adProviderType=" + (adProviderType == null ? "" : adProviderType.getName()) +
                    ", appId=" + appId +
                    ", unitId=" + unitId +
                    ", biddingType=" + (biddingType == BIDDING_TYPE_BIDDING ? "竞价" : "普通") +
                    ", hybridType=" + hybridType +
                    ", weight=" + weight +
                    ", placementId='" + placementId + '\'' +
                    ", sourceID='" + sourceID + '\'' +
                    ", capsByDay=" + capsByDay +
                    ", capsByHour=" + capsByHour +
                    ", requestFailureLimitHour=" + requestFailureLimitHour +
                    ", showFailureLimitHour=" + showFailureLimitHour +
                    ", unitOverLoadTime=" + unitOverLoadTime +
                    ", showInterval=" + showInterval +
                    ", price=" + price +
                    ", isDeviceAdSourceEcpm=" + isDeviceAdSourceEcpm +
                    ", deviceAdSourceRange=" + deviceAdSourceRange +
                    '}';
        }

        @Override
        public int compareTo(AdUnit adSource1) {
            // The arguments are swapped so that the higher price sorts first. For A at 5 and B at
            // 8, A.compareTo(B) is Float.compare(8, 5) = 1, so A comes after B. Float.compare
            // returns -1, 0 or 1, so the round trip through float and back to int is exact.
            float diff = Float.compare(adSource1.getPrice(), getPrice());
            if (diff != 0) {
                return (int) diff;
            }
            // On equal prices, a unit whose provider type matches the constant checked here sorts
            // before one that does not. A result of 0 does not mean equals is true, since the two
            // methods compare different fields.
            return (adSource1.adProviderType == AdProviderType.MANGGUO ? 1 : 0) - (adProviderType == AdProviderType.MANGGUO ? 1 : 0);
        }

        /**
         * One self-served material record under an AdUnit. It gives weightValue to WeightHelper as
         * its weight, and all its fields are public and filled by Gson.
         */
        public static class AdOwnData implements WeightHelper.IWeight {
            /**
             * Value of isRecommend that means enabled.
             */
            public static final int IS_RECOMMEND_ENABLE = 1;
            /**
             * Default for showType, which the field comment says is always sent as 3.
             */
            public static final int SHOW_TYPE_WEIGTH = 3;
            public static final int SHOW_TYPE_LIST = 4;
            /**
             * Possible values of invokeTypeCode. The field's comment describes the action for each
             * one.
             */
            public static final String INVOKE_TYPE_BUSINESS = "Business";
            public static final String INVOKE_TYPE_RECOMMEND_APP = "OperationRecommendApp";
            public static final String INVOKE_TYPE_DOWNLOAD_APP = "DownLoadApp";
            public static final String INVOKE_TYPE_OPEN_EXTERNAL_APP = "OpenExternalApp";
            public static final String INVOKE_TYPE_OPEN_WEB = "OpenWeb";
            public static final String INVOKE_TYPE_OPENPROGRAM = "OpenProgram";
            public static final String INVOKE_TYPE_NOOPERATE = "NoOperate";
            /**
             * Codes for materialType, matching the field comment: 1 image, 2 video, 3 audio.
             */
            public static final int MATERIAL_TYPE_IMG = 1;
            public static final int MATERIAL_TYPE_VIDEO = 2;
            public static final int MATERIAL_TYPE_AUDIO = 3;
            /**
             * Both are 1 and are meant to be compared with isShowCheck and isShowMark.
             */
            public static final int SHOW_CHECK_SHOW = 1;
            public static final int SHOW_MARK_SHOW = 1;
            /**
             * primeRit 对应的 广告数据id
             */
            @SerializedName("adID")
            public int adID;
            /**
             * Display name, printed in toString.
             */
            @SerializedName("adName")
            public String adName;
            /**
             * 是否显示check
             */
            @SerializedName("isShowCheck")
            public int isShowCheck;
            /**
             * 是否显示mark
             */
            @SerializedName("isShowMark")
            public int isShowMark;
            /**
             * Business 商业广告 跳转点击链接
             * DownLoadApp 下载广告 跳转存入sql的应用商店地址
             * NoOperate 无操作  只统计视频播放，不做跳转
             * OpenExternalApp 打开外部应用  存入sql的是ios的schame 如果本地已安装 跳转本地app 未安装的走通用link 如果通用link未安装 则跳转appId的下载地址
             * OpenWeb  打开网页，存入sql的是打开网页地址，使用内嵌webView
             * OpenProgram 跳转ios小程序
             * OperationRecommendApp 运营推荐应用，走公用的广点通推荐入口发请求跳转
             */
            @SerializedName("invokeTypeCode")
            public String invokeTypeCode;
            /**
             * Landscape and portrait material settings kept as raw strings. This class does not
             * parse them.
             */
            @SerializedName("materialLandscapeConfig")
            public String materialLandscapeConfig;
            @SerializedName("materialVerticalConfig")
            public String materialVerticalConfig;
            @SerializedName("adConfig")
            public String adConfig;
            /**
             * Device-level view and click counters, read from the config as given.
             */
            @SerializedName("deviceViewCount")
            public int deviceViewCount;
            /**
             * 广告当天已经展示的次数
             */
            @SerializedName("deviceDayViewCount")
            public int deviceDayViewCount;
            @SerializedName("deviceClickCount")
            public int deviceClickCount;
            /**
             * Weight for WeightHelper, returned by getWeight.
             */
            @SerializedName("weightValue")
            public int weightValue;
            //保留字段 都传3 兼容
            @SerializedName("showType")
            public int showType = SHOW_TYPE_WEIGTH;
            /**
             * isRecommend -- 展示广点通广告
             */
            @SerializedName("isRecommend")
            public int isRecommend;

            /**
             * 单图广告位的key
             */
            @SerializedName("singleKey")
            public String singleKey;
            /**
             * 单图广告位的id
             */
            @SerializedName("singleID")
            public String singleID;
            /**
             * 专辑广告位的key
             */
            @SerializedName("albumKey")
            public String albumKey;
            /**
             * 专辑广告位的id
             */
            @SerializedName("albumID")
            public String albumID;
            /**
             * 列表广告位的key
             */
            @SerializedName("packageKey")
            public String packageKey;
            /**
             * 列表广告位的id
             */
            @SerializedName("packageID")
            public String packageId;
            /**
             * 1:图片 2:视频 3:音频
             */
            @SerializedName("materieType")
            public int materialType;
            /**
             * 音频广告时的音频链接
             */
            @SerializedName("audioLink")
            public String audioLink;
            /**
             * 点击链接
             */
            @SerializedName("clickUrl")
            public String clickUrl;
            /**
             * 外部链接
             */
            @SerializedName("viewUrl")
            public String viewUrl;
            /**
             * 标题
             */
            @SerializedName("linkTitle")
            public String title;
            /**
             * 描述
             */
            @SerializedName("linkDesc")
            public String desc;
            /**
             * 图标
             */
            @SerializedName("icon")
            public String icon;
            /**
             * 静态图
             */
            @SerializedName("staticIcon")
            public String staticIcon;
            /**
             * 入口icon
             */
            @SerializedName("entryIcon")
            public String entryIcon;
            /**
             * 按钮文案
             */
            @SerializedName("btnText")
            public String btnText;
            /**
             * 按钮图片
             */
            @SerializedName("btnPic")
            public String btnPic;
            /**
             * 音频文件时长
             */
            @SerializedName("audioDuration")
            public float audioDuration;
            /**
             * 开始时间
             */
            @SerializedName("startDate")
            public long startDate;
            /**
             * 结束时间
             */
            @SerializedName("endDate")
            public long endDate;
            /**
             * 入口配置，及关心icon和icon图标配置分离出来 用于封装方模拟平台广告的图标 关闭 且跳转等操作
             */
            @SerializedName("selfConfigValue")
            public String selfConfigValue;
            /**
             * Read from the JSON key "offBtnPic".
             */
            @SerializedName("offBtnPic")
            public String closeBtnPic;

            @SerializedName("dotTag")
            public String dotTag;
            @SerializedName("trackID")
            public String trackID;
            /**
             * Read from "adIdText". toString prints it under that JSON name.
             */
            @SerializedName("adIdText")
            public String adLogoText;
            @SerializedName("activeTagIDs")
            public String activeTagIDs;


            /**
             * Bid price for this record, read from "biddingPrice" and not used in any logic here.
             */
            @SerializedName("biddingPrice")
            public float biddingPrice;

            @Override
            public int getWeight() {
                // Uses weightValue, not a field named weight.
                return weightValue;
            }


            @Override
            public String toString() {
                // Dates are printed through DateUtil.getTimeString instead of as raw longs, and
                // adLogoText is labelled adIdText to match its JSON key.
                return "AdOwnData{" +
                        "adID=" + adID +
                        ", adName='" + adName + '\'' +
                        ", isShowCheck=" + isShowCheck +
                        ", isShowMark=" + isShowMark +
                        ", invokeTypeCode='" + invokeTypeCode + '\'' +
                        ", materialLandscapeConfig='" + materialLandscapeConfig + '\'' +
                        ", materialVerticalConfig='" + materialVerticalConfig + '\'' +
                        ", adConfig='" + adConfig + '\'' +
                        ", deviceViewCount=" + deviceViewCount +
                        ", deviceDayViewCount=" + deviceDayViewCount +
                        ", deviceClickCount=" + deviceClickCount +
                        ", weightValue=" + weightValue +
                        ", showType=" + showType +
                        ", isRecommend=" + isRecommend +
                        ", singleKey='" + singleKey + '\'' +
                        ", singleID='" + singleID + '\'' +
                        ", albumKey='" + albumKey + '\'' +
                        ", albumID='" + albumID + '\'' +
                        ", packageKey='" + packageKey + '\'' +
                        ", packageId='" + packageId + '\'' +
                        ", materialType=" + materialType +
                        ", audioLink='" + audioLink + '\'' +
                        ", clickUrl='" + clickUrl + '\'' +
                        ", viewUrl='" + viewUrl + '\'' +
                        ", title='" + title + '\'' +
                        ", desc='" + desc + '\'' +
                        ", icon='" + icon + '\'' +
                        ", staticIcon='" + staticIcon + '\'' +
                        ", entryIcon='" + entryIcon + '\'' +
                        ", btnText='" + btnText + '\'' +
                        ", btnPic='" + btnPic + '\'' +
                        ", audioDuration=" + audioDuration +
                        ", startDate=" + DateUtil.getTimeString(startDate) +
                        ", endDate=" + DateUtil.getTimeString(endDate) +
                        ", selfConfigValue='" + selfConfigValue + '\'' +
                        ", closeBtnPic='" + closeBtnPic + '\'' +
                        ", dotTag='" + dotTag + '\'' +
                        ", trackID='" + trackID + '\'' +
                        ", adIdText='" + adLogoText + '\'' +
                        ", activeTagIDs='" + activeTagIDs + '\'' +
                        '}';
            }
        }
    }

}
