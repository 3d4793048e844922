/*
 * Pairs one configuration code with its raw string value, read by Gson from the keys "configCode"
 * and "configValue". The constants name the known codes, and this class does not parse values.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;

public class ConfigSettingInfo {
    //是否开启广告埋点批量发送
    public static final String BATCH_SEND_CONFIG = "BatchSendConfig";
    //埋点错误信息过滤配置
    public static final String ERROR_INFO_FILTERS = "ErrorInfo_Filter";

    public static final String COLLECT_INSTALLED_APPS_ENABLED = "QueryAllPackages";

    public static final String PDD_URL = "PddUrl";

    //Fuse配置
    public static final String AD_Fuse = "AdFuse";

    /**
     * The constant is deprecated but still defined, so existing references keep compiling and the
     * key text stays the same.
     */
    @Deprecated
    public static final String AD_QUALITY_SDK_SWITCH = "AdQualitySDKSwitch";

    public static final String AD_TRACK_ID_CONFIG = "TrackIDConfig";

    //穿山甲禁用多进程开关
    public static final String CSJ_DISABLE_MULTI_PROCESS = "CsjDisableMultiProcess";
    //AdHapBlock 开关
    public static final String AD_HAP_BLOCK_SWITCH = "AdHapBlock";
    //穿山甲 GroMore 开关
    public static final String AD_GRO_MORE_SWITCH = "CsjGroMoreSwitch";
    //线程池优化
    public static final String THREAD_POOL_OPTIMIZE = "ThreadPoolOptimize";
    /**
     * This key is all lowercase, unlike most of the others, and has to be written exactly that
     * way.
     */
    public static final String ADX_API_ADBLOCK_SETTINGS = "adblocksettings";

    //插屏重试次数
    public static final String INTERSTITIAL_RETRY_NUMBER = "INTERSTITIAL_RETRY_NUMBER";

    //Banner 是否禁用重试
    public static final String BANNER_DISABLE_RETRY = "BANNER_DISABLE_RETRY";

    //禁用自动刷新时的 Banner 间隔
    public static final String BANNER_INTERVAL_BY_DISABLE_AUTOREFRESH = "BannerIntervalByDisableAutoRefresh";


    //素材采集下发开关
    public static final String MATERIAL_COLLECT = "MaterialCollect";

    /**
     * Gson fills this only from the exact key "configCode"; if the key is absent, it stays null.
     */
    @SerializedName("configCode")
    private String configCode;
    @SerializedName("configValue")
    private String configValue;

    public String getConfigCode() {
        return configCode;
    }

    /**
     * Returns the raw text, possibly null; converting it to a number or a flag is up to the
     * caller.
     */
    public String getConfigValue() {
        return configValue;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
