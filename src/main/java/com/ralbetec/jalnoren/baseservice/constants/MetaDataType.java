package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * Description: meta-data中需要用到的字段
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface MetaDataType {
    //app_id
    @NotNull String APP_ID = "APP_ID";
    //是否是U游戏分包
    @NotNull String IS_U_GAME = "IS_UGAME";
    // 是否是TV
    @NotNull String IS_TV = "IS_TV";
    // 是否是谷歌版本
    @NotNull String IS_GOOGLE = "IS_GOOGLE";
    //app年龄
    @NotNull String APP_AGE = "APP_AGE";
    //app产品id
    @NotNull String APP_PRODUCT_ID = "and_app_product_id";
    //业务id
    @NotNull String APP_BUSINESS_ID = "APP_BUSINESS_ID";
    //AIOLOS产品id
    @NotNull String AIOLOS_PRODUCT_ID = "and_aiolos_productid";
    //AIOLOS的appKey
    @NotNull String AIOLOS_APP_KEY = "and_aiolos_appkey";
    //应用市场渠道排序
    @NotNull String MARKET_CHANNELS_SORT = "MARKET_CHANNELS_SORT";
    /**
     * Case is part of each key: the MI and HONOR keys are all lower case after the and_ prefix,
     * while the LENOVO keys switch to camel case, as in "lenovo_appId", and a lookup with
     * different case finds nothing.
     */
    @NotNull String MI_APP_ID = "and_xiaomi_app_id_sdk_id";
    @NotNull String MI_APP_KEY = "and_xiaomi_app_key_sdk_id";
    @NotNull String HONOR_APP_ID = "and_honor_app_id";
    @NotNull String HONOR_APP_KEY = "and_honor_app_key";
    @NotNull String LENOVO_APP_ID = "lenovo_appId";
    @NotNull String LENOVO_APP_KEY = "lenovo_appKey";
    @NotNull String LENOVO_MCH_ID = "lenovo_MchId";
    /**
     * The Google and TV pairs follow the AIOLOS_PRODUCT_ID and AIOLOS_APP_KEY pattern with one
     * extra word after aiolos, so the three pairs can sit in the same meta-data without clashing.
     */
    @NotNull String AIOLOS_GOOGLE_PRODUCT_ID = "and_aiolos_google_productid";
    @NotNull String AIOLOS_GOOGLE_APP_KEY = "and_aiolos_google_appkey";
    //TV的AIOLOS产品id和appkey
    @NotNull String AIOLOS_TV_PRODUCT_ID = "and_aiolos_tv_productid";
    /**
     * The TV pair keeps the same word order in id and key, but the speaker pair below does not:
     * its id reads "and_aiolos_speakers_productid" while its key reads
     * "and_speakers_aiolos_appkey", so neither can be derived from the other by swapping a suffix.
     */
    @NotNull String AIOLOS_TV_APP_KEY = "and_aiolos_tv_appkey";
    
    /**
     * U3D's literal equals its constant name, as with most keys whose literal is an upper-case
     * word; the exceptions are IS_U_GAME, IS_SCREEN_VERTICAL and MAX_RATION, besides the short
     * codes F1 and A29 to A34.
     */
    @NotNull String U3D = "U3D";
    //音箱产品id
    @NotNull String AIOLOS_SPEAKERS_PRODUCT_ID = "and_aiolos_speakers_productid";
    //音箱key
    @NotNull String AIOLOS_SPEAKERS_APP_KEY = "and_speakers_aiolos_appkey";
    //debug版本
    @NotNull String DEBUG = "DEBUG";
    //屏幕分辨率
    @NotNull String SCREEN_RESOLUTION = "SCREEN_RESOLUTION";
    //支持的语言
    @NotNull String APP_SUPPORT_LANGUAGE = "APP_SUPPORT_LANGUAGE";
    //证书类型
    @NotNull String CERT_TYPE = "CERT_TYPE";
    // 友盟渠道名称
    @NotNull String UMENG_CHANNEL = "UMENG_CHANNEL";
    // 关闭横竖屏旋转
    @NotNull String CLOSE_SCREEN_ROTATE = "CLOSE_SCREEN_ROTATE";
    //aiolos项目id
    @NotNull String AIOLOS_PROJECT_ID = "and_aiolos_projectid";
    //公司签名
    @NotNull String COMPANY_SIGN = "company_sign";
    //游戏屏幕方向 当前游戏是否竖屏
    @NotNull String IS_SCREEN_VERTICAL = "SCREEN_PROTRAIT";
    //最大比例
    @NotNull String MAX_RATION = "MAX_RATATION";
    //是否已适配长屏手机
    @NotNull String HAS_ADAPTATION_LONG_SCREEN_PHONE = "F1";
    //友盟的qq应用
    @NotNull String UM_QQ_APP_ID = "A29";
    /**
     * The UM_ codes run in order and in id, key order per prefix, so UM_QQ_ takes A29 and A30,
     * UM_WX_ takes A31 and A32, and UM_SINA_ takes A33 and A34.
     */
    @NotNull String UM_QQ_APP_KEY = "A30";
    //友盟的微信应用
    @NotNull String UM_WX_APP_ID = "A31";
    /**
     * This constant holds only the entry name, A32, not the secret itself; the value comes from
     * the meta-data entry of that name.
     */
    @NotNull String UM_WX_APP_SECRETE = "A32";
    //友盟的新浪应用
    @NotNull String UM_SINA_ID = "A33";
    @NotNull String UM_SINA_KEY = "A34";
    /**
     * COMPANION points at the single Companion instance created in Companion's static initializer.
     */
    @NotNull Companion COMPANION = Companion.$$INSTANCE;
    
    /**
     * Companion restates all the keys as public static final fields with their own literals, so
     * editing a key in the interface leaves the Companion copy unchanged and the two can drift
     * apart.
     */
    final class Companion {
        private Companion() {
        }
        
        public static final @NotNull String APP_ID = "APP_ID";
        public static final @NotNull String IS_U_GAME = "IS_UGAME";
        public static final @NotNull String IS_TV = "IS_TV";
        public static final @NotNull String IS_GOOGLE = "IS_GOOGLE";
        public static final @NotNull String APP_AGE = "APP_AGE";
        public static final @NotNull String APP_PRODUCT_ID = "and_app_product_id";
        public static final @NotNull String APP_BUSINESS_ID = "APP_BUSINESS_ID";
        public static final @NotNull String AIOLOS_PRODUCT_ID = "and_aiolos_productid";
        public static final @NotNull String AIOLOS_APP_KEY = "and_aiolos_appkey";
        public static final @NotNull String MARKET_CHANNELS_SORT = "MARKET_CHANNELS_SORT";
        public static final @NotNull String MI_APP_ID = "and_xiaomi_app_id_sdk_id";
        public static final @NotNull String MI_APP_KEY = "and_xiaomi_app_key_sdk_id";
        public static final @NotNull String HONOR_APP_ID = "and_honor_app_id";
        public static final @NotNull String HONOR_APP_KEY = "and_honor_app_key";
        public static final @NotNull String LENOVO_APP_ID = "lenovo_appId";
        public static final @NotNull String LENOVO_APP_KEY = "lenovo_appKey";
        public static final @NotNull String LENOVO_MCH_ID = "lenovo_MchId";
        public static final @NotNull String AIOLOS_GOOGLE_PRODUCT_ID = "and_aiolos_google_productid";
        public static final @NotNull String AIOLOS_GOOGLE_APP_KEY = "and_aiolos_google_appkey";
        public static final @NotNull String AIOLOS_TV_PRODUCT_ID = "and_aiolos_tv_productid";
        public static final @NotNull String AIOLOS_TV_APP_KEY = "and_aiolos_tv_appkey";
        public static final @NotNull String U3D = "U3D";
        public static final @NotNull String AIOLOS_SPEAKERS_PRODUCT_ID = "and_aiolos_speakers_productid";
        public static final @NotNull String AIOLOS_SPEAKERS_APP_KEY = "and_speakers_aiolos_appkey";
        public static final @NotNull String DEBUG = "DEBUG";
        public static final @NotNull String SCREEN_RESOLUTION = "SCREEN_RESOLUTION";
        public static final @NotNull String APP_SUPPORT_LANGUAGE = "APP_SUPPORT_LANGUAGE";
        public static final @NotNull String CERT_TYPE = "CERT_TYPE";
        public static final @NotNull String UMENG_CHANNEL = "UMENG_CHANNEL";
        public static final @NotNull String CLOSE_SCREEN_ROTATE = "CLOSE_SCREEN_ROTATE";
        public static final @NotNull String AIOLOS_PROJECT_ID = "and_aiolos_projectid";
        public static final @NotNull String COMPANY_SIGN = "company_sign";
        public static final @NotNull String IS_SCREEN_VERTICAL = "SCREEN_PROTRAIT";
        public static final @NotNull String MAX_RATION = "MAX_RATATION";
        public static final @NotNull String HAS_ADAPTATION_LONG_SCREEN_PHONE = "F1";
        public static final @NotNull String UM_QQ_APP_ID = "A29";
        public static final @NotNull String UM_QQ_APP_KEY = "A30";
        public static final @NotNull String UM_WX_APP_ID = "A31";
        public static final @NotNull String UM_WX_APP_SECRETE = "A32";
        public static final @NotNull String UM_SINA_ID = "A33";
        public static final @NotNull String UM_SINA_KEY = "A34";
        static final Companion $$INSTANCE = new Companion();
    }
}
