/*
 * Holds the tracking record for one ad request or display: the ad unit and placement it belongs
 * to, why a load was skipped or failed, the show and failure counters and limits in force at the
 * time, bid prices and revenue, and the load status and error. Fields marked with @SerializedName
 * map to JSON keys through Gson, and the rest are set through setters. Nothing is computed here.
 * Each getter returns the stored value and each setter overwrites it, so a field holds whatever
 * was last set, or the Java default (0, false or null). toString renders most fields as one line
 * for logging.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.AdError;

/**
 * The suppression is on the class, so unused-member warnings are silenced for every constant,
 * field and method in it.
 */
@SuppressWarnings("unused")
public class AdTrackInfo {

    //请求失败，Adsource中没有广告资源
    public static final int REASON_FAIL = 0;
    //广告源 unitId 为空
    public static final int REASON_UNITID_NULL = 1;
    //广告源达到每天展示上限
    public static final int REASON_CAPS_BY_DAY = 2;
    //广告源达到每小时展示上限
    public static final int REASON_CAPS_BY_HOUR = 3;
    //广告源未到展示间隔
    public static final int REASON_IN_SHOW_INTERVAL = 4;
    /**
     * Reason codes fall into two ranges: 0–8 describe a single ad source and 11–19 describe the
     * placement, matching the list in the mReason javadoc.
     */
    public static final int REASON_NOT_SUPPORT = 5;
    //请使用自传数据
    public static final int REASON_OWN_DATA_LIMIT = 6;
    //广告源达到每小时请求失败次数上限
    public static final int REASON_REQUEST_FAIL_CAPS_BY_HOUR = 7;
    //广告源达到每小时展示失败次数上限
    public static final int REASON_SHOW_FAIL_CAPS_BYHOUR = 8;
    //该广告位达到每天展示上限
    public static final int REASON_PLACEMENT_CAPS_BY_DAY = 11;
    //该广告位达到每小时展示上限
    public static final int REASON_PLACEMENT_CAPS_BY_HOUR = 12;
    //该广告位未到展示间隔
    public static final int REASON_PLACEMENT_IN_SHOWINTERVAL = 13;
    //该广告位有请求中的同类型广告
    public static final int REASON_PLACEMENT_LOADING = 14;
    //该Hierarchy请求完成，Adsource均为空
    public static final int REASON_EMPY_SOURCE = 15;
    //该广告单元没有符合广告策略的广告
    public static final int REASON_NO_VAIL_ADSOURCE = 16;
    //广告数据已在本地缓存
    public static final int REASON_CACHE = 17;
    //广告位下没有广告源
    public static final int REASON_PLACEMENT_EMPTY = 18;
    //广告位达到每小时请求失败次数上限
    public static final int REASON_PLACEMENT_REQUEST_FAIL_CAPS_BY_HOUR = 19;

    /**
     * Gson reads and writes this field under the exact key "ABGroupNo", case included; if the JSON
     * uses any other spelling, the field stays null.
     */
    @SerializedName("ABGroupNo")
    public String abGroupNo;
    /**
     * Numeric fields missing from the JSON stay 0, so a TemplateID of 0 cannot be told apart from
     * an absent one.
     */
    @SerializedName("TemplateID")
    public int templateID;
    @SerializedName("TrafficPlatFormID")
    public int trafficPlatFormID;
    @SerializedName("TrafficGroupID")
    public int trafficGroupID;
    /**
     * Plain int set by Gson from "SourceID"; no range is checked here.
     */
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
    /**
     * AdID and MaterialID are separate ints; neither is derived from the other.
     */
    @SerializedName("AdID")
    public int adID;
    @SerializedName("MaterialID")
    public int materialID;
    public String trackID;
    /**
     * This also has no annotation, so its Gson key is "activeTagIDs".
     */
    public String activeTagIDs;
    @SerializedName("RewardVideoSkipCloseCount")
    public int rewardVideoSkipCloseCount;
    @SerializedName("RewardVideoSkipCloseTime")
    public int rewardVideoSkipCloseTime;
    /**
     * These two flags use their field names as Gson keys and default to false.
     */
    public boolean hasFuseRecoverInfo;
    public boolean hasResidueRecoverInfo;
    
    /**
     * 监测上报类型
     * <p>
     * -1 自传监测，无需BBMediaInfo信息
     * 0，不需要上报
     * 1，BBToken
     * 2，HTTP
     */
    private int trackingType;

    /**
     * An unset value is 0, which the javadoc above lists as "no report needed".
     */
    public int getTrackingType() {
        return trackingType;
    }

    /**
     * Any int is stored, including values outside -1..2; no check is made.
     */
    public void setTrackingType(int trackingType) {
        this.trackingType = trackingType;
    }

    private String mRequestId;
    private String mAdUnitId;

    private String mPlacementId;

    private int mFormat;
    private String mAdUnitString;
    /**
     * 默认值：false
     * 是否为刷新加载
     */
    private boolean mRefresh;
    /**
     * 默认值：false
     * 客户端是否主动调用Load.
     */
    private boolean mIsLoad;
    /**
     * 默认值：false
     * 是否预加载
     */
    private boolean mPreLoad;
    /**
     * 默认值：0
     * <p>
     * 取值见 REASON_* 常量：
     * 0，表示请求失败，Adsource中没有广告资源
     * 1，	广告源 unitId 为空
     * 2，	广告源达到每天展示上限
     * 3，	广告源达到每小时展示上限
     * 4，	广告源未到展示间隔
     * 5，	不支持该广告源
     * 6，	使用自传数据
     * 7，	广告源达到每小时请求失败次数上限
     * 8，	广告源达到每小时展示失败次数上限
     * 11， 该广告位达到每天展示上限
     * 12， 该广告位达到每小时展示上限
     * 13， 该广告位未到展示间隔
     * 14， 该广告位有请求中的同类型广告
     * 15， 该Hierarchy请求完成，Adsource均为空
     * 16， 该广告单元没有符合广告策略的广告
     * 17, 广告数据已在本地缓存
     * 18, 广告位下没有广告源
     * 19, 广告位达到每小时请求失败次数上限
     */
    private int mReason;
    /**
     * 默认值：0
     * 广告层级限制
     */
    private int mHierarchyLimit;
    /**
     * 默认值：0
     * 该广告位广告展示间隔
     */
    private int mPlacementShowInterval;
    /**
     * 默认值：0
     * 广告源展示间隔
     */
    private int mAdUnitShowInterval;

    /**
     * 广告提供商类型
     * 默认值：null
     */
    private String mAdProviderType;

    /**
     * 默认值：false，
     * 标识对应广告单元载入的广告，是否来自HB竞价
     */
    private boolean mFromHB;
    /**
     * 默认值：0
     * 广告单元的小时展示次数
     */
    private int mHourShowTime;
    /**
     * 默认值：0
     * 广告单元的天展示次数
     */
    private int mDayShowTime;
    /**
     * 默认值：0
     * 广告单元每小时允许展示的次数
     */
    private int mHourShowLimit;
    /**
     * 默认值：0
     * 广告单元每天允许展示的次数
     */
    private int mDayShowLimit;
    /**
     * 默认值：0
     * 标识SDK加载该广告单元过程中执行到广告策略的次数
     */
    private int mCurrentHierarchy;

    /**
     * 默认值：0
     * 广告填充到本地的时间
     */
    private long mFillTime;

    /**
     * 默认值：0
     * 本广告位的天展示次数
     */
    protected int mPlacementDayShowTime;
    /**
     * 默认值：0
     * 本广告位的小时展示次数
     */
    protected int mPlacementHourShowTime;
    /**
     * 默认值：0
     * 本广告位的小时请求失败次数
     */
    protected int mPlacementHourRequestFailTime;
    /**
     * 默认值：0
     * 广告源小时请求失败次数
     */
    protected int mSourceHourRequestFailTime;

    /**
     * 默认值：0
     * 广告源小时展示失败次数
     */
    protected int mSourceHourShowFailTime;



    /**
     * 0，初始化
     * 1，正在加载
     * 2，加载成功
     * 3，加载失败
     */
    public int mLoadStatus = 0;

    /**
     * mLoadStatus is also public, so callers may bypass this getter and setter; both paths read
     * and write the same field.
     */
    public int getLoadStatus() {
        return mLoadStatus;
    }

    /**
     * Stored as given, with no check against the documented 0–3 states.
     */
    public void setLoadStatus(int loadStatus) {
        mLoadStatus = loadStatus;
    }

    /**
     * Returns null until setAdError is called; mAdError is declared just below its accessors.
     */
    public AdError getAdError() {
        return mAdError;
    }

    public void setAdError(AdError adError) {
        mAdError = adError;
    }

    /***
     * 广告加载错误信息
     */
    private AdError mAdError;

    /**
     * 广告价格(参照国际货币ISO 4217,单位：美元)
     */
    private float mPrice;
    /**
     * 广告展示后的收益(单位：美元)
     */
    private float mShowRevenue;

    /**
     * 第二价格（Zp）
     */
    private float mSecondPrice;

    /**
     * 竞价失败原因
     */
    private int mLossReason;

    /**
     * 上报埋点时是否忽略采集
     */

    private boolean ignoreCollect;

    /**
     * Defaults to false, so collection goes ahead unless a caller sets this to true.
     */
    public boolean isIgnoreCollect() {
        return ignoreCollect;
    }

    public void setIgnoreCollect(boolean ignoreCollect) {
        this.ignoreCollect = ignoreCollect;
    }

    /**
     * appStat 展示场景的 reason 字段
     */
    private String mAppStatShowSceneReason;
    @SuppressWarnings("unused")
    private String mAdVersion;


    /**
     * False until setWin(true) is called.
     */
    private boolean mWin;

    public boolean isWin() {
        return mWin;
    }

    public void setWin(boolean win) {
        mWin = win;
    }

    public void setAppStatShowSceneReason(String appStatShowSceneReason) {
        mAppStatShowSceneReason = appStatShowSceneReason;
    }

    public String getAppStatShowSceneReason() {
        return mAppStatShowSceneReason;
    }

    public int getFormat() {
        return mFormat;
    }

    public void setFormat(int format) {
        mFormat = format;
    }

    public String getAdUnitString() {
        return mAdUnitString;
    }

    public boolean isRefresh() {
        return mRefresh;
    }

    public boolean isLoad() {
        return mIsLoad;
    }

    public boolean isPreLoad() {
        return mPreLoad;
    }

    /**
     * Returns 0 (REASON_FAIL) if never set, so an unset reason reads the same as "no ad in the
     * source".
     */
    public int getReason() {
        return mReason;
    }

    public int getHierarchyLimit() {
        return mHierarchyLimit;
    }

    public int getPlacementShowInterval() {
        return mPlacementShowInterval;
    }

    public int getAdUnitShowInterval() {
        return mAdUnitShowInterval;
    }

    public String getAdProviderType() {
        return mAdProviderType;
    }

    public boolean isFromHB() {
        return mFromHB;
    }

    /**
     * The counts and limits are stored side by side, but this class never compares one with the
     * other.
     */
    public int getHourShowTime() {
        return mHourShowTime;
    }

    public int getDayShowTime() {
        return mDayShowTime;
    }

    public int getHourShowLimit() {
        return mHourShowLimit;
    }

    public int getDayShowLimit() {
        return mDayShowLimit;
    }

    public int getCurrentHierarchy() {
        return mCurrentHierarchy;
    }

    /**
     * Returns 0 until a fill time is set.
     */
    public long getFillTime() {
        return mFillTime;
    }

    public int getPlacementDayShowTime() {
        return mPlacementDayShowTime;
    }

    public int getPlacementHourShowTime() {
        return mPlacementHourShowTime;
    }

    public int getPlacementHourRequestFailTime() {
        return mPlacementHourRequestFailTime;
    }

    public int getSourceHourRequestFailTime() {
        return mSourceHourRequestFailTime;
    }

    public int getSourceHourShowFailTime() {
        return mSourceHourShowFailTime;
    }

    public void setAdUnitString(String adUnitString) {
        mAdUnitString = adUnitString;
    }

    public void setRefresh(boolean refresh) {
        mRefresh = refresh;
    }

    public void setLoad(boolean load) {
        mIsLoad = load;
    }

    public void setPreLoad(boolean preLoad) {
        mPreLoad = preLoad;
    }

    /**
     * Accepts any int; its meaning comes from the REASON_* constants at the top.
     */
    public void setReason(int reason) {
        mReason = reason;
    }

    public void setHierarchyLimit(int hierarchyLimit) {
        mHierarchyLimit = hierarchyLimit;
    }

    public void setPlacementShowInterval(int placementShowInterval) {
        mPlacementShowInterval = placementShowInterval;
    }

    public void setAdUnitShowInterval(int adUnitShowInterval) {
        mAdUnitShowInterval = adUnitShowInterval;
    }

    public void setAdProviderType(String adProviderType) {
        mAdProviderType = adProviderType;
    }

    public void setFromHB(boolean fromHB) {
        mFromHB = fromHB;
    }

    public void setHourShowTime(int hourShowTime) {
        mHourShowTime = hourShowTime;
    }

    public void setDayShowTime(int dayShowTime) {
        mDayShowTime = dayShowTime;
    }

    public void setHourShowLimit(int hourShowLimit) {
        mHourShowLimit = hourShowLimit;
    }

    public void setDayShowLimit(int dayShowLimit) {
        mDayShowLimit = dayShowLimit;
    }

    /**
     * Stored as given; nothing here limits it to mHierarchyLimit.
     */
    public void setCurrentHierarchy(int currentHierarchy) {
        mCurrentHierarchy = currentHierarchy;
    }

    public void setFillTime(long fillTime) {
        mFillTime = fillTime;
    }

    public void setPlacementDayShowTime(int placementDayShowTime) {
        mPlacementDayShowTime = placementDayShowTime;
    }

    public void setPlacementHourShowTime(int placementHourShowTime) {
        mPlacementHourShowTime = placementHourShowTime;
    }

    public void setPlacementHourRequestFailTime(int placementHourRequestFailTime) {
        mPlacementHourRequestFailTime = placementHourRequestFailTime;
    }

    public void setSourceHourRequestFailTime(int sourceHourRequestFailTime) {
        mSourceHourRequestFailTime = sourceHourRequestFailTime;
    }

    public void setSourceHourShowFailTime(int sourceHourShowFailTime) {
        mSourceHourShowFailTime = sourceHourShowFailTime;
    }


    /**
     * Price is a float, so 0.1 is held as about 0.10000000149; compare prices with a tolerance
     * rather than ==.
     */
    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float price) {
        mPrice = price;
    }


    public float getShowRevenue() {
        return mShowRevenue;
    }

    /**
     * Revenue is stored as given; it is not derived from mPrice or mSecondPrice.
     */
    public void setShowRevenue(float showRevenue) {
        mShowRevenue = showRevenue;
    }

    public float getSecondPrice() {
        return mSecondPrice;
    }

    public void setSecondPrice(float secondPrice) {
        mSecondPrice = secondPrice;
    }

    /**
     * Loss reason is a separate int code, unrelated to the REASON_* values in mReason.
     */
    public int getLossReason() {
        return mLossReason;
    }

    public void setLossReason(int lossReason) {
        mLossReason = lossReason;
    }


    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.mAdUnitId = adUnitId;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    public String getAdVersion() {
        return mAdVersion;
    }

    public void setAdVersion(String adVersion) {
        mAdVersion = adVersion;
    }

    /**
     * mHybridType is declared below its accessors and defaults to 0.
     */
    public int getHybridType() {
        return mHybridType;
    }

    public void setHybridType(int hybridType) {
        mHybridType = hybridType;
    }

    private int mHybridType;

    public String getRequestId() {
        return mRequestId;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    @Override
    public String toString() {
        // Concatenates fields into one line. String fields are wrapped in single quotes, so a null
        // ad unit id appears as mAdUnitId='null', and mAdError is printed through its own
        // toString. activeTagIDs and hasResidueRecoverInfo are not included.
        return "AdTrackInfo{" +
                "mFormat=" + mFormat +
                ", mAdVersion='" + mAdVersion + '\'' +
                ", mHybridType=" + mHybridType +
                ", mRequestId='" + mRequestId + '\'' +
                ", mAdUnitId='" + mAdUnitId + '\'' +
                ", mPlacementId='" + mPlacementId + '\'' +
                ", mAdUnitString='" + mAdUnitString + '\'' +
                ", mRefresh=" + mRefresh +
                ", mIsLoad=" + mIsLoad +
                ", mPreLoad=" + mPreLoad +
                ", mReason=" + mReason +
                ", mHierarchyLimit=" + mHierarchyLimit +
                ", mPlacementShowInterval=" + mPlacementShowInterval +
                ", mAdUnitShowInterval=" + mAdUnitShowInterval +
                ", mAdProviderType='" + mAdProviderType + '\'' +
                ", mFromHB=" + mFromHB +
                ", mHourShowTime=" + mHourShowTime +
                ", mDayShowTime=" + mDayShowTime +
                ", mHourShowLimit=" + mHourShowLimit +
                ", mDayShowLimit=" + mDayShowLimit +
                ", mCurrentHierarchy=" + mCurrentHierarchy +
                ", mFillTime=" + mFillTime +
                ", mPlacementDayShowTime=" + mPlacementDayShowTime +
                ", mPlacementHourShowTime=" + mPlacementHourShowTime +
                ", mPlacementHourRequestFailTime=" + mPlacementHourRequestFailTime +
                ", mSourceHourRequestFailTime=" + mSourceHourRequestFailTime +
                ", mSourceHourShowFailTime=" + mSourceHourShowFailTime +
                ", mLoadStatus=" + mLoadStatus +
                ", mAdError=" + mAdError +
                ", mPrice=" + mPrice +
                ", mShowRevenue=" + mShowRevenue +
                ", mSecondPrice=" + mSecondPrice +
                ", mLossReason=" + mLossReason +
                ", ignoreCollect=" + ignoreCollect +
                ", mAppStatShowSceneReason='" + mAppStatShowSceneReason + '\'' +
                ", mWin=" + mWin +
                ", abGroupNo='" + abGroupNo + '\'' +
                ", templateID=" + templateID +
                ", trafficPlatFormID=" + trafficPlatFormID +
                ", trafficGroupID=" + trafficGroupID +
                ", sourceID=" + sourceID +
                ", adVertiserID=" + adVertiserID +
                ", sceneID=" + sceneID +
                ", adAppID='" + adAppID + '\'' +
                ", adAppKey='" + adAppKey + '\'' +
                ", adID=" + adID +
                ", materialID=" + materialID +
                ", trackID='" + trackID + '\'' +
                ", rewardVideoSkipCloseCount=" + rewardVideoSkipCloseCount +
                ", rewardVideoSkipCloseTime=" + rewardVideoSkipCloseTime +
                ", hasFuseRecoverInfo=" + hasFuseRecoverInfo +
                ", trackingType=" + trackingType +
                '}';
    }
}
