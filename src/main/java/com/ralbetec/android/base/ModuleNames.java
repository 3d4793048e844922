/*
 * Adds feature-module keys to the inherited ModuleKeys constants, so ModuleNames can name every
 * registrable module. The registry keys on the string alone, so two constants with equal values
 * name the same module. ModuleAccessor uses these names for its lookups.
 */
package com.ralbetec.android.base;

public class ModuleNames extends ModuleKeys{

    public static final String ACCOUNT_BASE = "account_base";
    public static final String ACCOUNT_SONG = "account_song";
    /**
     * 闪验一键登录
     */
    public static final String ACCOUNT_SHANYAN = "account_shanyan";
    public static final String ACCOUNT_STORY = "account_story";
    /**
     * Same string as ModuleKeys.BASE, and NETWORK_MODULE equals ModuleKeys.NETWORK. Each pair
     * therefore names one registry entry, and both are exempt from dependency checks.
     */
    public static final String BASE_MODULE = "base";
    public static final String MVP = "mvp";
    public static final String CONFIG = "config";
    public static final String DEVICE_AAR = "deviceaar";
    public static final String DEVICE = "device";
    public static final String PAY_WX = "pay_wx";
    public static final String PAY_BASE = "pay_base";
    public static final String PAY_MI = "pay_mi";
    public static final String PAY_ALI = "pay_ali";
    public static final String PAY_HUAWEI = "pay_huawei";
    public static final String BROWSER = "browser";
    public static final String NAVIGATION = "navigation";
    public static final String BUGLY = "bugly";
    public static final String ANALYSIS_UMENG = "analysis_umeng";

    public static final String ANALYSIS_SHARJAH = "analysis_sharjah";
    public static final String ANALYSIS_GROWINGIO = "analysis_growingio";
    public static final String ANALYSIS_AIOLOS = "analysis_aiolos";

    public static final String APP_DETAIL = "app_detail";
    public static final String APP_MANAGER = "app_manager";
    public static final String DOWNLOAD = "download";
    public static final String NETWORK_MODULE = "network";
    public static final String NETWORK_CHANGE = "network_change";
    public static final String PRIVACY = "privacy";
    public static final String SHARE = "share";
    public static final String VIDEO = "video";
    public static final String DOMAIN = "domain";

    /**
     * The private constructor throws, so this class serves only as a holder of constants.
     */
    private ModuleNames() {
        throw new UnsupportedOperationException("can't instantiate ...");
    }
}
