/*
 * Central registry and selector for the app's service domains. Static initialisation builds each
 * BBDomain through its Builder, which adds it to the shared copy-on-write list; later lookups go
 * by tag through that list or by DomainType through a fixed switch over the static fields. The
 * environment state is persisted in DefaultSp under a global key and one key per tag: the global
 * value is read once and cached, a domain falls back to it when its own key is UnDefined, and
 * outside debug mode domains ignore both and use release URLs. concat() joins URL segments, and
 * initNetWorkManager() is the start-up entry that logs the state and prepares the shared network
 * objects.
 */
package com.ralbetec.jalnoren.baseservice.net;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.interfaces.Logger;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.DefaultSp;
import com.ralbetec.jalnoren.bbnetwork.INetwork;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <b>创建描述：</b>服务请求助手类  <br>
 */
public class BBNetWorkHelper {
    /**
     * Used alone for the global state and as key + "." + tag for each domain, e.g. tag
     * framework_user_rx_json is stored under BBNetWorkHelper.DomainState.framework_user_rx_json.
     */
    private static final String DOMAIN_STATE_KEY= "BBNetWorkHelper.DomainState";
    private static final String DOMAIN_STATE_KEY_PROP = "debug.jalnoren.domain.state";
    private static final String DOMAIN_STATE_VALUE_PROP_DEBUG = "DEBUG";
    private static final String DOMAIN_STATE_VALUE_PROP_DEV = "DEV";
    private static final String DOMAIN_STATE_VALUE_PROP_PRE = "PRE";
    private static final String DOMAIN_STATE_VALUE_PROP_RELEASE = "RELEASE";
    private static final String URL_SEPARATOR = "/";

    public static String TAG = "BBNetWorkHelper";
    /**
     * Process-wide cache of the global state; only getDomainState() assigns it.
     */
    private static String mDomainState = DomainState.UnDefined;
    /**
     * Must stay declared above the domain fields: static initialisers run in source order and each
     * Builder.build() calls addDomain() on this list, which would still be null if it were
     * declared later. Copy-on-write lets getDomain(String) and resetDomainState() iterate while
     * another thread registers a domain.
     */
    private static final List<BBDomain> mDomainList = new CopyOnWriteArrayList<>();

    //通用服务域名
    private static final BBDomain commonDomain = new BBDomain.Builder()
        .setTitle("全局通用域名")
        .setDevDomain("https://app-api.dev.service.example")
        .setDebugDomain("https://app-api.beta.service.example")
        .setPreDomain("https://app-api.sim.service.example")
        .setReleaseDomain("https://app-api.service.example")
        .build();

    //账号服务域名
    //tag:framework_account_rx_json
    private static final BBDomain accountDomain = new BBDomain.Builder("framework_account_rx_json")
        .setTitle("账号域名")
        .setDevDomain("https://pay-api.dev.service.example")
        .setDebugDomain("https://pay-api.beta.service.example")
        .setPreDomain("https://pay-api.sim.service.example")
        .setReleaseDomain("https://pay-api.service.example")
        .build();

    //用户数据服务域名
    //tag:framework_user_rx_json
    private static final BBDomain userDomain = new BBDomain.Builder("framework_user_rx_json")
        .setDevDomain("https://user-api.dev.service.example")
        .setDebugDomain("https://user-api.beta.service.example")
        .setPreDomain("https://user-api.sim.service.example")
        .setReleaseDomain("https://user-api.service.example")
        .build();

    //套餐数据服务域名
    //tag:framework_packagedata_rx_json
    private static final BBDomain packagedataDomain = new BBDomain.Builder()
        .setTag("framework_packagedata_rx_json")
        .setDevDomain("https://packagedatatestapi.development.platform.service.example")
        .setDebugDomain("https://packagedatatestapi.development.platform.service.example")
        .setPreDomain("https://packagedataapi.service.example")
        .setReleaseDomain("https://packagedataapi.service.example")
        .build();

    //多媒体数据服务域名
    //tag:framework_mediadata_rx_json
    private static final BBDomain mediadataDomain = new BBDomain.Builder()
        .setTag("framework_mediadata_rx_json")
        .setDevDomain("https://mediadata.Development.platform.service.example")
        .setDebugDomain("https://mediadata.Development.platform.service.example")
        .setPreDomain("https://api-mediadata.service.example")
        .setReleaseDomain("https://api-mediadata.service.example")
        .build();

    //音频数据服务域名
    //tag:framework_audiodata_rx_json
    private static final BBDomain audioDataDomain = new BBDomain.Builder()
        .setTag("framework_audiodata_rx_json")
        .setDevDomain("https://api-audiodata.development.platform.service.example")
        .setDebugDomain("https://api-audiodata.development.platform.service.example")
        .setPreDomain("https://api-audiodata.staging.platform.service.example")
        .setReleaseDomain("https://api-audiodata.service.example")
        .build();

    //方舟数据服务域名
    //tag:framework_function_rx_json
    private static final BBDomain functiondataDomain = new BBDomain.Builder()
        .setTag("framework_function_rx_json")
        .setDevDomain("https://pagedata.development.platform.service.example")
        .setDebugDomain("https://pagedata.development.platform.service.example")
        .setPreDomain("https://pagedataapi.service.example")
        .setReleaseDomain("https://pagedataapi.service.example")
        .build();

    //配置数据服务域名
    //tag:framework_config_json
    private static final BBDomain configDomain = new BBDomain.Builder()
        .setTag("framework_config_json")
        .setDevDomain("https://pagedata.development.platform.service.example")
        .setDebugDomain("https://pagedata.development.platform.service.example")
        .setPreDomain("https://pagedataapi.service.example")
        .setReleaseDomain("https://pagedataapi.service.example")
        .build();

    //======================================以下是业务相关域名===========================================

    //账号数据同步。境外产品使用该域名
    //tag:framework_account_sync_rx_json
    private static final BBDomain accountSyncDomain = new BBDomain.Builder()
        .setTag("framework_account_sync_rx_json")
        .setTitle("账号数据同步")
        .setDevDomain("https://matrixdataapi.development.platform.service.example")
        .setDebugDomain("https://matrixdataapi.development.platform.service.example")
        .setPreDomain("https://matrixdataapi.staging.platform.service.example")
        .setReleaseDomain("https://matrixdataapi.service.example")
        .build();

    //账号数据同步。境内产品使用该域名
    private static final BBDomain accountSyncCnDomain = new BBDomain.Builder()
        .setTag("framework_account_sync_cn_rx_json")
        .setTitle("矩阵用户数据相关域名-国内产品")
        .setDevDomain("https://matrixdataapi.development.platform.service.example")
        .setDebugDomain("https://matrixdataapi.development.platform.service.example")
        .setPreDomain("https://matrixdataapi.staging.platform.service.example")
        .setReleaseDomain("https://matrixdataapi-cn.service.example")
        .build();

    //中台账号数据相关域名
    //tag:framework_zt_account_rx_json
    private static final BBDomain ztAccountDomain = new BBDomain.Builder()
        .setTag("framework_zt_account_rx_json")
        .setTitle("中台账号")
        .setDevDomain("https://udb.development.platform.service.example/")
        .setDebugDomain("https://udb.development.platform.service.example/")
        .setPreDomain("https://udb.service.example/")
        .setReleaseDomain("https://udb.service.example/")
        .build();

    //App配置数据相关域名
    //tag:framework_app_data_config_json
    private static final BBDomain appDataConfigDomain = new BBDomain.Builder()
        .setTag("framework_app_data_config_json")
        .setTitle("App配置数据")
        .setDevDomain("https://appdataconfig.development.platform.service.example")
        .setDebugDomain("https://appdataconfig.development.platform.service.example")
        .setPreDomain("https://appdataconfig.service.example/")
        .setReleaseDomain("https://appdataconfig.service.example/")
        .build();

    //在线客服
    private static final BBDomain customServiceDomain = new BBDomain.Builder()
        .setTag("framework_custom_service_json")
        .setTitle("在线客服")
        .setDevDomain("https://h5.dev.service.example/customer/v2?isMatrix=1")
        .setDebugDomain("https://h5.beta.service.example/customer/v2?isMatrix=1")
        .setPreDomain("https://h5.sim.service.example/customer/v2?isMatrix=1")
        .setReleaseDomain("https://cdnjs.service.example/customer/v2?isMatrix=1")
        .build();

    //VIP退款
    private static final BBDomain refundDomain = new BBDomain.Builder()
        .setTag("framework_refund_json")
        .setTitle("退款")
        .setDevDomain("https://h5.dev.service.example/combineVip/#/h5/refund/index_and")
        .setDebugDomain("https://h5.beta.service.example/combineVip/#/h5/refund/index_and")
        .setPreDomain("https://h5.sim.service.example/combineVip/#/h5/refund/index_and")
        .setReleaseDomain("https://cdnjs.service.example/combineVip/#/h5/refund/index_and")
        .build();

    //奇妙商城域名
    //tag:framework_wonderful_mall_json
    private static final BBDomain wonderfulMallDomain = new BBDomain.Builder()
        .setTag("framework_wonderful_mall_json")
        .setTitle("奇妙商城")
        .setDevDomain("https://h5.dev.service.example/mall/index")
        .setDebugDomain("https://h5.beta.service.example/mall/index")
        .setPreDomain("https://h5.sim.service.example/mall/index")
        .setReleaseDomain("https://cdnjs.service.example/mall/index")
        .build();

    //全局通用的欢迎页接口域名
    //tag:framework_welcome_audio_play_json
    private static final BBDomain welcomeAudioPlayDomain = new BBDomain.Builder()
        .setTag("framework_welcome_audio_play_json")
        .setTitle("欢迎页音频播放")
        .setDevDomain("https://api-audiodata.development.platform.service.example")
        .setDebugDomain("https://api-audiodata.development.platform.service.example")
        .setPreDomain("https://api-audiodata.staging.platform.service.example")
        .setReleaseDomain("https://api-audiodata.service.example")
        .build();

    //识字
    private static final BBDomain characterDomain = new BBDomain.Builder()
        .setTag("framework_character_json")
        .setTitle("贝壳识字")
        .setDevDomain("")
        .setDebugDomain("https://betaaccount.partner.example/")
        .setPreDomain("")
        .setReleaseDomain("https://account.partner.example/")
        .build();

    //宝宝学汉字
    private static final BBDomain freeCharacterDomain = new BBDomain.Builder()
        .setTag("framework_free_character_json")
        .setTitle("宝宝学汉字")
        .setDevDomain("https://chinese-free.dev.service.example/")
        .setDebugDomain("https://chinese-free.beta.service.example")
        .setPreDomain("")
        .setReleaseDomain("https://chinese-free.service.example/")
        .build();

    /**
     * These strings are compared in memory and also written to preferences, so changing a literal
     * makes values stored under the old one read back as UnDefined through checkState().
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DomainState{
        String Dev="DEV";//开发环境
        String Debug="DEBUG";//测试环境
        String Pre="PRE";//预发布环境
        String Release="RELEASE";//正式环境
        //未定义
        String UnDefined="UNDEFINED";
    }

    /**
     * Keys for getDomain(int) and getNetWorkManager(int); each value from 0 to 16 has its own
     * case, and any other int resolves to the common domain.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DomainType{
        int Common = 0;//通用服务（全局使用的域名）
        int Account = 1;//账户域名
        int User = 2;//用户数据域名
        int PackageData = 3;//套餐数据域名
        int MediaData = 4;//多媒体数据域名
        int FunctionData = 5;//方舟数据域名
        int AccountSync = 6;//账户数据同步。境外产品使用的域名
        int AccountSyncCn = 7;//账号数据同步，境内产品使用的域名
        int AppDataConfig = 8;//App配置信息
        int CustomService = 9;//客服域名
        int RefundService = 10;//退款域名
        int WonderfulMallService = 11;//商城域名
        int WelcomeAudioPlayService = 12;//欢迎页音频播放域名
        int Character = 13;//识字域名
        int FreeCharacter = 14;//宝宝学汉字
        int AudioData = 15;//音频数据
        int ZtAccount = 16;//中台账号
    }

    /**
     * Set only after the global state is loaded; volatile so the unsynchronised first check in
     * getDomainState() also sees the state written before it inside the lock.
     */
    private static volatile boolean hasInit;

    /**
     * contains() compares with equals, which BBDomain does not override, so only the same object
     * is skipped; two objects with one tag can both be listed, and getDomain(String) returns the
     * one added first.
     */
    public static void addDomain(BBDomain domain) {
        if (domain == null) return;
        if(mDomainList.contains(domain)) return;
        mDomainList.add(domain);
    }

    /**
     * Null, UnDefined and any other stored string all map to UnDefined; only the four concrete
     * states pass through.
     */
    private static String checkState(final String state){
        if(TextUtils.equals(state,DomainState.Debug)
            || TextUtils.equals(state,DomainState.Dev)
            || TextUtils.equals(state,DomainState.Pre)
            || TextUtils.equals(state,DomainState.Release)) return state;
        return DomainState.UnDefined;
    }

    /**
     * 拼接域名和地址
     * @param domain 域名
     * @param url 地址
     */
    public static String concat(String domain,String... url){
        // With no segments at all the result is null, not the bare domain.
        if(url == null || url.length == 0) return null;
        String dom = domain;
        for (int i = 0; i < url.length; i++) {
            final String u=url[i];
            // Example: concat("base/", "/v1", "", "user") skips the empty segment and gives
            // "base/v1/user"; if every segment is empty the domain comes back unchanged, and
            // domain must be non-null once a non-empty segment is reached.
            if(TextUtils.isEmpty(u)) continue;
            if(!dom.endsWith("/")){
                dom += "/";
            }
            // Only the first leading slash is removed, so a segment starting with two slashes
            // leaves one in the joined result.
            if(u.startsWith("/")){
                dom += u.replaceFirst("/", "");
            }else{
                dom += u;
            }
        }
        return dom;
    }

    public static String getAccountBaseUrl() {
        return accountDomain.getUrl();
    }

    /**
     * The NetworkManager instance is keyed by the account tag, the same key
     * getNetWorkManager(DomainType.Account) uses.
     */
    public static INetwork getAccountNetWorkManager() {
        return NetworkManager.getInstance(accountDomain.getTag());
    }

    public static String getAccountSyncBaseUrl() {
        return accountSyncDomain.getUrl();
    }

    public static String getAccountSyncCnBaseUrl() {
        return accountSyncCnDomain.getUrl();
    }

    /**
     * 获取账户域名下的全路径地址
     * @param url 后续拼接的地址
     */
    public static String getAccountUrl(String url) {
        return concat(accountDomain.getUrl(), url);
    }

    public static String getAppDataConfigUrl() {
        return appDataConfigDomain.getUrl();
    }

    public static String getCharacterUrl() {
        return characterDomain.getUrl();
    }

    public static String getCommonBaseUrl() {
        return commonDomain.getUrl();
    }

    /**
     * 获取通用域名下的全路径地址
     * @param url 后续拼接的地址
     */
    public static String getCommonUrl(String url) {
        return concat(commonDomain.getUrl(), url);
    }

    public static String getCustomServiceUrl() {
        return customServiceDomain.getUrl();
    }

    /**
     * The same instance that getDomain(DomainType.Common) and any unknown type return.
     */
    public static final BBDomain getDomain() {
        return commonDomain;
    }

    /**
     * 获取域名
     * @param tag 标识
     */
    public static final BBDomain getDomain(String tag) {
        // Scans in insertion order and returns the first tag match; a domain built without a tag
        // matches by its release URL, and an unknown tag gives null.
        for (BBDomain domain: mDomainList) {
            if(domain == null) continue;
            if(TextUtils.equals(domain.getTag(), tag)) return domain;
        }
        return null;
    }

    /**
     * type：{@link DomainType}
     * @param type 域名类型，{@link DomainType}
     */
    public static final BBDomain getDomain(final int type) {
        switch (type) {
            case DomainType.Common:
                return commonDomain;
            case DomainType.Account:
                return accountDomain;
            case DomainType.User:
                return userDomain;
            case DomainType.PackageData:
                return packagedataDomain;
            case DomainType.MediaData:
                return mediadataDomain;
            case DomainType.FunctionData:
                return functiondataDomain;
            case DomainType.AccountSync:
                return accountSyncDomain;
            case DomainType.AccountSyncCn:
                return accountSyncCnDomain;
            case DomainType.AppDataConfig:
                return appDataConfigDomain;
            case DomainType.CustomService:
                return customServiceDomain;
            case DomainType.RefundService:
                return refundDomain;
            case DomainType.WonderfulMallService:
                return wonderfulMallDomain;
            case DomainType.WelcomeAudioPlayService:
                return welcomeAudioPlayDomain;
            case DomainType.Character:
                return characterDomain;
            case DomainType.FreeCharacter:
                return freeCharacterDomain;
            case DomainType.AudioData:
                return audioDataDomain;
            case DomainType.ZtAccount:
                return ztAccountDomain;
            default:
                return commonDomain;
        }
    }

    public static String getDomainInfo() {
        return "service.example";
    }

    /**
     * Returns a copy so callers cannot change the registry through it, and null rather than an
     * empty list when nothing is registered.
     */
    public static List<BBDomain> getDomainList() {
        List<BBDomain> domainList = mDomainList;
        if(domainList == null || domainList.size() == 0) return null;
        return new ArrayList(domainList);
    }

    /**
     * The persisted global state is read once under the class lock, and later calls return the
     * cached value. checkState() maps an unexpected stored string to UnDefined before it is
     * cached.
     */
    public static String getDomainState() {
        if (hasInit) return mDomainState;
        synchronized (BBNetWorkHelper.class) {
            if (hasInit) return mDomainState;
            try {
                // Always true on the first load, because mDomainState starts as UnDefined and is
                // only assigned inside this block.
                if (TextUtils.equals(mDomainState, DomainState.UnDefined)){
                    mDomainState = DefaultSp.getInstance().getString(DOMAIN_STATE_KEY, DomainState.UnDefined);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            mDomainState = checkState(mDomainState);
            // Written after mDomainState so a thread that reads true on the fast path also sees
            // the loaded value.
            hasInit = true;
        }
        return mDomainState;
    }

    /**
     * For UnDefined or unknown input the label follows the same fallback as BBDomain.getUrl():
     * test in a test environment, release otherwise.
     */
    public static String getDomainStateDesc(String state){
        if(TextUtils.equals(state,DomainState.Dev)){
            return "开发环境";
        }else if(TextUtils.equals(state,DomainState.Debug)){
            return "测试环境";
        }else if(TextUtils.equals(state,DomainState.Pre)){
            return "预发布环境";
        }else if(TextUtils.equals(state,DomainState.Release)){
            return "正式环境";
        }
        if(AppContextHolder.isTestEnvironment()){//测试包
            return "测试环境";
        }
        return "正式环境";
    }

    public static String getFreeCharacterUrl() {
        return freeCharacterDomain.getUrl();
    }

    public static INetwork getNetWorkManager() {
        return NetworkManager.getInstance();
    }

    /**
     * An unknown type resolves to the common domain, whose tag is its release URL, so its
     * NetworkManager instance is keyed by that URL.
     */
    public static INetwork getNetWorkManager(@DomainType int type) {
        BBDomain domain = getDomain(type);
        if(TextUtils.isEmpty(domain.getTag())) NetworkManager.getInstance();
        return NetworkManager.getInstance(domain.getTag());
    }

    public static String getRefundServiceUrl() {
        return refundDomain.getUrl();
    }

    public static INetwork getStringNetWorkManager() {
        return NetworkManager.getStringInstance();
    }

    public static String getUserBaseUrl() {
        return userDomain.getUrl();
    }

    public static INetwork getUserNetWorkManager() {
        return NetworkManager.getInstance(userDomain.getTag());
    }

    /**
     * A null segment is wrapped by varargs as one empty segment, so concat() returns the
     * environment's base URL unchanged.
     */
    public static String getUserUrl(String url) {
        return concat(userDomain.getUrl(), url);
    }

    public static String getWelcomeAudioPlayServiceUrl() {
        return welcomeAudioPlayDomain.getUrl();
    }

    public static String getWonderfulMallServiceUrl() {
        return wonderfulMallDomain.getUrl();
    }

    /**
     * The zt-account URLs already end in a slash, so concat() adds none before the segment.
     */
    public static String getZtAccountUrl(String url) {
        return concat(ztAccountDomain.getUrl(), url);
    }

    /**
     * 初始化网络模块
     */
    public static void initNetWorkManager(){
        final String tag = "initNetWorkManager";
        final Logger logUtil = LogUtil.printBorder();
        // getDomainState() loads and caches the global state here, before any domain URL below is
        // resolved.
        final String stateDesc = getDomainStateDesc(getDomainState());
        logUtil.log(TAG, tag, "当前域名环境："+stateDesc);

        //重置基础路径
        NetworkManager.getStringInstance().setBaseUrl(commonDomain.getUrl());

        //全局的，初始化一遍
        CommonApiManager.getInstance();
        AccountApiManager.getInstance();
        UserApiManager.getInstance();
        MediaDataApiManager.getInstance();
        PackageDataApiManager.getInstance();
        FunctionDataApiManager.getInstance();
    }

    /**
     * 重置域名环境
     */
    public static void resetDomainState(){
        // Writes UnDefined to the global key and to each listed domain's tag key; mDomainState,
        // hasInit and any state a domain has already cached are left as they are in this process.
        setDomainState(DomainState.UnDefined);
        final List<BBDomain> domainList = mDomainList;
        if(domainList != null && domainList.size() > 0){
            for (BBDomain domain : domainList) {
                if(domain == null) continue;
                domain.setDomainState(DomainState.UnDefined);
            }
        }
    }

    /**
     * Only persists the global value; once getDomainState() has loaded its cache it returns that
     * cache, so this value is not read back through it in the same process.
     */
    public static void setDomainState(String domainState) {
        DefaultSp.getInstance().putString(DOMAIN_STATE_KEY, domainState);
    }

    /**
     * Written by BBDomain.setDomainState() and by resetDomainState() for each listed domain.
     */
    protected static void setDomainState(String tag,String domainState) {
        DefaultSp.getInstance().putString(DOMAIN_STATE_KEY+"."+tag, domainState);
    }

    /**
     * Order for one domain: its own stored value, then the global state when that is UnDefined,
     * then checkState(). Example: no per-tag value and global Pre gives Pre; a per-tag Dev gives
     * Dev whatever the global value is.
     */
    protected static String getDomainState(String tag) {
        String state = DefaultSp.getInstance().getString(DOMAIN_STATE_KEY+"."+tag, DomainState.UnDefined);
        if(TextUtils.equals(state,DomainState.UnDefined)) state = getDomainState();
        return checkState(state);
    }
}
