/*
 * Holds one recommended app as parsed from JSON and turns it into a ready-to-show entry.
 * getFinalData merges in place settings and app info, resolves the package name and picks the
 * picture URLs to download for the place's image types. The merged result then feeds isErrorData
 * for validation, checkPlayAudio for sound, and isRealInstall for the install state. Market
 * routing uses mMarketTag, which isUnPublish or checkIsJumpMarket fill.
 * handleJumpMarketPackageName then turns it into curJumpMarketPackageName, so getFinalData must
 * run first because these steps read the package name, pictures and market data it sets.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.util.InstallUtil;
import com.ralbetec.jalnoren.bbmarket.BBMarketSDKManager;
import com.ralbetec.jalnoren.wmrecommend.base.Constants;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMD5Util;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.business.BusinessConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.AppInstallChecker;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceConfigManager;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.util.DefaultDataCache;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picture slots and their getters and setters (landscape, vertical, logo, landscape-min) and their
 * material IDs are inherited, not declared here. The image-type methods below read, fill and reset
 * them.
 */
public class RecommendsBean extends MaterialInfoBean {

    //#---------------------处理媒体入口
    @SerializedName("placeID")
    private int places;
    //#--------------------算法ID
    private int algorithmID;
    //#--------------------页面ui
    private String ui;
    //#--------------------推荐appid
    private int appID;
    //#--------------------产品ID
    private int productID;
    //#--------------------应用ID
    private int appProductID;
    //#--------------------appkey
    private int key;
    //#--------------------交叉推流组ID
    private int trafficGroupID;
    //#--------------------应用名称
    private String appName;
    //#--------------------当前显示次数
    private int showTimes;
    //#--------------------AB组编号
    private String abGroupNo;
    //#--------------------是否对照组
    private int isContrast;
    //#--------------------应用唯一标识
    @SerializedName("ident")
    private String identifier;
    //#--------------------图片类型
    private int imageType;
    /**
     * One of the six parts joined into getStatsKey, so changing it changes the statistics key.
     */
    private int tag;
    //#--------------------更新时间
    private int updateTime;
    //#--------------------说明
    private String description;
    //#--------------------推荐应用包名
    private String packageNameKey;
    //#--------------------点击状态
    private int clickState;
    //#--------------------点击说明
    private String clickButtonDescription;
    //#--------------------本地图片路径
    private String localImagePath;
    //#--------------------广告Id
    private int adID;
    //#--------------------推流ID
    private int recommendID;
    //#--------------------素材ID
    private int materialID = 0;
    //#--------------------推流类型
    private int recommentType;
    // #--------------地区
    private String areaCode = "1";
    //#--------------------跳转应用
    private String deepLink;
    //#--------------------包数据
    private String packageData;
    /**
     * Copied from the matching AppInfoBean in getFinalData and only stored and returned here.
     */
    private String marketSilentData;
    private String marketDirectData;
    //#--------------------市场包名数据
    private String marketPackageNameData;
    //#--------------------扩展数据
    private String extendedData;
    //#--------------------视频相关
    private String localVideoPath;
    /**
     * Stored and returned as is; no method here reads it.
     */
    private String mediaOnlineUrl;
    /**
     * Both getters return "" instead of null, so callers can append them directly.
     */
    private String pageCode;
    private String pageInfo;

    //#--------------------下载资源地址
    private String downloadResourceUrl;

    //#--------------------本地音频路径
    private String localSoundPath;

    /**
     * Filled from the JSON key "mvAlbumID"; a non-empty value here or in directedAlbumKey makes
     * isDirectedSwitch return true.
     */
    @SerializedName("mvAlbumID")
    private String directedAlbumId;

    @SerializedName("mvAlbumKeyWord")
    private String directedAlbumKey;

    //#--------------------视频宽
    private int videoWidth;

    //#--------------------视频高
    private int videoHeight;
    //#--------------------视频时长
    private int videoDuration;

    /**
     * Cleared to 0 together with localSoundPath whenever checkPlayAudio finds no playable sound,
     * so the two always change as a pair there.
     */
    private int soundDuration;
    //自动下载类型
    private int autoDownType;

    // 是否有视频
    private boolean isHasVideo;

    //#--------------------AB实验组编号
    private String abGroup;

    /**
     * Only the value 1 counts as a push app; push apps are never reported as installed by
     * isRealInstall.
     */
    private int isRecommendInstallApp; // 为1时是推送应用

    //#--------------------最终跳转市场使用的包名
    private String curJumpMarketPackageName;

    /**
     * The getter returns "" for null.
     */
    private String botID;

    //--------------------utm数据
    private Map<String, String> utmData;

    /**
     * Market tag returned by the market SDK manager; written by isUnPublish and checkIsJumpMarket
     * and read by handleJumpMarketPackageName. Empty means no suitable market was found or none
     * has been asked yet.
     */
    private String mMarketTag;
    /**
     * Keyed by image type (1 to 4). Both maps are created lazily by their getters, so the getters
     * never return null.
     */
    private Map<Integer, String> localImagePathMap;
    /**
     * Filled by getFinalData only when the place has several image types; otherwise the single URL
     * goes to downloadResourceUrl instead.
     */
    private Map<Integer, String> downloadResourceUrlMap;

    // 是否需要跳市场
    private boolean executeOpenMarket;

    private String activeTagIDs;

    // 市场标识是否未获取
    private boolean mMarketTagNotFetched;

    /**
     * Does nothing when the entry has a video. Otherwise it leaves either a checked local sound
     * path with its duration, or "" and 0. The place's audio mode 0 wins over everything, then the
     * entry's own file, then the place-wide audio from extendedDataMap.
     */
    public void checkPlayAudio() {
        if (!isHasVideo()) {
            PlaceConfigManager placeConfigManager = PlaceConfigManager.getInstance();
            // 位置配置的音频模式为0时不播放声音
            boolean isNeedPlaySound = true;
            // If the place has no config, get returns null and getAudioMode throws; the exception
            // is caught and sound stays enabled, so a missing config behaves like an audio-enabled
            // one.
            try {
                if (!WMRCollectionUtil.isEmpty(placeConfigManager.placeConfigs)
                        && placeConfigManager.placeConfigs.get(getPlaces()).getAudioMode() == 0) {
                    isNeedPlaySound = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isNeedPlaySound) {
                setLocalSoundPath("");
                setSoundDuration(0);
            } else {
                // An own sound path is kept only while the file still passes checkFile; a deleted
                // file clears both path and duration.
                if (!TextUtils.isEmpty(localSoundPath)) {
                    if (!WMRFileUtil.checkFile(localSoundPath)) {
                        setLocalSoundPath("");
                        setSoundDuration(0);
                    }
                } else {
                    //没有设置的使用位置的数据
                    ConcurrentHashMap<Integer, RecommendsExtendedData> extendedDataMap =
                            PlaceConfigManager.getInstance().extendedDataMap;
                    RecommendsExtendedData recommendsExtendedData = null;
                    // The lookup is skipped on a null or empty map, leaving recommendsExtendedData
                    // null and sending control to the clearing branch.
                    if (extendedDataMap != null && !extendedDataMap.isEmpty()) {
                        recommendsExtendedData = extendedDataMap.get(getPlaces());
                    }
                    WMRLog.json("WMR_位置相关信息", "使用位置的情况:", recommendsExtendedData);
                    // All three must hold: place data exists, is not marked as error data, and its
                    // audio file is present on disk.
                    if (recommendsExtendedData != null
                            && !recommendsExtendedData.isErrorData()
                            && WMRFileUtil.checkFile(recommendsExtendedData.getLocalAudioPath())) {
                        setLocalSoundPath(recommendsExtendedData.getLocalAudioPath());
                        setSoundDuration(recommendsExtendedData.getAudioDuration());
                    } else {
                        // Clearing here keeps a stale path or duration from an earlier call from
                        // surviving.
                        setLocalSoundPath("");
                        setSoundDuration(0);
                    }
                }
            }
        }
    }

    public String getAbGroup() {
        return abGroup;
    }

    public String getAbGroupNo() {
        return abGroupNo;
    }

    public String getActiveTagIDs() {
        return activeTagIDs;
    }

    public int getAdId() {
        return adID;
    }

    public int getAlgorithmID() {
        return algorithmID;
    }

    public int getAppID() {
        return appID;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppProductID() {
        return appProductID;
    }

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * The path is voicePath + identifier + "/" + the name that WMRStringUtil.getFileName takes
     * from the URL. No separator is inserted after voicePath, so it must already end with one.
     */
    public String getAudioResourcePath(String voicePath, String downloadResourceUrl) {
        return voicePath + getIdentifier() + "/" + WMRStringUtil.getFileName(downloadResourceUrl);
    }

    //#--------------------自动下载类型
    public int getAutoDownType() {
        return autoDownType;
    }

    public String getBotID() {
        return botID == null ? "" : botID;
    }

    public String getClickButtonDescription() {
        return clickButtonDescription;
    }

    public int getClickState() {
        return clickState;
    }

    /**
     * Falls back to packageNameKey while handleJumpMarketPackageName has not set a market-specific
     * name, so the result is empty only if both are empty.
     */
    public String getCurJumpMarketPackageName() {
        if (TextUtils.isEmpty(curJumpMarketPackageName)) {
            return getPackageNameKey();
        }
        return curJumpMarketPackageName;
    }

    public String getDeepLink() {
        return deepLink;
    }

    /**
     * Returns the URL stored in the inherited picture slot for the type (1 landscape, 2 vertical,
     * 3 logo, 4 landscape-min), not a file path; any other type gives "".
     */
    public String getDefaultDataLocalImagePath(int imageType) {
        String url;
        switch (imageType) {
            case 1:
                url = getLandscapePic().getUrl();
                break;
            case 2:
                url = getVerticalPic().getUrl();
                break;
            case 3:
                url = getLogoUrl().getUrl();
                break;
            case 4:
                url = getLandscapeMinPic().getUrl();
                break;
            default:
                url = "";
                break;
        }
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getDirectedAlbumId() {
        return directedAlbumId;
    }

    public String getDirectedAlbumKey() {
        return directedAlbumKey;
    }

    public String getDownloadResourceUrl() {
        return downloadResourceUrl == null ? "" : downloadResourceUrl;
    }

    public Map<Integer, String> getDownloadResourceUrlMap() {
        if (downloadResourceUrlMap == null) {
            downloadResourceUrlMap = new HashMap<>();
        }
        return downloadResourceUrlMap;
    }

    public String getExtendedData() {
        return extendedData;
    }

    /**
     * Fills this object in place and returns it, or returns null when appInfoMap is null or empty.
     * Place fields are always overwritten; several own fields are kept when already set. App
     * fields and pictures are merged only when appInfoMap has an entry for this appID; without
     * one, the method still returns this with only place data merged.
     */
    public RecommendsBean getFinalData(int places, PlacesInfoBean placesInfoBean, Map<Integer, AppInfoBean> appInfoMap) {
        if (WMRCollectionUtil.isEmpty(appInfoMap)) {
            return null;
        }
        setPlaces(places);
        setKey(placesInfoBean.getKey());
        setTrafficGroupID(placesInfoBean.getTrafficGroupID());
        setUi(placesInfoBean.getUi());

        // The place's algorithm ID replaces the entry's own only for recommentType 2; other types
        // keep the value parsed from JSON.
        if (recommentType == 2) {
            setAlgorithmID(placesInfoBean.getAlgorithmID());
        }

        setAbGroupNo(placesInfoBean.getAbGroupNo());

        setIsContrast(placesInfoBean.getIsContrast());

        // A positive own show count wins; 0 or negative takes the place's value.
        if (getShowTimes() <= 0) {
            setShowTimes(placesInfoBean.getShowTimes());
        }

        if (TextUtils.isEmpty(getExtendedData())) {
            setExtendedData(placesInfoBean.getExtendedData());
        }

        // Callers below rely on this check: the process*Pic helpers call
        // appInfoMap.get(getAppID()) without a null test.
        if (appInfoMap.containsKey(getAppID())) {
            AppInfoBean appInfoBean = appInfoMap.get(getAppID());
            setAppProductID(appInfoBean.getAppProductID());
            setProductID(appInfoBean.getProductID());

            if (TextUtils.isEmpty(getAppName())) {
                setAppName(appInfoBean.getAppName());
            }

            setPackageData(appInfoBean.getPackageData());
            setMarketSilentData(appInfoBean.getMarketSilentData());
            setMarketDirectData(appInfoBean.getMarketDirectData());
            setMarketPackageNameData(appInfoBean.getMarketPackageNameData());
            setUnPublishedMarkets(appInfoBean.getUnPublishedMarkets());

            if (TextUtils.isEmpty(getDescription())) {
                setDescription(appInfoBean.getDescription());
            }

            // In run environment 2 the suffix is appended, e.g. "com.example.app" becomes
            // "com.example.app.overseas"; this suffixed name is what isErrorData, isRealInstall
            // and the market jump later use.
            String packageNameKey = appInfoBean.getPackageNameKey();
            // 运行环境为2时使用海外包名
            if (BusinessConfig.getInstance().runEnvironment == 2) {
                packageNameKey += ".overseas";
            }
            setPackageNameKey(packageNameKey);

            // Two modes. With several image types, each type's URL goes into
            // downloadResourceUrlMap and all picture slots are kept. Otherwise only the first
            // configured type is used: its URL goes to downloadResourceUrl and the other three
            // slots are cleared.
            if (PlaceConfigManager.getInstance().hasImageTypes(places)) {
                PlaceConfigManager placeConfigManager = PlaceConfigManager.getInstance();
                PlaceConfig placeConfig = !WMRCollectionUtil.isEmpty(placeConfigManager.placeConfigs)
                        && placeConfigManager.placeConfigs.get(places) != null
                        ? placeConfigManager.placeConfigs.get(places) : null;
                // Each processed type overwrites materialID, so the last type in the list decides
                // it. Logo (type 3) does not set it in this mode. With types [1, 3], materialID
                // comes from the landscape picture.
                for (Integer imageType : placeConfig.getImageTypeList()) {
                    processDownloadUrlWithImageType(appInfoMap, imageType, true, false);
                }
            } else {
                PlaceConfigManager placeConfigManager = PlaceConfigManager.getInstance();
                // Without a config for this place the type is -1, which matches no case in
                // processDownloadUrlWithImageType. No picture is filled or cleared, and
                // downloadResourceUrl stays as parsed.
                int imageType = !WMRCollectionUtil.isEmpty(placeConfigManager.placeConfigs)
                        && placeConfigManager.placeConfigs.get(places) != null
                        ? placeConfigManager.placeConfigs.get(places).getImageTypeList().get(0) : -1;
                processDownloadUrlWithImageType(appInfoMap, imageType, false, true);
            }
        }
        return this;
    }

    public String getIdentifier() {
        return identifier == null ? "" : identifier;
    }

    public int getImageType() {
        return imageType;
    }

    public int getIsContrast() {
        return isContrast;
    }

    public int getKey() {
        return key;
    }

    public String getLocalImagePath() {
        return localImagePath == null ? "" : localImagePath;
    }

    public Map<Integer, String> getLocalImagePathMap() {
        if (localImagePathMap == null) {
            localImagePathMap = new HashMap<>();
        }
        return localImagePathMap;
    }

    public String getLocalSoundPath() {
        return localSoundPath;
    }

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public String getMarketDirectData() {
        return marketDirectData;
    }

    public String getMarketPackageNameData() {
        return marketPackageNameData;
    }

    public String getMarketSilentData() {
        return marketSilentData;
    }

    public String getMarketTag() {
        return mMarketTag == null ? "" : mMarketTag;
    }

    public int getMaterialID() {
        return materialID;
    }

    public String getMediaOnlineUrl() {
        return mediaOnlineUrl;
    }

    public String getPackageData() {
        return packageData;
    }

    public String getPackageNameKey() {
        return packageNameKey;
    }

    public String getPageCode() {
        return pageCode == null ? "" : pageCode;
    }

    public String getPageInfo() {
        return pageInfo == null ? "" : pageInfo;
    }

    public int getPlaces() {
        return places;
    }

    public int getProductID() {
        return productID;
    }

    public int getRecommendID() {
        return recommendID;
    }

    /**
     * Returns the cached package once found. Otherwise it parses packageData as a JSON list and
     * caches the first entry with OS type 2.
     */
    public RecommendsApkData getRecommendsApkData() {
        if (apkData != null) {
            return apkData;
        }
        if (!TextUtils.isEmpty(getPackageData())) {
            List<RecommendsApkData> apkDataList = WMRGsonUtil.getGson().fromJson(getPackageData(), new TypeToken<List<RecommendsApkData>>() {
            }.getType());
            if (!WMRCollectionUtil.isEmpty(apkDataList)) {
                for (RecommendsApkData data : apkDataList) {
                    // 系统类型为2的安装包
                    if (data.getOSType() == 2) {
                        apkData = data;
                        // Clearing packageData after caching means later calls take the cached
                        // branch and never parse again. When no entry matches, packageData is kept
                        // and null is returned, so each later call parses again.
                        setPackageData(null);
                        return apkData;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same layout as getAudioResourcePath. A null download URL becomes "" through
     * getDownloadResourceUrl before the file name is taken.
     */
    public String getResourcePath(String resourceBasePath) {
        String url = getDownloadResourceUrl();
        return resourceBasePath + getIdentifier() + "/" + WMRStringUtil.getFileName(url);
    }

    /**
     * Builds one local path per entry of downloadResourceUrlMap, keyed by the same image type. It
     * returns an empty map when getFinalData stored no per-type URLs.
     */
    public Map<Integer, String> getResourcePathForMultiImageType(String resourceBasePath) {
        Map<Integer, String> results = new HashMap<>();
        for (Integer imageType : getDownloadResourceUrlMap().keySet()) {
            results.put(imageType, resourceBasePath + getIdentifier() + "/" +
                    WMRStringUtil.getFileName(getDownloadResourceUrlMap().get(imageType)));
        }
        return results;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public int getSoundDuration() {
        return soundDuration;
    }

    /**
     * Joins appID, tag, recommendID, algorithmID, materialID and areaCode with "_" and hashes the
     * text with MD5. For example 12, 0, 5, 3, 7 and the default area "1" give "12_0_5_3_7_1"
     * before hashing.
     */
    public String getStatsKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(getAppID()).append("_");
        sb.append(getTag()).append("_");
        sb.append(getRecommendID()).append("_");
        sb.append(getAlgorithmID()).append("_");
        sb.append(getMaterialID()).append("_");
        sb.append(getAreaCode());
        return WMRMD5Util.MD5Encode(sb.toString());
    }

    public int getTag() {
        return tag;
    }

    public int getTrafficGroupID() {
        return trafficGroupID;
    }

    /**
     * An empty map is turned into null, so callers only need a null check.
     */
    public Map<String, String> getUTMDataFromRecommend() {
        if (WMRCollectionUtil.isEmpty(getUtmData())) {
            return null;
        } else {
            return getUtmData();
        }
    }

    public String getUi() {
        return ui;
    }

    public String getUnPublishedMarkets() {
        return unPublishedMarkets;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public Map<String, String> getUtmData() {
        return utmData;
    }

    /**
     * Returns the stored value times 1000, e.g. 15 becomes 15000. The setter stores the raw value,
     * so feeding this result back into setVideoDuration would scale it again.
     */
    public int getVideoDuration() {
        return videoDuration * 1000;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * An empty tag with market checks allowed leaves curJumpMarketPackageName unchanged. With
     * checks disallowed it sets the plain package name. A non-empty tag in run environment 2 also
     * uses the package name; in other environments it looks the tag up in marketPackageNameData.
     */
    public void handleJumpMarketPackageName(String marketTag) {
        if (TextUtils.isEmpty(marketTag)) {
            if (Constants.isAllowToCheckMarketInstallInfo) {
                WMRLog.i("WMR_跳转市场", "handleJumpMarketPackageName 直接返回");
                return;
            } else {
                this.curJumpMarketPackageName = getPackageNameKey();
            }
        } else {
            switch (BusinessConfig.getInstance().runEnvironment) {
                case 2:
                    this.curJumpMarketPackageName = getPackageNameKey();
                    break;
                default:
                    if (!TextUtils.isEmpty(getMarketPackageNameData())) {
                        List<RecommendsMarketData> marketPkgNameList = WMRGsonUtil.getGson().fromJson(getMarketPackageNameData(), new TypeToken<List<RecommendsMarketData>>() {
                        }.getType());
                        if (!WMRCollectionUtil.isEmpty(marketPkgNameList)) {
                            // The loop does not stop at a match, so if several entries share the
                            // market code the last one wins. With no match the field keeps its
                            // previous value and the getter falls back to packageNameKey.
                            for (RecommendsMarketData marketInfo : marketPkgNameList) {
                                if (marketInfo.getMarketCode().equals(marketTag)) {
                                    this.curJumpMarketPackageName = marketInfo.getPkName();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    public boolean isCurApp() {
        return getAppID() == BusinessConfig.getInstance().businessId;
    }

    /**
     * -1 marks built-in default data; a bean that never had its material ID set keeps 0 and is not
     * default data.
     */
    public boolean isDefaultData() {
        return getMaterialID() == -1;
    }

    public boolean isDirectedSwitch() {
        return !TextUtils.isEmpty(directedAlbumId) || !TextUtils.isEmpty(directedAlbumKey);
    }

    /**
     * Returns true when identifier or packageNameKey is empty, or when any picture required by
     * imageTypeList is missing. With isCheckDefault, the entry is also an error unless
     * localImagePath contains one of this place's default asset names. An empty path or no names
     * for the place therefore always fails that check.
     */
    public boolean isErrorData(boolean isCheckDefault, List<Integer> imageTypeList) {
        if (TextUtils.isEmpty(this.identifier) ||
                TextUtils.isEmpty(getPackageNameKey()) ||
                isErrorResource(imageTypeList)) {
            return true;
        }

        if (isCheckDefault) { // 检测默认数据
            // 本地图片路径需包含该位置默认数据的某个图片名
            boolean isMatched = false;
            if (!TextUtils.isEmpty(this.localImagePath)) {
                List<String> imageNames = WMRCollectionUtil.isEmpty(DefaultDataCache.assetsResourceMap)
                        ? null : DefaultDataCache.assetsResourceMap.get(places);
                if (!WMRCollectionUtil.isEmpty(imageNames)) {
                    for (String imageName : imageNames) {
                        if (this.localImagePath.contains(imageName)) {
                            isMatched = true;
                            break;
                        }
                    }
                }
            }
            return !isMatched;
        }

        return false;
    }

    public boolean isExecuteOpenMarket() {
        return executeOpenMarket;
    }

    public boolean isExistMarketTag() {
        return !TextUtils.isEmpty(mMarketTag);
    }

    public boolean isHasVideo() {
        return isHasVideo;
    }

    /**
     * True when a market open was requested explicitly or a market tag was already obtained.
     */
    public boolean isJumpMarketAction() {
        return isExecuteOpenMarket() || isExistMarketTag();
    }

    public boolean isMarketTagNotFetched() {
        return mMarketTagNotFetched;
    }

    public boolean isPushApp() {
        return isRecommendInstallApp == 1;
    }

    /**
     * Push apps and disallowed market checks always report not installed. Otherwise it uses one of
     * two sources: the shared installed-package list when allowInstalledList is set, else a
     * per-package status kept in InstallUtil.
     */
    public boolean isRealInstall() {
        if (this.isPushApp()) {
            return false;
        } else {
            AppInstallChecker installChecker = AppInstallChecker.getInstance();
            String packageNameKey = getPackageNameKey();
            boolean isInstalled;
            if (!Constants.isAllowToCheckMarketInstallInfo) {
                WMRLog.i("WMR_已安装逻辑", "isAllowToCheckMarketInstallInfo = false isInstalled返回false");
                isInstalled = false;
            } else if (installChecker.allowInstalledList) {
                // Creates an empty shared list on first use, so the check answers false instead of
                // failing when no list was loaded.
                if (installChecker.installedPackageList == null) {
                    installChecker.installedPackageList = new ArrayList<>();
                }
                isInstalled = installChecker.installedPackageList.contains(packageNameKey);
            } else {
                Boolean appInstallStatus = InstallUtil.get().getAppInstallStatus(packageNameKey);
                // When no status is stored yet, the package manager is queried through WMRApkUtil
                // and the answer is stored, so later calls for the same package skip the query.
                if (appInstallStatus == null) {
                    boolean installed = WMRApkUtil.isInstalled(ModuleManager.getContext().getApplicationContext(), packageNameKey);
                    appInstallStatus = installed;
                    InstallUtil.get().setAppInstallStatus(packageNameKey, installed);
                }
                isInstalled = appInstallStatus;
            }
            return isInstalled;
        }
    }

    /**
     * Asks the market SDK manager for a market tag for the unpublished-markets data and stores it
     * in mMarketTag for checkIsJumpMarket and handleJumpMarketPackageName. It returns true when no
     * tag comes back. With checks disallowed it returns false and leaves mMarketTag untouched.
     */
    public boolean isUnPublish() {
        if (!Constants.isAllowToCheckMarketInstallInfo) {
            WMRLog.i("WMR_跳转市场", "isAllowToCheckMarketInstallInfo = false，isUnPublish直接返回false，在点击时候再查询一次市场");
            return false;
        }
        mMarketTag = BBMarketSDKManager.get().getMarketTag(getUnPublishedMarkets());
        return TextUtils.isEmpty(mMarketTag);
    }

    public void setAbGroup(String abGroup) {
        this.abGroup = abGroup;
    }

    public void setAbGroupNo(String abGroupNo) {
        this.abGroupNo = abGroupNo;
    }

    public void setActiveTagIDs(String activeTagIDs) {
        this.activeTagIDs = activeTagIDs;
    }

    public void setAdId(int adId) {
        this.adID = adId;
    }

    public void setAlgorithmID(int algorithmID) {
        this.algorithmID = algorithmID;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppProductID(int appProductID) {
        this.appProductID = appProductID;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAutoDownType(int autoDownType) {
        this.autoDownType = autoDownType;
    }

    public void setBotID(String botID) {
        this.botID = botID;
    }

    public void setClickButtonDescription(String clickButtonDescription) {
        this.clickButtonDescription = clickButtonDescription;
    }

    public void setClickState(int clickState) {
        this.clickState = clickState;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirectedAlbumId(String directedAlbumId) {
        this.directedAlbumId = directedAlbumId;
    }

    public void setDirectedAlbumKey(String directedAlbumKey) {
        this.directedAlbumKey = directedAlbumKey;
    }

    public void setDownloadResourceUrl(String downloadResourceUrl) {
        this.downloadResourceUrl = downloadResourceUrl;
    }

    public void setDownloadResourceUrlMap(Map<Integer, String> downloadResourceUrlMap) {
        this.downloadResourceUrlMap = downloadResourceUrlMap;
    }

    public void setExecuteOpenMarket(boolean executeOpenMarket) {
        this.executeOpenMarket = executeOpenMarket;
    }

    public void setExtendedData(String extendedData) {
        this.extendedData = extendedData;
    }

    public void setHasVideo(boolean hasVideo) {
        isHasVideo = hasVideo;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setIsContrast(int isContrast) {
        this.isContrast = isContrast;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public void setLocalImagePathMap(Map<Integer, String> localImagePathMap) {
        this.localImagePathMap = localImagePathMap;
    }

    public void setLocalSoundPath(String localSoundPath) {
        this.localSoundPath = localSoundPath;
    }

    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
    }

    public void setMarketDirectData(String marketDirectData) {
        this.marketDirectData = marketDirectData;
    }

    public void setMarketPackageNameData(String marketPackageNameData) {
        this.marketPackageNameData = marketPackageNameData;
    }

    public void setMarketSilentData(String marketSilentData) {
        this.marketSilentData = marketSilentData;
    }

    public void setMarketTagNotFetched(boolean marketTagNotFetched) {
        mMarketTagNotFetched = marketTagNotFetched;
    }

    public void setMaterialID(int materialID) {
        this.materialID = materialID;
    }

    public void setMediaOnlineUrl(String mediaOnlineUrl) {
        this.mediaOnlineUrl = mediaOnlineUrl;
    }

    public void setPackageData(String packageData) {
        this.packageData = packageData;
    }

    public void setPackageNameKey(String packageNameKey) {
        this.packageNameKey = packageNameKey;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setPlaces(int places) {
        this.places = places;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public void setRecommendID(int recommendID) {
        this.recommendID = recommendID;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public void setSoundDuration(int voiceDuration) {
        this.soundDuration = voiceDuration;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTrafficGroupID(int trafficGroupID) {
        this.trafficGroupID = trafficGroupID;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public void setUnPublishedMarkets(String unPublishedMarkets) {
        this.unPublishedMarkets = unPublishedMarkets;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setUtmData(Map<String, String> utmData) {
        this.utmData = utmData;
    }

    /**
     * Stores the raw value; getVideoDuration scales it by 1000.
     */
    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * Like the three checks below, true means the slot is unusable: the picture object is null or
     * its URL is empty.
     */
    private boolean checkLandscapeMinPic() {
        if (getLandscapeMinPic() == null) {
            return true;
        }
        if (TextUtils.isEmpty(getLandscapeMinPic().getUrl())) {
            return true;
        }
        return false;
    }

    // 检测横图是否错误
    private boolean checkLandscapePic() {
        if (getLandscapePic() == null) {
            return true;
        }
        if (TextUtils.isEmpty(getLandscapePic().getUrl())) {
            return true;
        }
        return false;
    }

    private boolean checkLogo() {
        if (getLogoUrl() == null) {
            return true;
        }
        if (TextUtils.isEmpty(getLogoUrl().getUrl())) {
            return true;
        }
        return false;
    }

    private boolean checkVerticalPic() {
        if (getVerticalPic() == null) {
            return true;
        }
        if (TextUtils.isEmpty(getVerticalPic().getUrl())) {
            return true;
        }
        return false;
    }

    /**
     * Returns true on the first required type whose picture is missing. Types other than 1 to 4
     * are ignored, and an empty list gives false.
     */
    private boolean isErrorResource(List<Integer> imageTypeList) {
        for (int imageType : imageTypeList) {
            switch (imageType) {
                case 1:
                    if (checkLandscapePic()) {
                        return true;
                    }
                    break;
                case 2:
                    if (checkVerticalPic()) {
                        return true;
                    }
                    break;
                case 3:
                    if (checkLogo()) {
                        return true;
                    }
                    break;
                case 4:
                    if (checkLandscapeMinPic()) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    // 按图片类型处理下载地址：1横图 2竖图 3logo 4小横图
    private void processDownloadUrlWithImageType(Map<Integer, AppInfoBean> appInfoMap,
                                                 Integer imageType,
                                                 boolean isCacheUrlForEachImageType,
                                                 boolean isResetIrrelevantPic) {
        // Dispatches on the numeric type (see the comment above); any other value, including the
        // -1 from getFinalData, does nothing.
        switch (imageType) {
            case 1:
                processLandscapePic(appInfoMap, isCacheUrlForEachImageType, isResetIrrelevantPic);
                break;
            case 2:
                processVerticalPic(appInfoMap, isCacheUrlForEachImageType, isResetIrrelevantPic);
                break;
            case 3:
                processLogo(appInfoMap, isCacheUrlForEachImageType, isResetIrrelevantPic);
                break;
            case 4:
                processLandscapeMinPic(appInfoMap, isCacheUrlForEachImageType, isResetIrrelevantPic);
            default:
                break;
        }
    }

    /**
     * Prefers the entry's own picture and falls back to the app's only when the slot is null. The
     * caller must ensure appInfoMap holds this appID. In single-URL mode the other three slots are
     * cleared afterwards, so only the chosen picture remains.
     */
    private void processLandscapeMinPic(Map<Integer, AppInfoBean> appInfoMap,
                                        boolean isCacheUrlForEachImageType,
                                        boolean isResetIrrelevantPic) {
        if (getLandscapeMinPic() == null) {
            setLandscapeMinPic(appInfoMap.get(getAppID()).getLandscapeMinPic());
        }
        if (getLandscapeMinPic() != null) {
            if (isCacheUrlForEachImageType) {
                getDownloadResourceUrlMap().put(4, getLandscapeMinPic().getUrl());
            } else {
                setDownloadResourceUrl(getLandscapeMinPic().getUrl());
            }
            setMaterialID(getLandscapeMinPic().getMaterialID());
        }
        if (isResetIrrelevantPic) {
            setVerticalPic(null);
            setLandscapePic(null);
            setLogoUrl(null);
        }
    }

    /**
     * Same steps as processLandscapeMinPic, applied to the landscape slot and map key 1.
     */
    private void processLandscapePic(Map<Integer, AppInfoBean> appInfoMap,
                                     boolean isCacheUrlForEachImageType,
                                     boolean isResetIrrelevantPic) {
        if (getLandscapePic() == null) {
            setLandscapePic(appInfoMap.get(getAppID()).getLandscapePic());
        }
        if (getLandscapePic() != null) {
            if (isCacheUrlForEachImageType) {
                getDownloadResourceUrlMap().put(1, getLandscapePic().getUrl());
            } else {
                setDownloadResourceUrl(getLandscapePic().getUrl());
            }
            setMaterialID(getLandscapePic().getMaterialID());
        }
        if (isResetIrrelevantPic) {
            setVerticalPic(null);
            setLandscapeMinPic(null);
            setLogoUrl(null);
        }
    }

    /**
     * Unlike the other three helpers, the logo's materialID is taken only in single-URL mode; in
     * per-type mode materialID keeps whatever an earlier type set.
     */
    private void processLogo(Map<Integer, AppInfoBean> appInfoMap,
                             boolean isCacheUrlForEachImageType,
                             boolean isResetIrrelevantPic) {
        if (getLogoUrl() == null) {
            setLogoUrl(appInfoMap.get(getAppID()).getLogoUrl());
        }
        if (getLogoUrl() != null) {
            if (isCacheUrlForEachImageType) {
                getDownloadResourceUrlMap().put(3, getLogoUrl().getUrl());
            } else {
                setDownloadResourceUrl(getLogoUrl().getUrl());
                setMaterialID(getLogoUrl().getMaterialID());
            }
        }
        if (isResetIrrelevantPic) {
            setVerticalPic(null);
            setLandscapeMinPic(null);
            setLandscapePic(null);
        }
    }

    /**
     * Same steps as processLandscapeMinPic, applied to the vertical slot and map key 2.
     */
    private void processVerticalPic(Map<Integer, AppInfoBean> appInfoMap,
                                    boolean isCacheUrlForEachImageType,
                                    boolean isResetIrrelevantPic) {
        if (getVerticalPic() == null) {
            setVerticalPic(appInfoMap.get(getAppID()).getVerticalPic());
        }
        if (getVerticalPic() != null) {
            if (isCacheUrlForEachImageType) {
                getDownloadResourceUrlMap().put(2, getVerticalPic().getUrl());
            } else {
                setDownloadResourceUrl(getVerticalPic().getUrl());
            }
            setMaterialID(getVerticalPic().getMaterialID());
        }
        if (isResetIrrelevantPic) {
            setLandscapePic(null);
            setLandscapeMinPic(null);
            setLogoUrl(null);
        }
    }

    /**
     * When checks are allowed and no tag is known yet, it asks the market SDK manager again,
     * passing true as an extra argument. mMarketTagNotFetched ends up true only when checks are
     * disallowed and no tag exists. It returns early only for an allowed check that still found no
     * tag. Otherwise handleJumpMarketPackageName runs, and with an empty tag it falls back to the
     * package name.
     */
    public void checkIsJumpMarket() {
        if (Constants.isAllowToCheckMarketInstallInfo) {
            if (TextUtils.isEmpty(mMarketTag)) {
                mMarketTag = BBMarketSDKManager.get().getMarketTag(getUnPublishedMarkets(), true);
                WMRLog.i("WMR_跳转市场", "checkIsJumpMarket 重新重新检测市场");
            }
        }
        mMarketTagNotFetched = !Constants.isAllowToCheckMarketInstallInfo && TextUtils.isEmpty(mMarketTag);

        WMRLog.i("WMR_跳转市场", "checkIsJumpMarket mMarketTagNotFetched：" + mMarketTagNotFetched);

        if (TextUtils.isEmpty(mMarketTag) && Constants.isAllowToCheckMarketInstallInfo) {
            return;
        } else {
            handleJumpMarketPackageName(mMarketTag);
        }
    }

    /**
     * Cache for getRecommendsApkData; once set, packageData is cleared and no longer parsed.
     */
    private RecommendsApkData apkData;
    //#--------------------该应用未上架市场
    private String unPublishedMarkets;
}
