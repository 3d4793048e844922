/*
 * Holds the string names that identify business modules, one public static final constant per
 * module. Every value begins with the prefix that HEAD_SDK holds, followed by a module suffix.
 * BusinessPlugin returns Business from getModuleName, so these strings are used as module names.
 * The class keeps no state and has no methods, and every field is a compile-time constant.
 */
package com.ralbetec.jalnoren.baseservice.plugins;

/**
 * Every field is a compile-time String constant, so Java copies its value into each class that
 * reads it when that class is compiled. After changing a value, recompile every user of it, or
 * that user keeps the old string.
 */
public class BizModuleName {
    /**
     * HEAD_SDK is the shared prefix, but no other constant is built from it. Each value repeats
     * the prefix as a literal, so changing HEAD_SDK alone leaves every other value as it was.
     */
    public static final String HEAD_SDK = "BB_BUSINESS_";
    /**
     * BusinessPlugin.getModuleName returns this name for itself.
     */
    public static final String Business = "BB_BUSINESS_Business";
    public static final String HotFix = "BB_BUSINESS_HotFix";
    public static final String Camera = "BB_BUSINESS_Camera";
    public static final String Account = "BB_BUSINESS_Account";
    public static final String GameFix = "BB_BUSINESS_GameFix";
    public static final String BbsUpdate = "BB_BUSINESS_BbsUpdate";
    /**
     * The value ends in PayView, not Pay, so the field name and the string differ, and any
     * comparison with the literal must use PayView.
     */
    public static final String Pay = "BB_BUSINESS_PayView";
    public static final String UnionConfig = "BB_BUSINESS_UnionConfig";
    public static final String PushBase = "BB_BUSINESS_PushBase";
    public static final String PushHms = "BB_BUSINESS_PushHms";
    public static final String PushOppo = "BB_BUSINESS_PushOppo";
    public static final String PushVivo = "BB_BUSINESS_PushVivo";
    public static final String Timer = "BB_BUSINESS_Timer";
    public static final String TTChannel = "BB_BUSINESS_TTChannel";
    /**
     * The value is spelled HWChannel in upper case while the field is HwChannel. String comparison
     * is case-sensitive, so match the value exactly.
     */
    public static final String HwChannel = "BB_BUSINESS_HWChannel";
    public static final String Rate = "BB_BUSINESS_Rate";
    public static final String Calendar = "BB_BUSINESS_Calendar";
    public static final String Base = "BB_BUSINESS_Base";
    public static final String Share = "BB_BUSINESS_Share";
    public static final String Record = "BB_BUSINESS_Record";
    public static final String Aiolos = "BB_BUSINESS_Aiolos";
    public static final String UmAnalysis = "BB_BUSINESS_UmAnalysis";
    public static final String Agreement = "BB_BUSINESS_Agreement";
    public static final String AudioFocus = "BB_BUSINESS_AudioFocus";
    public static final String Bugly = "BB_BUSINESS_Bugly";
    public static final String ImageCrop = "BB_BUSINESS_ImageCrop";
    public static final String MemberCenter = "BB_BUSINESS_MemberCenter";
    public static final String Album = "BB_BUSINESS_Album";
    public static final String BBMarket = "BB_BUSINESS_BBMarket";
    public static final String PcSetting = "BB_BUSINESS_PcSetting";
    public static final String StartupView="BB_BUSINESS_StartupView";
    /**
     * The field is MSA in capitals, but the value ends in Msa.
     */
    public static final String MSA="BB_BUSINESS_Msa";
    public static final String ShanYan="BB_BUSINESS_ShanYan";
    public static final String SoundEvaluation="BB_BUSINESS_SoundEvaluation";
    public static final String SoundEvaluationSing="BB_BUSINESS_SoundEvaluationSing";
    public static final String SoundEvaluationChivox="BB_BUSINESS_SoundEvaluationChivox";
    public static final String HuaweiPay="BB_BUSINESS_HuaweiPay";
    public static final String OppoPay="BB_BUSINESS_OppoPay";
    public static final String XiaomiUnion ="BB_BUSINESS_XiaomiUnion";
    public static final String VivoUnion="BB_BUSINESS_VivoUnion";
    public static final String HonorPay="BB_BUSINESS_HonorPay";
    public static final String XunFeiPay="BB_BUSINESS_XunFeiPay";
    public static final String GooglePlayPurchases="BB_BUSINESS_GooglePlayPurchases";
    public static final String LenovoPay="BB_BUSINESS_LenovoPay";
    public static final String Sharjah="BB_BUSINESS_Sharjah";


    /**
     * No two constants here share a value. Keep new values distinct so that each field maps to its
     * own string.
     */
    public static final String PushXiaomi = "BB_BUSINESS_PushXiaomi";
    public static final String Vibrate = "BB_BUSINESS_Vibrate";
    public static final String PushHonor="BB_BUSINESS_PushHonor";
    public static final String AdBase = "BB_BUSINESS_AdBase";
    public static final String HuaweiAccount = "BB_BUSINESS_HuaweiAccount";
    public static final String GoogleDownloadSound="BB_BUSINESS_GoogleDownloadSound";
    public static final String DownloadManager="BB_BUSINESS_DownloadManager";
    public static final String HonorAccount="BB_BUSINESS_HonorAccount";
    public static final String VideoView="BB_BUSINESS_VideoView";
    public static final String LenovoAccount="BB_BUSINESS_LenovoAccount";
    public static final String HonorChannel="BB_BUSINESS_HonorChannel";
    public static final String HonorAd="BB_BUSINESS_HonorAd";
    public static final String VideoOl="BB_BUSINESS_VideoOl";

    public static final String CustomService="BB_BUSINESS_CustomService";
    public static final String ScreenRecord="BB_BUSINESS_ScreenRecord";
    public static final String ParentCenter="BB_BUSINESS_ParentCenter";
    public static final String ParentInsert="BB_BUSINESS_ParentInsert";
    public static final String Shop="BB_BUSINESS_Shop";
    public static final String WebGame="BB_BUSINESS_WebGame";
    public static final String WebViewBus="BB_BUSINESS_WebViewBus";
    public static final String Shutdown="BB_BUSINESS_Shutdown";
    public static final String HuaweiAnalytics="BB_BUSINESS_HuaweiAnalytics";
    public static final String WeMedia="BB_BUSINESS_WeMedia";
    public static final String WeChat="BB_BUSINESS_WeChat";
    public static final String MarketTip="BB_BUSINESS_MarketTip";
    public static final String PcFeedback="BB_BUSINESS_PcFeedback";
    public static final String Verify="BB_BUSINESS_Verify";
    public static final String VideoRequestApi="BB_BUSINESS_VideoRequestApi";
    public static final String TencentWebView="BB_BUSINESS_TencentWebView";
    public static final String Rest="BB_BUSINESS_Rest";
    public static final String UmengCrash="BB_BUSINESS_UmengCrash";
    public static final String Sentry="BB_BUSINESS_Sentry";
    public static final String Dueros="BB_BUSINESS_Dueros";
    public static final String Config="BB_BUSINESS_Config";
    /**
     * New names follow the same pattern as every value above: the BB_BUSINESS_ prefix written out
     * in full, then the module suffix.
     */
    public static final String WelcomeWeMedia="BB_BUSINESS_WelcomeWeMedia";

}
