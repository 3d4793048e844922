package com.ralbetec.android.config.library;

/**
 * 配置相关keys
 */
public class ConfigKeys {

    /**
     * 全局配置V2
     */
    public static final String globalConfigV2Key = "global_config_V2";

    /**
     * 本地全局配置
     */
    public static final String appGlobalConfigKey = "appGlobalConfig";

    /**
     * 上次app出发灰度发布弹窗的版本号
     */
    public static final String grayReleaseRemindVerKey = "grayReleaseRemindVer";

    /**
     * 弹窗需展示的次数
     */
    public static final String grayReleaseRemindTimesKey = "grayReleaseRemindTimes";
    /**
     * 是否提示灰度弹窗
     */
    public static final String grayReleaseIsRemindKey = "grayReleaseIsRemind";

    /**
     * globalConfig数据库存储Key
     */
    public static final String globalConfigKey = "global_config";
    /**
     * 灰度百分比Key
     */
    public static final String grayReleasePercentKey = "grayReleasePercent";
    /**
     * appConfigBean数据key
     */
    public static final String appConfigBeanKey = "app_config_bean";
    /**
     * appConfigBean数据key V2
     */
    public static final String appConfigBeanV2Key = "app_config_bean_V2";
    /**
     * dataProcess数据key
     */
    public static final String appConfigDataProcessKey = "app_config_data_process";
    /**
     * dataProcess数据key V2
     */
    public static final String dataProcessV2Key = "app_config_data_process_V2";
    /**
     * 当前的app版本号
     */
    public static final String appVersionCodeKey = "app_version_code";
    /**
     * 上次app触发提示升级的版本号
     */
    public static final String softUpdateRemindVerKey = "SoftUpdateRemindVer";
    /**
     * 是否提示升级
     */
    public static final String softUpdateIsRemindKey = "SoftUpdateIsRemind";
    /**
     * 是否提示应用市场评论
     */
    public static final String marketCommentIsRemindKey = "marketCommentIsRemind";
    /**
     * 上次app出发评分弹窗的版本号
     */
    public static final String marketCommentRemindVerKey = "marketCommentRemindVer";
    /**
     * 弹窗需展示的次数
     */
    public static final String marketCommentRemindTimesKey = "marketCommentRemindTimes";
    /**
     * 本次弹窗需要执行的次数
     */
    public static final String marketCommentRemindThisTimeKey = "marketCommentRemindThisTime";

    /**
     * 百分比总值
     */
    public static final int percentScale = 10000;

    /**
     * 灰度值Key
     */
    public static final String grayReleasePercentValueKey = "grayReleasePercentValue";

    /**
     * 基础包信息key
     */
    public static final String basicPackageInfoBeanKey = "basicPackageInfoBean";

}
