/*
 * Holds the string keys used for configuration lookups; every key except parentCenter carries the
 * "matrix_" prefix. The final fields are compile-time constants copied into the code that uses
 * them, so changing one means rebuilding those callers. The non-final fields are read at run time
 * and can be reassigned by any code.
 */
package com.jalnoren.config;

/**
 * 配置 key 静态类
 */
public class AppConfigKeys {
    /**
     * PC二维码开关
     */
    public static String pcQrCode = "matrix_PC_QRCode";
    public static final String inAppShopCommon = "matrix_InAppShop_Common";
    /**
     * 内购会员链接
     */
    public static final String inAppShopVipLink = "matrix_InAppShop_VipLink";
    /**
     * Like pcQrCode, qiqiIntroductionAudio, homeAudioAlbum and welcomeScenePushIcon, this field is
     * not final, so an assignment anywhere changes the key for every later reader.
     */
    public static String gp9LogoBg = "matrix_GP_9Logo_bg";
    public static String qiqiIntroductionAudio = "matrix_QIQI_Introduction_audio";
    public static String homeAudioAlbum = "matrix_HomeAudioAlbum";
    /**
     * 家长中心开关
     */
    public static final String parentCenter = "ParentCenter";
    public static String welcomeScenePushIcon = "matrix_WelcomeScene_Push_Icon";
    /**
     * 首次启动预加载广告开关
     */
    public static final String adFirstPreload = "matrix_Ad_First_Preload";
    /**
     * 热更新配置
     */
    public static final String hotFix = "matrix_Hot_Fix";
    public static final String gpPcActivity = "matrix_GP_PC_activity";
    public static final String gpPcContact = "matrix_GP_PC_contact";

    public static final String busBoxUrl = "matrix_Bus_Box_Url";
    /**
     * 账号体系配置
     */
    public static final String accountConfig = "matrix_Account_Config";
    /**
     * 广告移除入口
     */
    public static final String removeAdEntry = "matrix_Remove_Ad_Entry";
    /**
     * Each key string repeats the field name in capitalised underscore form after the prefix, for
     * example overseasRewardConfig maps to matrix_Overseas_Reward_Config; keep the two in step
     * when renaming.
     */
    public static final String jalnoRenUpdateOversea = "matrix_JalnoRen_Update_Oversea";
    public static final String openHalfSheetGoogleMarket = "matrix_Open_Half_Sheet_Google_Market";
    public static final String showRateDialog = "matrix_Show_Rate_Dialog";
    public static final String overseasRewardConfig = "matrix_Overseas_Reward_Config";
    public static final String overseasRewardRemoveAdConfig = "matrix_Overseas_Reward_Remove_Ad_Config";
    /**
     * 海外Bus盒
     */
    public static final String overseasBusBoxUrl = "matrix_Overseas_Bus_Box_Url";
    /**
     * 海外删除账号配置
     */
    public static final String overseasDeleteAccountConfig = "matrix_Overseas_Delete_Account_Config";
    /**
     * 海外隐私协议配置
     */
    public static final String overseasLoginPrivacySwitch = "matrix_Overseas_Login_Privacy_Switch";
    /**
     * 海外首页VIP入口
     */
    public static final String overseasHomeVipEntrance = "matrix_Overseas_Home_Vip_Entrance";

}
