/*
 * Process-wide settings kept in mutable static fields, which any code can read or write without an
 * instance; the initial values hold until something assigns new ones. @Keep stops code shrinking
 * from removing or renaming the class. errorInfoRegexFilters starts as null, so check it before
 * iterating.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class GlobalParam {
    public static boolean isAdult = false; //不是成年人
    public static Map<String, String> adxApiAdblockSettings = new HashMap<>(); //ADX API 广告屏蔽配置

    /**
     * The batch limit starts at 100 and the interstitial retry count at 10.
     */
    public static int batchSendMaxCount = 100; //批量发送默认上限100条
    //插屏重试次数
    public static int interstitialRetryNumber = 10;
    public static String CHCode;
    public static String pdd_url;
    public static boolean isGroMoreSwitch = true;
    public static boolean isAdHapBlock = false;
    public static boolean isAdFuse = false;//广告Fuse开关

    /**
     * Fuse threshold defaults to 3.
     */
    public static int adFuseThreshold = 3;//广告fuse熔断阈值
    public static boolean isAutoSizeAdaptation = false;//广告位宽度自适应

    @Deprecated
    public static boolean isAdQualitySDKSwitch = false;

    public static boolean csj_disable_supportMultiProcess = false;

    /**
     * Installed-app collection is on (true) by default.
     */
    public static boolean isCollectInstalledAppsEnabled = true;

    //error info 正则替换
    public static CopyOnWriteArrayList<String> errorInfoRegexFilters;

    //Banner 是否禁用重试
    public static boolean bannerDisableRetry;
    //Banner 重试冷却时间
    public static int bannerRetryCooldown;
    //Banner 失效时长(分钟)
    public static int bannerInvalidMinute;
    //是否启用 Banner 失效判断
    public static boolean bannerInvalidEnable = false;

}
