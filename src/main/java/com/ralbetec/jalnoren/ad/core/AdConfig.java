/*
 * Holds the ad SDK's settings in one mutable object: per-provider app ids and keys, feature
 * switches, and callbacks that the host app implements for device data, clicks, dialogs, logging
 * and network encryption. Most setters only store a value, but a few do more: setComplianceSwitch
 * also rewrites the own open/download prompt flag, setEnableCollectInstalledApps also writes a
 * static flag in GlobalParam, and isUseDemoIdForApp also reads DebugUtil.enableDemoId.
 * setSingleAppId routes one id, and for some providers a key, to the matching field by
 * AdProviderType. Lists and maps are kept by reference, so later changes by the caller show
 * through the getters.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.bean.UserVipData;
import com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.ILogProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告配置
 */
public class AdConfig {

    /**
     * Only stored, returned and printed by toString; nothing in this class calls it.
     */
    private IAdListener.AllAdListener allAdListener;

    /**
     * 是否debug模式
     */
    private boolean debug;
    /**
     * 是否使用demo id，默认为false
     */
    private boolean useDemoIdForApp;
    /**
     * DemoMode
     */
    private boolean demoMode = false;

    /**
     * Demo模式下使用的head
     */
    private String headInDemoMode;
    /**
     * 是否限制第三方广告
     */
    private boolean limitThirdAd;
    /**
     * 产品ID
     */
    private int productId;
    /**
     * 业务ID
     */
    private int businessId;
    /**
     * 是否模拟加载广告
     */
    private boolean adFakeLoad;
    /**
     * 是否海外产品
     */
    private boolean OverseasProducts;

    /**
     * 是否竖屏
     */
    private boolean screenVertical;

    /**
     * 渠道
     */
    private String channel;
    /**
     * 优量汇渠道
     */
    private int gdtChannel;

    private boolean mediaShowPromptStatus = false;


    /**
     * IUserVipDataListener
     */
    private IUserVipDataListener iUserVipDataListener;
    /**
     * 自媒体配置
     */
    private WeMediaConfig weMediaConfig;
    /**
     * 是否是低性能设备
     */
    private boolean isLowPerformanceDevice;

    /**
     * 是否显示APP启动弹窗
     */
    private boolean isShowAppLaunchDialogImpl;
    /**
     * 是否支持自媒体功能
     */
    private boolean isSupportSelfMediaFunction;
    /**
     * 穿山甲的appId
     */
    private String csjAppId;
    /**
     * 优量汇的appId
     */
    private String gdtAppId;
    /**
     * 百度的appid
     */
    private String baiduAppId;
    /**
     * 快手的appId
     */
    private String ksAppId;
    /**
     * TOPON appid
     */
    private String toponAppId;
    /**
     * TOPON appKey
     */
    private String toponAppKey;
    /**
     * 京东的appId
     */
    private String jdAppId;
    /**
     * 拼多多的appId
     */
    private String pddAppId;
    /**
     * 拼多多的appKey
     */
    private String pddAppKey;
    /**
     * 拼多多API的appId
     */
    private String pddApiAppId;
    /**
     * 拼多多API的appKey
     */
    private String pddApiAppKey;
    /**
     * beizi的appId
     */
    private String beiziAppId;
    /**
     * 是否在后台
     */
    private boolean inBackground;
    /**
     * 自有开屏底部点击区域的下边距
     */
    private int ownSplashBottomClickAreaMarginBottom;
    /**
     * 是否成人，默认为false
     */
    private boolean isAdult;
    /**
     * 年龄，默认为-1
     */
    private int age = -1;
    /**
     * OppoAppId
     */
    private String oppoAppId;
    /**
     * VivoAppId
     */
    private String vivoAppId;
    /**
     * 是否允许采集已安装应用列表
     */
    @Deprecated
    private boolean enableCollectInstalledApps = true;

    /**
     * 自媒体回调
     */
    private WeMediaCallBack weMediaCallBack;
    /**
     * 友盟的appId
     */
    private String umengAppId;
    /**
     * Oaid version
     */
    private String oaidVersion;
    /**
     * PlacementId -> PlacementDesc
     */
    private Map<String, String> placementDescMap;
    /**
     * oaidCallBack
     */
    private IOaidCallBack oaidCallBack;
    /**
     * apiClickCallBack
     */
    private IApiClickCallBack apiClickCallBack;
    /**
     * Gaid list
     */
    private List<String> gaidList = new ArrayList<>();
    /**
     * TestSuiteMap 测试套件集合
     */
    private Map<AdProviderType, Boolean> testSuiteMap = new HashMap<>();

    /**
     * 固件名称
     */
    private String firmwareName;
    /**
     * validClickCallBack
     */
    private IValidClickCallBack validClickCallBack;

    /**
     * InMobi的appId
     */
    private String inmobinAppId;

    /**
     * ApplovinAppId
     */
    private String applovinAppId;
    /**
     * UnityAdsGameId 平台的GameId
     */
    private String unityAdsGameId;
    /**
     *  IronSource 平台ID
     */
    private String ironSourceAppId;
    /**
     * GooGle Admob平台appAppId
     */
    private String admobAppId;

    /**
     * Admob平台的测试设备id列表
     */
    private List<String> admobDeviceIdList = new ArrayList<>();

    /**
     * Vungle平台AppId
     */
    private String vungleAppId;

    /**
     * 荣耀平台appId
     */
    private String honorAppId;

    /**
     * 荣耀平台appKey
     */
    private String honorAppKey;

    /**
     * 美数平台appId
     */
    private String meiShuAppId;

    /**
     * 美数平台appKey
     */
    private String meiShuAppKey;

    /**
     * ubix的appId
     */
    private String ubixAppId;

    /**
     * ubix的appKey
     */
    private String ubixAppKey;

    /**
     * 合规开关
     */
    private boolean isComplianceSwitch = true;

    /**
     * 是否禁用线程Handler
     */
    private boolean disableThreadHandler;

    /**
     * 是否展示自有的打开/下载提示
     */
    private boolean enableShowOwnOpenDownloadPrompt = true;

    /**
     * 下载合规样式View
     */
    private IDownloadComplianceDialogView downloadComplianceDialogView;

    /**
     * 跳转应用市场提示
     */
    private boolean jumpToMarketPrompt = true;
    /**
     * 三方app跳转提示
     */
    private boolean openThirdPartyAppPrompt = true;

    /**
     * 是否禁用个性化数据
     */
    private boolean disablePersonalData;

    /**
     * DeviceCallBack
     */
    private DeviceCallBack deviceCallBack;
    /**
     * 芒果的appId
     */
    private String mangguoAppId;
    /**
     * 关闭原生广告展示超时
     */
    private boolean disableShowNativeTimeout;
    /**
     * 芒果回调
     */
    private IMangguoCallBack mangguoCallBack;

    /**
     * 自媒体是否禁用个性化数据
     */
    private boolean disableWeMediaPersonalData;
    /**
     * 启用自有统计
     */
    private boolean enableOwnStat;
    /**
     * 本地保留的视频资源数量
     */
    private int keepLocalVideoResNum = 3;
    /**
     * 自有统计map
     */
    private Map<Integer,String> ownStatMap;
    /**
     * 统计事件记录
     */
    private IAnalyticsEventRecorder analyticsEventRecorder;
    /**
     * 三方统计事件记录
     */
    private IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder;
    /**
     * 是否使用测试服务器
     */
    private boolean serverDebug;
    /**
     * 广告SDK日志输出控制
     */
    private boolean logcat;
    /**
     * 日志代理
     */
    private ILogProxy iLogProxy;

    /**
     * Tanx的appId
     */
    private String tanxAppId;

    /**
     * 网络数据加解密回调
     */
    private INetCallBack netCallBack;

    /**
     * Returns null until setAllAdListener has been called.
     */
    public IAdListener.AllAdListener getAllAdListener() {
        return allAdListener;
    }

    public void setAllAdListener(IAdListener.AllAdListener allAdListener) {
        this.allAdListener = allAdListener;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * @param debug 是否debug配置
     */
    public void setDebug(boolean debug) {
        // Stores the flag only. It is separate from serverDebug and logcat, which have their own
        // setters and are not changed here.
        this.debug = debug;
    }

    public boolean isDemoMode() {
        return demoMode;
    }

    public void setDemoMode(boolean demoMode) {
        // demoMode starts as false; headInDemoMode is a separate value and is not cleared when
        // demo mode is turned off.
        this.demoMode = demoMode;
    }

    public String getHeadInDemoMode() {
        return headInDemoMode;
    }

    public void setHeadInDemoMode(String headInDemoMode) {
        // The value is stored as given, including null; nothing here checks that demo mode is on.
        this.headInDemoMode = headInDemoMode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getGdtChannel() {
        // gdtChannel is an int and stays separate from the String channel; setting one does not
        // change the other.
        return gdtChannel;
    }

    public void setGdtChannel(int gdtChannel) {
        this.gdtChannel = gdtChannel;
    }

    public IUserVipDataListener getUserVipDataListener() {
        return iUserVipDataListener;
    }

    public void setUserVipDataListener(IUserVipDataListener iUserVipDataListener) {
        this.iUserVipDataListener = iUserVipDataListener;
    }

    public boolean isLowPerformanceDevice() {
        return isLowPerformanceDevice;
    }

    public void setLowPerformanceDevice(boolean lowPerformanceDevice) {
        // The field is also named isLowPerformanceDevice, so the assignment needs no this prefix.
        isLowPerformanceDevice = lowPerformanceDevice;
    }

    public boolean isShowAppLaunchDialogImpl() {
        return isShowAppLaunchDialogImpl;
    }

    public void setShowAppLaunchDialogImpl(boolean showAppLaunchDialogImpl) {
        isShowAppLaunchDialogImpl = showAppLaunchDialogImpl;
    }

    /**
     * The field isJointBusiness is declared further down, after these accessors; Java allows that,
     * and it starts as false.
     */
    public boolean isJointBusiness() {
        return isJointBusiness;
    }

    public void setJointBusiness(boolean jointBusiness) {
        isJointBusiness = jointBusiness;
    }

    private boolean isJointBusiness;

    public boolean isLimitThirdAd() {
        return limitThirdAd;
    }

    public void setLimitThirdAd(boolean limitThirdAd) {
        this.limitThirdAd = limitThirdAd;
    }

    public AdConfig.DeviceCallBack getDeviceCallBack() {
        return deviceCallBack;
    }

    public void setDeviceCallBack(AdConfig.DeviceCallBack deviceCallBack) {
        this.deviceCallBack = deviceCallBack;
    }

    public boolean isComplianceSwitch() {
        return isComplianceSwitch;
    }

    public void setComplianceSwitch(boolean complianceSwitch) {
        // Sets the compliance flag first and then copies the same value into
        // enableShowOwnOpenDownloadPrompt, so this call overwrites any earlier prompt setting.
        isComplianceSwitch = complianceSwitch;
        // Because of this copy, call order matters: setComplianceSwitch(false) followed by
        // setEnableShowOwnOpenDownloadPrompt(true) leaves compliance false and the prompt true,
        // while the reverse order leaves both false.
        setEnableShowOwnOpenDownloadPrompt(complianceSwitch);
    }

    public boolean isDisableThreadHandler() {
        return disableThreadHandler;
    }

    public void setDisableThreadHandler(boolean disableThreadHandler) {
        this.disableThreadHandler = disableThreadHandler;
    }

    /**
     * Starts as true and stays true until either this setter or setComplianceSwitch changes it.
     */
    public boolean isEnableShowOwnOpenDownloadPrompt() {
        return enableShowOwnOpenDownloadPrompt;
    }

    public void setEnableShowOwnOpenDownloadPrompt(boolean enableShowOwnOpenDownloadPrompt) {
        this.enableShowOwnOpenDownloadPrompt = enableShowOwnOpenDownloadPrompt;
    }

    public IDownloadComplianceDialogView getDownloadComplianceDialogView() {
        return downloadComplianceDialogView;
    }

    public void setDownloadComplianceDialogView(IDownloadComplianceDialogView downloadComplianceDialogView) {
        this.downloadComplianceDialogView = downloadComplianceDialogView;
    }

    /**
     * Starts as true; setComplianceSwitch does not touch this flag or openThirdPartyAppPrompt.
     */
    public boolean isJumpToMarketPrompt() {
        return jumpToMarketPrompt;
    }

    public void setJumpToMarketPrompt(boolean jumpToMarketPrompt) {
        this.jumpToMarketPrompt = jumpToMarketPrompt;
    }

    /**
     * Starts as true and changes only through the setter below.
     */
    public boolean isOpenThirdPartyAppPrompt() {
        return openThirdPartyAppPrompt;
    }

    public void setOpenThirdPartyAppPrompt(boolean openThirdPartyAppPrompt) {
        this.openThirdPartyAppPrompt = openThirdPartyAppPrompt;
    }

    public boolean isScreenVertical() {
        return screenVertical;
    }

    public void setScreenVertical(boolean screenVertical) {
        this.screenVertical = screenVertical;
    }

    /**
     * The backing field's name starts with a capital O, which is why the setter assigns it without
     * this.
     */
    public boolean isOverseasProducts() {
        return OverseasProducts;
    }

    public void setOverseasProducts(boolean overseasProducts) {
        OverseasProducts = overseasProducts;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public void setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public void setBaiduAppId(String baiduAppId) {
        this.baiduAppId = baiduAppId;
    }

    public String getKsAppId() {
        return ksAppId;
    }

    public void setKsAppId(String ksAppId) {
        this.ksAppId = ksAppId;
    }

    public String getToponAppId() {
        return toponAppId;
    }

    public void setToponAppId(String toponAppId) {
        this.toponAppId = toponAppId;
    }

    public String getToponAppKey() {
        return toponAppKey;
    }

    public void setToponAppKey(String toponAppKey) {
        this.toponAppKey = toponAppKey;
    }

    public String getJdAppId() {
        return jdAppId;
    }

    public void setJdAppId(String jdAppId) {
        this.jdAppId = jdAppId;
    }

    public String getPddAppId() {
        return pddAppId;
    }

    public void setPddAppId(String pddAppId) {
        this.pddAppId = pddAppId;
    }

    public String getPddAppKey() {
        return pddAppKey;
    }

    public void setPddAppKey(String pddAppKey) {
        this.pddAppKey = pddAppKey;
    }

    public String getPddApiAppId() {
        return pddApiAppId;
    }

    public void setPddApiAppId(String pddApiAppId) {
        this.pddApiAppId = pddApiAppId;
    }

    public String getPddApiAppKey() {
        return pddApiAppKey;
    }

    public void setPddApiAppKey(String pddApiAppKey) {
        this.pddApiAppKey = pddApiAppKey;
    }

    public String getBeiziAppId() {
        return beiziAppId;
    }

    public void setBeiziAppId(String beiziAppId) {
        this.beiziAppId = beiziAppId;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public int getOwnSplashBottomClickAreaMarginBottom() {
        return ownSplashBottomClickAreaMarginBottom;
    }

    public void setOwnSplashBottomClickAreaMarginBottom(int ownSplashBottomClickAreaMarginBottom) {
        this.ownSplashBottomClickAreaMarginBottom = ownSplashBottomClickAreaMarginBottom;
    }

    /**
     * Starts as false; it is not derived from age, and setAge does not change it.
     */
    public boolean isAdult() {
        return isAdult;
    }

    public void setAdult(boolean adult) {
        isAdult = adult;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public boolean isAdFakeLoad() {
        return adFakeLoad;
    }

    public void setAdFakeLoad(boolean adFakeLoad) {
        this.adFakeLoad = adFakeLoad;
    }

    /**
     * Returns -1 until setAge is called. The setter accepts any int, negative values included,
     * without a range check.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Reads the instance field, which starts as true. The static copy in GlobalParam is written
     * only by the setter below.
     */
    @Deprecated
    public boolean isCollectInstalledAppsEnabled() {
        return enableCollectInstalledApps;
    }

    public void setEnableCollectInstalledApps(boolean enableCollectInstalledApps) {
        this.enableCollectInstalledApps = enableCollectInstalledApps;
        // Mirrors the value into a static field, so it applies across the process: with two
        // AdConfig instances, the static holds whatever the most recent call on either one set.
        GlobalParam.isCollectInstalledAppsEnabled = enableCollectInstalledApps;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public void setOppoAppId(String oppoAppId) {
        this.oppoAppId = oppoAppId;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public void setVivoAppId(String vivoAppId) {
        this.vivoAppId = vivoAppId;
    }

    /**
     * 按广告平台设置appId，部分平台同时设置appKey
     * @param type   广告平台
     * @param appId  appId
     * @param appKey appKey
     */
    public void setSingleAppId(AdProviderType type, String appId, String appKey) {
        // Switching on a null type throws NullPointerException. Only TOPON and PDD use appKey;
        // every other listed case ignores it, and any type not listed falls through to default and
        // changes nothing.
        switch (type) {
            case CSJ:
                csjAppId = appId;
                return;
            case GDT:
                gdtAppId = appId;
                return;
            case BAIDU:
                baiduAppId = appId;
                return;
            case KS:
                ksAppId = appId;
                return;
            case TOPON:
                // For example, setSingleAppId(TOPON, "a", "k") sets toponAppId to "a" and
                // toponAppKey to "k", while the same call with GDT sets only gdtAppId to "a".
                toponAppId = appId;
                toponAppKey = appKey;
                return;
            case OPPO:
                oppoAppId = appId;
                return;
            case VIVO:
                vivoAppId = appId;
                return;
            case PDD:
                pddAppId = appId;
                pddAppKey = appKey;
                return;
            case JD:
                jdAppId = appId;
                return;
            case UMENG:
                umengAppId = appId;
                return;
            // Sets only the id. pddApiAppKey is not touched here and has to be set with
            // setPddApiAppKey.
            case PDDAPI:
                pddApiAppId = appId;
                return;
            case ADMOB:
                admobAppId = appId;
                return;
            case VUNGLE:
                vungleAppId = appId;
                return;
            case APPLOVIN:
                applovinAppId = appId;
                return;
            case INMOBI:
                inmobinAppId = appId;
                return;
            case IRONSOURCE:
                ironSourceAppId = appId;
                return;
            default:
                return;
        }
    }

    public boolean isUseDemoIdForApp() {
        // True if either the instance flag or the static DebugUtil.enableDemoId is true. So
        // setUseDemoIdForApp(false) cannot make this return false while that static is on.
        return useDemoIdForApp || DebugUtil.enableDemoId;
    }

    public void setUseDemoIdForApp(boolean useDemoIdForApp) {
        this.useDemoIdForApp = useDemoIdForApp;
    }

    public WeMediaCallBack getWeMediaCallBack() {
        return weMediaCallBack;
    }

    public void setWeMediaCallBack(WeMediaCallBack weMediaCallBack) {
        this.weMediaCallBack = weMediaCallBack;
    }

    public WeMediaConfig getWeMediaConfig() {
        return weMediaConfig;
    }

    public void setWeMediaConfig(WeMediaConfig weMediaConfig) {
        this.weMediaConfig = weMediaConfig;
    }

    public boolean isSupportSelfMediaFunction() {
        return isSupportSelfMediaFunction;
    }

    public void setSupportSelfMediaFunction(boolean supportSelfMediaFunction) {
        isSupportSelfMediaFunction = supportSelfMediaFunction;
    }

    public String getUmengAppId() {
        return umengAppId;
    }

    public void setUmengAppId(String umengAppId) {
        this.umengAppId = umengAppId;
    }

    public String getOaidVersion() {
        return oaidVersion;
    }

    public void setOaidVersion(String oaidVersion) {
        this.oaidVersion = oaidVersion;
    }

    /**
     * Maps a placement id to its text label from placementDescMap.
     */
    public String getPlacementDesc(String placementId){
        try {
            // A null or empty id gets this fixed placeholder label and the map is never consulted.
            if(TextUtils.isEmpty(placementId)) return "未知广告位";
            // A key that is present returns its mapped value, which can be null if it was mapped
            // to null. For example, with the map {"101":"首页"}, "101" gives "首页" and "202" falls
            // through to the empty string.
            if(placementDescMap != null && placementDescMap.containsKey(placementId)) return placementDescMap.get(placementId);
        } catch (Exception e) {
            // An exception from the map lookup is printed and then falls through to the empty
            // result rather than reaching the caller.
            e.printStackTrace();
        }
        // Returned when the map is null, the key is absent, or the lookup threw.
        return "";
    }

    public Map<String, String> getPlacementDescMap() {
        return placementDescMap;
    }

    public void setPlacementDescMap(Map<String, String> placementDescMap) {
        // Keeps the caller's map itself, so entries added to it later are seen by
        // getPlacementDesc.
        this.placementDescMap = placementDescMap;
    }

    public boolean isDisablePersonalData() {
        return disablePersonalData;
    }

    public void setDisablePersonalData(boolean disablePersonalData) {
        this.disablePersonalData = disablePersonalData;
    }

    public String getApplovinAppId() {
        return applovinAppId;
    }

    public void setApplovinAppId(String applovinAppId) {
        this.applovinAppId = applovinAppId;
    }

    public IOaidCallBack getOaidCallBack() {
        return oaidCallBack;
    }

    public void setOaidCallBack(IOaidCallBack oaidCallBack) {
        this.oaidCallBack = oaidCallBack;
    }

    public IApiClickCallBack getApiClickCallBack() {
        return apiClickCallBack;
    }

    public void setApiClickCallBack(IApiClickCallBack apiClickCallBack) {
        this.apiClickCallBack = apiClickCallBack;
    }

    /**
     * 获取 gaids
     * @return gaid list
     */
    public List<String> getGaidList() {
        // Starts as an empty ArrayList and returns the live list, so a caller can add to it in
        // place. It can be null after setGaidList(null).
        return gaidList;
    }

    /**
     * 设置 gaid
     * @param gaid list
     */
    public void setGaidList(List<String> gaid) {
        // Replaces the list reference without copying it; null is accepted.
        this.gaidList = gaid;
    }

    /**
     * 获取 TestSuiteMap
     * @return TestSuiteMap
     */
    public Map<AdProviderType, Boolean> getTestSuiteMap() {
        // Returns the live map, which starts empty; entries put into it directly affect
        // getCurrentTestSuiteStatus.
        return testSuiteMap;
    }

    /**
     * 设置 TestSuiteMap
     * @param testSuiteMap TestSuiteMap
     */
    public void setTestSuiteMap(Map<AdProviderType, Boolean> testSuiteMap) {
        // Stores the reference as given; a null map makes getCurrentTestSuiteStatus return false
        // for every type.
        this.testSuiteMap = testSuiteMap;
    }

    /**
     * 获取TestSuite是否启用
     * @param type  type
     * @return TestSuiteStatus
     */
    public boolean getCurrentTestSuiteStatus(AdProviderType type){
        // A null type, a null map or an empty map all give false before any lookup is made.
        if(type == null || getTestSuiteMap() == null || getTestSuiteMap().isEmpty()) return false;
        // Goes through the getter, so it reads whatever map the setter installed most recently.
        Boolean status = getTestSuiteMap().get(type);
        // Boolean.TRUE.equals turns both a missing key (null) and a stored FALSE into false. For
        // example, the map {GDT=true} gives true for GDT and false for CSJ.
        return Boolean.TRUE.equals(status);
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public void setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    public IValidClickCallBack getValidClickCallBack() {
        return validClickCallBack;
    }

    public void setValidClickCallBack(IValidClickCallBack validClickCallBack) {
        this.validClickCallBack = validClickCallBack;
    }

    public String getInmobinAppId() {
        return inmobinAppId;
    }

    public void setInmobinAppId(String inmobinAppId) {
        this.inmobinAppId = inmobinAppId;
    }

    public String getIronSourceAppId() {
        return ironSourceAppId;
    }

    public void setIronSourceAppId(String ironSourceAppId) {
        this.ironSourceAppId = ironSourceAppId;
    }

    public String getUnityAdsGameId() {
        return unityAdsGameId;
    }

    public void setUnityAdsGameId(String unityAdsGameId) {
        this.unityAdsGameId = unityAdsGameId;
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    /**
     * Starts as an empty ArrayList and is returned live; setAdmobDeviceIdList replaces it without
     * copying.
     */
    public List<String> getAdmobDeviceIdList() {
        return admobDeviceIdList;
    }

    public void setAdmobDeviceIdList(List<String> admobDeviceIdList) {
        this.admobDeviceIdList = admobDeviceIdList;
    }

    public String getVungleAppId() {
        return vungleAppId;
    }

    public void setVungleAppId(String vungleAppId) {
        this.vungleAppId = vungleAppId;
    }

    public String getHonorAppId() {
        return honorAppId;
    }

    public void setHonorAppId(String honorAppId) {
        this.honorAppId = honorAppId;
    }

    public String getHonorAppKey() {
        return honorAppKey;
    }

    public void setHonorAppKey(String honorAppKey) {
        this.honorAppKey = honorAppKey;
    }

    public String getMeiShuAppId() {
        return meiShuAppId;
    }

    public void setMeiShuAppId(String meiShuAppId) {
        this.meiShuAppId = meiShuAppId;
    }

    public String getMeiShuAppKey() {
        return meiShuAppKey;
    }

    public void setMeiShuAppKey(String meiShuAppKey) {
        this.meiShuAppKey = meiShuAppKey;
    }

    public String getUbixAppKey() {
        return ubixAppKey;
    }

    public void setUbixAppKey(String ubixAppKey) {
        this.ubixAppKey = ubixAppKey;
    }

    public String getUbixAppId() {
        return ubixAppId;
    }

    public void setUbixAppId(String ubixAppId) {
        this.ubixAppId = ubixAppId;
    }

    public boolean isDisableShowNativeTimeout() {
        return disableShowNativeTimeout;
    }

    public void setDisableShowNativeTimeout(boolean disableShowNativeTimeout) {
        this.disableShowNativeTimeout = disableShowNativeTimeout;
    }

    /**
     * The backing field is declared just below these accessors and starts as false.
     */
    public boolean isDisableUmengInit() {
        return disableUmengInit;
    }

    public void setDisableUmengInit(boolean disableUmengInit) {
        this.disableUmengInit = disableUmengInit;
    }

    /**
     * 是否禁用友盟初始化
     */
    private boolean disableUmengInit;

    public String getMangguoAppId() {
        return mangguoAppId;
    }

    public void setMangguoAppId(String mangguoAppId) {
        this.mangguoAppId = mangguoAppId;
    }

    public IMangguoCallBack getMangguoCallBack() {
        return mangguoCallBack;
    }

    public void setMangguoCallBack(IMangguoCallBack mangguoCallBack) {
        this.mangguoCallBack = mangguoCallBack;
    }

    public boolean isDisableWeMediaPersonalData() {
        return disableWeMediaPersonalData;
    }

    public void setDisableWeMediaPersonalData(boolean disableWeMediaPersonalData) {
        this.disableWeMediaPersonalData = disableWeMediaPersonalData;
    }

    public boolean isEnableOwnStat() {
        return enableOwnStat;
    }

    public void setEnableOwnStat(boolean enableOwnStat) {
        this.enableOwnStat = enableOwnStat;
    }

    /**
     * Starts at 3. The setter takes any int, including zero or negative values, without a check.
     */
    public int getKeepLocalVideoResNum() {
        return keepLocalVideoResNum;
    }

    public void setKeepLocalVideoResNum(int keepLocalVideoResNum) {
        this.keepLocalVideoResNum = keepLocalVideoResNum;
    }

    public Map<Integer, String> getOwnStatMap() {
        return ownStatMap;
    }

    /**
     * Keeps the caller's map by reference; it starts as null, not as an empty map.
     */
    public void setOwnStatMap(Map<Integer, String> ownStatMap) {
        this.ownStatMap = ownStatMap;
    }

    public IAnalyticsEventRecorder getAnalyticsEventRecorder() {
        return analyticsEventRecorder;
    }

    public void setAnalyticsEventRecorder(IAnalyticsEventRecorder analyticsEventRecorder) {
        this.analyticsEventRecorder = analyticsEventRecorder;
    }

    public IThirdAnalyticsEventRecorder getThirdAnalyticsEventRecorder() {
        return thirdAnalyticsEventRecorder;
    }

    public void setThirdAnalyticsEventRecorder(IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder) {
        this.thirdAnalyticsEventRecorder = thirdAnalyticsEventRecorder;
    }
    public void setServerDebug(boolean serverDebug) {
        // Stores the flag only, independent of debug and logcat.
        this.serverDebug = serverDebug;
    }

    public boolean isServerDebug() {
        return serverDebug;
    }

    public void setLogcat(boolean logcat) {
        this.logcat = logcat;
    }

    public boolean isLogcat() {
        return logcat;
    }

    /**
     * Stores the proxy as given; the getter returns null until this is called.
     */
    public void setLogProxy(ILogProxy iLogProxy) {
        this.iLogProxy = iLogProxy;
    }

    public ILogProxy getLogProxy() {
        return iLogProxy;
    }

    public String getTanxAppId() {
        return tanxAppId;
    }

    public void setTanxAppId(String tanxAppId) {
        this.tanxAppId = tanxAppId;
    }

    /**
     * The field is declared below, after these accessors. setSingleAppId has no case that writes
     * it, so this setter is the way to set it.
     */
    public String getDtExchangeAppId() {
        return dtExchangeAppId;
    }

    public void setDtExchangeAppId(String dtExchangeAppId) {
        this.dtExchangeAppId = dtExchangeAppId;
    }

    public INetCallBack getNetCallBack() {
        return netCallBack;
    }

    /**
     * Stores the encrypt/decrypt pair as given; the getter returns null until it is set.
     */
    public void setNetCallBack(INetCallBack netCallBack) {
        this.netCallBack = netCallBack;
    }

    /**
     * DT Exchange的appId
     */
    private String dtExchangeAppId;

    @Override
    public String toString() {
        // Builds text from a subset of the fields in the order listed here; fields not named
        // below, such as most of the later provider ids, do not appear, and new fields have to be
        // added by hand.
        return "AdConfig{" +
                ", allAdListener=" + allAdListener +
                ", debug=" + debug +
                ", isComplianceSwitch=" + isComplianceSwitch +
                ", disablePersonalData=" + disablePersonalData +
                ", channel='" + channel + '\'' +
                ", gdtChannel='" + gdtChannel + '\'' +
                ", adFakeLoad=" + adFakeLoad +
                ", useDemoIdForApp=" + useDemoIdForApp +
                ", demoMode=" + demoMode +
                ", headInDemoMode='" + headInDemoMode + '\'' +
                ", productId=" + productId +
                ", csjAppId='" + csjAppId + '\'' +
                ", gdtAppId='" + gdtAppId + '\'' +
                ", baiduAppId='" + baiduAppId + '\'' +
                ", ksAppId='" + ksAppId + '\'' +
                ", toponAppId='" + toponAppId + '\'' +
                ", toponAppKey='" + toponAppKey + '\'' +
                ", jdAppId='" + jdAppId + '\'' +
                ", pddAppId='" + pddAppId + '\'' +
                ", pddAppKey='" + pddAppKey + '\'' +
                ", beiziAppId='" + beiziAppId + '\'' +
                ", umengAppId='" + umengAppId + '\'' +
                ", deviceCallBack=" + deviceCallBack +
                ", oaidCallBack=" + oaidCallBack +
                ", apiClickCallBack=" + apiClickCallBack +
                '}';
    }

    /**
     * WeMedia相关
     */
    public static class WeMediaConfig {
        /**
         * Both paths are plain Strings stored as given; nothing here checks that they exist.
         */
        private String defaultDataJsonFilePath;
        private String defaultDataResourcePath;
        /**
         * An int that holds one of the RunEnvironment constants; nothing here restricts it to
         * those values.
         */
        private int runEnvironment;
        /**
         * Stored by reference; null until setPlaceConfigList is called.
         */
        private List<WeMediaAdParam> placeConfigList;

        /**
         * Leaves every field at its Java default: the Strings and the list are null and
         * runEnvironment is 0.
         */
        public WeMediaConfig() {
        }

        public String getDefaultDataJsonFilePath() {
            return this.defaultDataJsonFilePath;
        }

        public String getDefaultDataResourcePath() {
            return this.defaultDataResourcePath;
        }

        /**
         * Returns 0 until the setter is called, which matches RunEnvironment.DOMESTIC.
         */
        public int getRunEnvironment() {
            return this.runEnvironment;
        }

        public List<WeMediaAdParam> getPlaceConfigList() {
            return this.placeConfigList;
        }

        public void setDefaultDataJsonFilePath(String defaultDataJsonFilePath) {
            this.defaultDataJsonFilePath = defaultDataJsonFilePath;
        }

        public void setDefaultDataResourcePath(String defaultDataResourcePath) {
            this.defaultDataResourcePath = defaultDataResourcePath;
        }

        public void setPlaceConfigList(List<WeMediaAdParam> placeConfigList) {
            this.placeConfigList = placeConfigList;
        }

        public void setRunEnvironment(int runEnvironment) {
            this.runEnvironment = runEnvironment;
        }


        /**
         * Values meant for runEnvironment; interface fields are implicitly public static final.
         */
        public interface RunEnvironment {
            int DOMESTIC = 0;
            int GOOGLE = 1;
            int OVERSEAS = 2;
        }

    }

    /**
     * 由产品方实现的设备信息回调
     */
    public static abstract class DeviceCallBack {

        @Keep
        public boolean canUsePhoneState() {
            // All three permission checks return true unless a subclass overrides them.
            return true;
        }

        @Keep
        public boolean canUseMacAddress() {
            return true;
        }

        @Keep
        public boolean canUseOaid() {
            return true;
        }

        @Keep
        public String getImei() {
            // The identifier getters return an empty string rather than null when not overridden.
            return "";
        }

        @Keep
        public String getAndroidId() {
            return "";
        }

        @Keep
        public String getMacAddress() {
            return "";
        }

        @Keep
        public String[] getImeis() {
            // By default returns a new two-element array of empty strings on each call.
            return new String[]{"", ""};
        }

        @Keep
        public String getOaid() {
            return "";
        }
    }

    /**
     * Implemented by the host to supply VIP data and to be told whether third-party ad data exists
     * for a VIP.
     */
    public interface IUserVipDataListener {
        /**
         *  IUserVipDataListener
         * @return vip 数据
         */
        UserVipData getUserVipData();

        /**
         *  IUserVipDataListener
         * @param hasVipData 是否存在vip第三方广告数据
         */
        void existThirdAdDataForVip(boolean hasVipData);
    }

    /**
     * Lets the host supply the OAID string through a single call.
     */
    public interface IOaidCallBack {
        /**
         * 获取 oaid 回调
         * @return oaid 回调
         */
        String getOaid();
    }

    /**
     * Receives the id of the placement that was shown when a valid click is reported.
     */
    public interface IValidClickCallBack {
        /**
         * 真实点击上报,需要传入的是展示的广告位
         * @param placementId 真实点击上报,需要传入的是展示的广告位
         */
        void onValidClick(String placementId);
    }

    /**
     * Host-side hooks for click handling: downloads, compliance and parental checks, web,
     * deep-link and applet navigation. The int origin tells the calling platform apart.
     */
    public interface IApiClickCallBack {
        /**
         * 根据来源获取AdMediaBean
         * @param origin 来源
         * @return AdMediaBean
         */
        AdMediaBean getAdMediaBean(int origin);

        /**
         * Show and close take the same origin value, so the host can match each close to the
         * dialog it opened.
         */
        void showDownloadDialog(int origin);

        void closeDownloadDialog(int origin);

        /**
         * 是否有应用商店
         * @return 是否有应用商店
         */
        boolean hasAppMarket();

        /**
         * 合规开关
         * @return isComplianceSwitch
         */
        @Deprecated
        boolean isComplianceSwitch();

        /**
         * 是否开启打开第三方应用的合规提示
         * @return 合规开关
         */
        boolean isOpenOtherAppComplianceSwitch();

        /**
         * 是否开启跳转应用商店的合规提示
         * @return 合规开关
         */
        boolean isOpenMarketComplianceSwitch();

        /**
         * 是否启用家长验证
         * @return boolean
         */
        boolean userActivateParentCheck();

        /**
         * 展示家长验证
         * @param origin       来源
         * @param type         类型
         * @param dialogCallBack 回调
         */
        void showParentCheck(int origin, int type, IDialogCallBack dialogCallBack);

        /**
         * 展示自有打开/下载提示,origin 区分不同平台
         * @param origin          origin
         * @param type          类型
         * @param notchPhoneStatus     刘海屏状态
         * @param title               标题
         * @param dialogCallBack 回调
         */
        void showOwnOpenDownloadPrompt(int origin, int type, int notchPhoneStatus, String title, IDialogCallBack dialogCallBack);

        /**
         * 跳转网页
         * @param callbackInfo callbackInfo
         */
        void toWebView(OwnCallbackInfo callbackInfo);

        /**
         * 跳转普通网页
         * @param callbackInfo callbackInfo
         */
        void toCommonWebView(OwnCallbackInfo callbackInfo);

        /**
         * 通过DeepLink跳转应用
         * @param deepLinkBean deepLinkBean
         * @param deepLinkBack deepLinkBack
         */
        void toAppBusiness(DeepLinkBean deepLinkBean, IDeepLinkBack deepLinkBack);

        /**
         * 跳转小程序
         * @param callbackInfo callbackInfo
         */
        void toApplet(OwnCallbackInfo callbackInfo, IToAppletCallBack callBack);

        /**
         * 屏蔽推荐回调
         * @param adMediaBean .
         */
        default void blockRecommendCallback(Object adMediaBean) {
        }

        /**
         * The host reports the notch height; nothing here defines its unit.
         */
        int getNotchScreenHeight();

        /**
         * 获取原生广告合规监听
         * @return 原生广告合规监听
         */
        default INativeComplianceListener getNativeComplianceListener() {
            // The default passes this callback itself to ApiClickCallbackUtils, which builds the
            // listener from it; implementers can override to supply their own.
            return ApiClickCallbackUtils.getNativeComplianceListener(this);
        }
    }

    /**
     * Lets the host report that the jump to the applet was cancelled.
     */
    public interface IToAppletCallBack {
        void onCancel();
    }

    /**
     * onConfirm carries a boolean result, while cancel and dismiss carry none.
     */
    public interface IDialogCallBack {
        void onConfirm(boolean status);

        void onCancel();

        void onDismiss();
    }

    /**
     * Pause and resume notifications for the caller while a deep link opens another app.
     */
    public interface IDeepLinkBack {
        void onPause();

        void onResume();
    }

    /**
     * Plain holder with public mutable fields filled by the constructor; no field is checked for
     * null.
     */
    public static class DeepLinkBean {
        public int placementId;
        public int adID;
        public String title;
        public String deepLink;
        public String dotTag;

        /**
         * The argument order is placementId, adID, title, deepLink, dotTag; the two leading ints
         * are easy to swap.
         */
        public DeepLinkBean(int placementId, int adID, String title, String deepLink, String dotTag) {
            this.placementId = placementId;
            this.adID = adID;
            this.title = title;
            this.deepLink = deepLink;
            this.dotTag = dotTag;
        }
    }

    /**
     * 跳转应用市场回调
     */
    public interface IToMarketCallBack {
        /**
         * 点击
         */
        void onClick();
    }

    public interface WeMediaCallBack {
        @Keep
        String getAdAge();

        @Keep
        String getAiolosSessionId();

        @Keep
        void updateUiData(Map<String, String> map);

        /**
         * Gives the SDK the host's current Activity.
         */
        Activity getCurActivity();

        /**
         * The type and params are passed through to the host; callBack.onClick reports a click
         * back to the SDK.
         */
        void toMarket(int type, String params, IToMarketCallBack callBack);
    }

    /**
     * One query the host answers with a boolean.
     */
    public interface IMangguoCallBack {
        boolean isMangguoCopyright();
    }
    /**
     * The host supplies the transform used on network data; encrypt and decrypt are expected to
     * reverse each other.
     */
    public interface INetCallBack{
        byte[] encrypt(byte[] data);
        byte[] decrypt(byte[] data);
    }

    /**
     * Produced by IApiClickCallBack.getNativeComplianceListener; the click callback receives the
     * view that was tapped.
     */
    public interface INativeComplianceListener {
        void onComplianceClick(View view);
        void onComplianceClose();
    }
}
