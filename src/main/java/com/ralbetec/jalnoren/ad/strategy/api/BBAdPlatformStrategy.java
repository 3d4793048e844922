/*
 * Static facade between the host app and the ad SDK's managers: it initialises the platform, loads
 * placement configuration (getAds through the request manager, getLastAds from memory, stored
 * preferences or bundled assets), rewrites the loaded placements, applies server-side global
 * switches, and forwards stats, error-collection, download-record and debug-tool calls. On a
 * successful getAds the placements pass through debug printing, we-media id collection, per-unit
 * primeRit assignment and third-party filtering, then global parameter parsing, before the
 * listener receives its maps. Provider-specific calls go through AdProviderLoader and fall back to
 * a default or a no-op when the loaded provider does not implement the expected interface. The
 * class holds no fields; shared state lives in GlobalParam and the singleton managers.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.IAdmobProvider;
import com.ralbetec.jalnoren.ad.core.IErrorCollectionProvider;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.IWeMediaProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdErrorFeatures;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.bean.ConfigSettingInfo;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.bean.SelfMediaAppInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ProcessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UrlParamParser;
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.common.Const;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;
import com.ralbetec.jalnoren.ad.strategy.util.VipDataCheckProcess;
import com.ralbetec.jalnoren.network.ClientRegistry;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBAdPlatformStrategy {

    /**
     * Called from the getAds success path to push we-media placement ids into the provider.
     */
    static void processWeMedia(Context context, AdAllPlacement adAllPlacement) {
        handleWeMedia(context, adAllPlacement);
    }

    static void processAdAllPlacement(Context context, AdAllPlacement adAllPlacement) {
        handleAdAllPlacement(context, adAllPlacement);
    }

    static void printPlacement(AdAllPlacement adAllPlacement) {
        print(adAllPlacement);
    }

    /**
     * 处理数据
     *
     * @param context
     * @param adAllPlacement
     */
    private static void handleAdAllPlacement(Context context, AdAllPlacement adAllPlacement) {
        // A null placement list skips all tracking and unit processing.
        if (adAllPlacement == null || adAllPlacement.getPlaces() == null) {
            return;
        }
        // The try wraps the whole placement loop, so an exception for one placement stops
        // processing of every later placement as well.
        try {
            AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
            // With no AdConfig the flag stays false and third-party units are kept.
            boolean isLimitThirdAd = false;
            if (adConfig != null) {
                isLimitThirdAd = adConfig.isLimitThirdAd();
            }
            // Each non-null placement records a waterfall-init track entry before its units are
            // touched, so the entry is added even if third-party units are removed below.
            for (AdPlacement adPlacement : adAllPlacement.getPlaces()) {
                if (adPlacement != null) {
                    AdTrackInfo adTrackInfo = new AdTrackInfo();
                    adTrackInfo.setPlacementId(adPlacement.getPlacementId());
                    TrackingInfoUtil.setPlacementDataWithAdPlacement(adTrackInfo, adPlacement);
                    AdTrackManager.getInstance(context).addAdTrackInfo(Const.TrackType.AD_WATERFALL_INIT_TYPE, adTrackInfo);
                }
                List<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
                if (adUnitList == null || adUnitList.isEmpty())
                    continue;
                // Maps a CSJ unit's hybrid type, as a string, to the unit id used as primeRit for
                // every CSJ unit of that type in this placement. Example: hybrid type 2 with
                // non-bidding A, then B, and bidding C gives A, B and C all primeRit A; a type
                // with only bidding units D then E gives both D.
                Map<String, String> rewardedMap = new HashMap<>();
                // Non-bidding units are visited first so they claim the slot for their type; the
                // bidding pass only fills types no non-bidding unit has claimed. An empty unit id
                // leaves the slot open, so that unit gets an empty primeRit and the next unit of
                // the type claims the slot.
                for (AdPlacement.AdUnit adUnit : adUnitList) {
                    if (adUnit.getAdProviderType() == AdProviderType.CSJ
                            && adUnit.getBiddingType() != AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                        String rewardedVideoKey = adUnit.getHybridType() + "";

                        if (TextUtils.isEmpty(rewardedMap.get(rewardedVideoKey))) {
                            rewardedMap.put(rewardedVideoKey, adUnit.getUnitId());
                        }
                        adUnit.setPrimeRit(rewardedMap.get(rewardedVideoKey));
                    }
                }

                for (AdPlacement.AdUnit adUnit : adUnitList) {
                    if (adUnit.getAdProviderType() == AdProviderType.CSJ
                            && adUnit.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                        // Same key as the first pass; the map carries over, so a bidding unit
                        // reuses a non-bidding id already chosen for its hybrid type.
                        String rewardedVideoKey = adUnit.getHybridType() + "";
                        if (TextUtils.isEmpty(rewardedMap.get(rewardedVideoKey))) {
                            rewardedMap.put(rewardedVideoKey, adUnit.getUnitId());
                        }
                        adUnit.setPrimeRit(rewardedMap.get(rewardedVideoKey));
                    }
                }

                // When third-party ads are limited, only WEMEDIA and OWN units stay in the list
                // returned by getAdUnitList; null units and units with a null provider type are
                // also left in place. Matches are collected during iteration and removed
                // afterwards with removeAll, so the list is not modified while the iterator walks
                // it.
                if(isLimitThirdAd){
                    //要清除掉三方的配置
                    Iterator<AdPlacement.AdUnit> iterator=adUnitList.iterator();
                    List<AdPlacement.AdUnit>  removeList=new ArrayList<>();
                    while (iterator.hasNext()){
                        AdPlacement.AdUnit adUnit=iterator.next();
                        if(adUnit==null || adUnit.getAdProviderType()==null){
                            continue;
                        }
                        AdProviderType adProviderType=adUnit.getAdProviderType();
                        //排除微媒体和自有
                        if(AdProviderType.WEMEDIA.equals(adProviderType) ||
                                AdProviderType.OWN.equals(adProviderType)){
                            continue;
                        }
                        removeList.add(adUnit);
                    }
                    if(!removeList.isEmpty()) {
                        adUnitList.removeAll(removeList);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理微媒体相关数据
     *
     * @param context
     * @param adAllPlacement
     */
    private static void handleWeMedia(Context context, AdAllPlacement adAllPlacement) {
        try {
            if (adAllPlacement == null) {
                return;
            }
            // Without a loaded IWeMediaProvider nothing is collected and setRequestList is not
            // called.
            IWeMediaProvider iWeMediaProvider = getWeMediaProvider(context);
            if (iWeMediaProvider == null) {
                return;
            }
            CopyOnWriteArrayList<AdPlacement> list = adAllPlacement.getPlaces();
            if (list == null || list.isEmpty()) {
                return;
            }
            Iterator<AdPlacement> iterator = list.iterator();
            ArrayList<Integer> requestList = new ArrayList<>();
            // Each placement adds its id once per WEMEDIA unit it holds, so a placement with two
            // such units appears twice in requestList; placements without WEMEDIA units add
            // nothing.
            while (iterator.hasNext()) {
                AdPlacement adPlacement = iterator.next();
                getWeMediaId(requestList, adPlacement);
            }
            // Called even when no placement had a WEMEDIA unit, in which case the provider
            // receives an empty list.
            iWeMediaProvider.setRequestList(requestList);
        } catch (Exception e) {
            LogUtil.e(()->"BBAdPlatformStrategy handleWeMedia", e);
        }
    }

    /**
     * 获取微媒体广告位信息
     * @param requestList
     * @param adPlacement
     */
    private static void getWeMediaId(List<Integer> requestList, AdPlacement adPlacement) {
        if (adPlacement == null
                || adPlacement.getAdUnitList() == null
                || adPlacement.getAdUnitList().isEmpty()) {
            return;
        }
        List<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
        for (AdPlacement.AdUnit adUnit : adUnitList) {
            if (adUnit == null
                    || adUnit.getAdProviderType() == null
                    || adUnit.getAdProviderType() != AdProviderType.WEMEDIA) {
                continue;
            }
            // The id comes from the placement, not the unit; a non-numeric placement id logs the
            // NumberFormatException and is skipped for this unit while the loop continues.
            try {
                String pId = adPlacement.getPlacementId();
                requestList.add(Integer.parseInt(pId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取微媒体provider
     *
     * @param context
     * @return
     */
    private static IWeMediaProvider getWeMediaProvider(Context context) {
        // Returns the WEMEDIA provider only when it implements IWeMediaProvider; anything else,
        // including null, gives null, which every caller in this class checks before use.
        BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.WEMEDIA);
        if (baseAdProvider instanceof IWeMediaProvider) {
            return (IWeMediaProvider) baseAdProvider;
        }
        return null;
    }

    /**
     * 查询所有DownloadBean
     *
     * @param context
     */
    public static List<AdDownloadBean> queryAllDownloadBean(Context context) {
        // A null context yields an empty list rather than null; otherwise the DAO's list is
        // returned as is.
        if (context == null) {
            return new ArrayList<>();
        }
        return DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAll();
    }

    /**
     * 根据条件查询DownloadBean
     *
     * @param context
     */
    public static AdDownloadBean queryAdDownloadBean(Context context, int type, String downloadUrl, String url) {
        // Null context gives null, the same value a caller must handle for a missing row.
        if (context == null) {
            return null;
        }
        return DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAdDownloadBean(type, downloadUrl, url);
    }

    /**
     * 插入一条DownloadBean
     *
     * @param context
     */
    public static long insertDownloadBean(Context context, int type, String downloadUrl, long lastModify, String name, String key, SystemDownloadBean systemDownloadBean) {
        // A null context returns -1 without touching the database; otherwise the value comes from
        // DownloadDao.insert.
        if (context == null) {
            return -1;
        }
        return DownloadDao.getInstance(BaseDBHelper.getInstance(context)).insert(type, downloadUrl, lastModify, name, key, systemDownloadBean);
    }

    /**
     * 更新一条DownloadBean
     *
     * @param context
     */
    public static void updateAdDownloadBean(Context context, long id, ContentValues contentValues) {
        // This and deleteDownloadBean do nothing when the context is null.
        if (context == null) {
            return;
        }
        DownloadDao.getInstance(BaseDBHelper.getInstance(context)).updateAdDownloadBean(id, contentValues);
    }

    /**
     * 根据条件删除一条DownloadBean
     *
     * @param context
     */
    public static void deleteDownloadBean(Context context, int type, long id) {
        if (context == null) {
            return;
        }
        DownloadDao.getInstance(BaseDBHelper.getInstance(context)).delete(type, id);
    }

    /**
     * 获取广告位可展示次数（天、小时）和展示间隔
     *
     * @param placementID
     * @return
     */
    public static BPlacementConfig getBPlacementConfig(String placementID) {

        // Reads only the cached placement; an id not in the cache yields a BPlacementConfig from
        // the no-argument constructor, with none of the remaining-count fields set here.
        AdPlacement adPlacement = AdPlacementRequestManager.getInstance(BBAdPlatform.getInstance().getContext())
                .getAdPlacementInCache(placementID);
        if (adPlacement == null) {
            return new BPlacementConfig();
        }

        // Impression counts may be missing, in which case both shown counts stay 0 and the
        // remaining counts equal the caps.
        PlacementImpressionBean placementImpressionBean = AdLimitManager.getInstance(BBAdPlatform.getInstance().getContext())
                .getPlacementImpressionInfo(placementID);
        /**
         * 每天展示次数
         */
        int capsByDay=adPlacement.getCapsByDay();
        /**
         * 每小时展示次数
         */
        int capsByHour=adPlacement.getCapsByHour();
        /**
         * 可展示间隔
         */
        int showIntervalLimit = adPlacement.getShowIntervalLimitMs();

        //已展示次数
        int dayShowCount=0,hourShowCount=0;
        // Counts are read once here, so the result is a snapshot and is not updated by later
        // impressions.
        if(placementImpressionBean!=null){
            dayShowCount=placementImpressionBean.dayShowCount;
            hourShowCount=placementImpressionBean.hourShowCount;
        }

        BPlacementConfig bPlacementConfig = new BPlacementConfig(adPlacement);

        //计算天
        if (capsByDay != 0) {
            // A cap of 0 leaves the field from the BPlacementConfig constructor unchanged.
            // Otherwise remaining equals cap minus shown, floored at 0: capsByDay 5 with 3 shown
            // gives 2, and with 7 shown gives 0.
            int canShowTimesByDay = capsByDay > dayShowCount ? capsByDay - dayShowCount : 0;
            bPlacementConfig.canShowTimesByDay =canShowTimesByDay;
        }

        //计算小时
        if(capsByHour != 0) {
            // Same rule per hour: capsByHour 2 with 2 shown gives 0.
            int canShowTimesByHour = capsByHour > hourShowCount ? capsByHour - hourShowCount : 0;
            bPlacementConfig.canShowTimesByHour=canShowTimesByHour;

        }
        if (showIntervalLimit != 0) {
            // For a non-zero interval limit the remaining wait comes from AdShowIntervalManager,
            // using the limit as returned by getShowIntervalLimitMs.
            long restShowInterval = AdShowIntervalManager.getInstance().getRestShowInterval(BBAdPlatform.getInstance().getContext(), placementID, showIntervalLimit);
            bPlacementConfig.canShowByShowInterval = restShowInterval;
        }

        return bPlacementConfig;
    }

    /**
     * 获取自媒体推广应用列表
     *
     * @param context
     */
    public static CopyOnWriteArrayList<SelfMediaAppInfo> getAppInfo(Context context) {
        return AdPlacementRequestManager.getInstance(context).getAppInfo();
    }

    /**
     * 获取配置信息
     *
     * @param context
     * @param adConfigsListener
     */
    public static void getLastAds(Context context, BAdConfigsListener adConfigsListener) {
        // A null context reports activityIsEmpryError through onFail and never reaches the worker
        // thread.
        if (context == null) {
            if (adConfigsListener != null) {
                adConfigsListener.onFail(ErrorCode.getErrorCode(ErrorCode.activityIsEmpryError));
            }
            return;
        }
        // The application context is captured so the posted task keeps no reference to the
        // caller's context object.
        Context _context = context.getApplicationContext();
        LogUtil.i("Test", () -> "getLastAds before postWorkThread");
        // All loading runs in the posted task, and the listener's success is invoked from inside
        // that task rather than posted to the UI thread.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("Test", () -> "getLastAds after postWorkThread");
                VipDataCheckProcess.getInstance().updateVipData();
                Map<Integer, BPlacementConfig> placementMap = new HashMap<>();
                AdPlacementRequestManager adPlacementRequestManager = AdPlacementRequestManager.getInstance(_context);
                //全局配置解析
                CopyOnWriteArrayList<ConfigSettingInfo> configSettingInfoList = adPlacementRequestManager.getConfigInfos();
                if (configSettingInfoList != null && !configSettingInfoList.isEmpty()) {
                    applyConfigInfos(_context, configSettingInfoList);
                }

                ConcurrentHashMap<String, AdPlacement> adPlacementHashMap = adPlacementRequestManager.getAdPlacementHashMap();
                // When the in-memory map is empty, placements come from stored preferences and,
                // failing that, from bundled assets, and the map is read again afterwards. Only
                // global params are applied on this path; the primeRit, third-party filtering and
                // we-media steps that getAds runs are not run here.
                if (adPlacementHashMap.isEmpty()) {
                    AdAllPlacement adAllPlacement = adPlacementRequestManager.getAdAllPlacementFromSP();
                    if (adAllPlacement == null) {
                        adAllPlacement = adPlacementRequestManager.getAdAllPlacementFromAssets();
                    }
                    //处理通用参数
                    applyGlobalParam(_context, adAllPlacement);
                    adPlacementHashMap = adPlacementRequestManager.getAdPlacementHashMap();
                }
                // When the VIP check blocks, placementMap stays empty, yet success is still called
                // with two empty maps.
                boolean isBlockByVip = VipDataCheckProcess.getInstance().checkAdDataForVIPStatusAndReportSharjah(adPlacementHashMap);
                if (!isBlockByVip) { //处于VIP状态 返回空列表
                    if (adPlacementHashMap != null && !adPlacementHashMap.isEmpty()) {
                        Set<String> keys = adPlacementHashMap.keySet();
                        if (keys != null) {
                            for (String id : keys) {
                                if (!TextUtils.isEmpty(id) && adPlacementHashMap.get(id) != null) {
                                    try {
                                        // Keys must parse as int; a non-numeric key is logged and
                                        // skipped. The second map passed to success is always an
                                        // empty TreeMap on this path.
                                        placementMap.put(Integer.parseInt(id), new BPlacementConfig(adPlacementHashMap.get(id)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            }
                        }
                    }
                }
                LogUtil.i("Test", () -> "getLastAds getAdAllPlacement over");
                if (adConfigsListener != null) {
                    LogUtil.i("Test", () -> "getLastAds adConfigsListener success");
                    adConfigsListener.success(placementMap, new TreeMap<>());
                } else {
                    LogUtil.i("SDK", () -> "getLastAds BAdConfigsListener adConfigsListener is null");
                }
            }
        });
    }

    public static int getCrashLatestVerID(Context context) {
        return AdPlacementRequestManager.getInstance(context).getCrashLatestVerID();
    }

    public static String getVersion() {
        return BBAdPlatform.getInstance().getVersion();
    }

    /**
     * Applies server config entries to process-wide settings: each entry's value is parsed as a
     * JSON object and dispatched on its code. Each entry has its own try, so malformed JSON or a
     * missing required key skips only that entry, and unknown codes are ignored. Missing optional
     * keys take org.json defaults: optInt gives 0, optBoolean false, optString an empty string and
     * optDouble NaN.
     */
    private static void globalParamParse(Context context, List<ConfigSettingInfo> configSettingInfoList) {
        if (configSettingInfoList == null || configSettingInfoList.isEmpty()) {
            return;
        }
        try {
            for (ConfigSettingInfo configSettingInfo : configSettingInfoList) {
                String code = configSettingInfo.getConfigCode();
                String value = configSettingInfo.getConfigValue();
                try {
                    if (TextUtils.isEmpty(code) || TextUtils.isEmpty(value)) {
                        continue;
                    }
                    JSONObject jsonObject = new JSONObject(value);
                    // 使用 switch 语句进行分发
                    switch (code) {
                        case "QueryAllPackages":
                            // isAllow must be exactly 1 to enable; any other value or a missing
                            // key disables.
                            GlobalParam.isCollectInstalledAppsEnabled = (jsonObject.optInt("isAllow") == 1);
                            break;
                        case "AdQualitySDKSwitch":
                            GlobalParam.isAdQualitySDKSwitch = (jsonObject.optInt("enable") == 1);
                            break;
                        case "MaterialCollect":
                            // A missing enable gives false and a missing rate gives NaN; both
                            // reach MaterialHelper unchanged.
                            boolean isMaterialCollectSwitch = jsonObject.optBoolean("enable");
                            double materialCollectRate = jsonObject.optDouble("rate");
                            MaterialHelper.setEnable(isMaterialCollectSwitch);
                            MaterialHelper.setRate(materialCollectRate);
                            break;
                        case "PddUrl":
                            String pddUrl = jsonObject.optString("link");
                            // An empty or missing link keeps the previous GlobalParam value
                            // instead of clearing it.
                            if (!TextUtils.isEmpty(pddUrl)) {
                                GlobalParam.pdd_url = pddUrl;
                            }
                            break;
                        case "CsjDisableMultiProcess":
                            //穿山甲是否启动多进程，1=启动。
                            int isMultiProcess = jsonObject.optInt("isMultiProcess");
                            GlobalParam.csj_disable_supportMultiProcess = isMultiProcess == 1;
                            break;
                        case "ThreadPoolOptimize":
                            int maximumPoolSize = jsonObject.optInt("maximumPoolSize");
                            int keepAliveTime = jsonObject.optInt("keepAliveTime");
                            // The pool values are only persisted to preferences under fixed keys;
                            // a missing key stores 0.
                            SPUtil.putInt(context, "babybusadsdk", "maximumPoolSize", maximumPoolSize);
                            SPUtil.putInt(context, "babybusadsdk", "keepAliveTime", keepAliveTime);
                            break;
                        case "BannerIntervalByDisableAutoRefresh": {
                            boolean isEnable = jsonObject.optBoolean("enable");
                            // The JSON key is minute, and its value becomes bannerInvalidMinute.
                            int maxTimes = jsonObject.optInt("minute");
                            GlobalParam.bannerInvalidEnable = isEnable;
                            GlobalParam.bannerInvalidMinute = maxTimes;
                        }
                        break;
                        case "BANNER_DISABLE_RETRY": {
                            // The disable key sets bannerDisableRetry; cooldown becomes 0 when
                            // absent.
                            boolean isEnable = jsonObject.optBoolean("disable");
                            int cooldown = jsonObject.optInt("cooldown");
                            GlobalParam.bannerDisableRetry = isEnable;
                            GlobalParam.bannerRetryCooldown = cooldown;
                        }
                        break;
                        case "INTERSTITIAL_RETRY_NUMBER": {
                            int value1 = jsonObject.optInt("number");
                            GlobalParam.interstitialRetryNumber = value1;
                        }
                        break;
                        case "ErrorInfo_Filter":
                            // The filter list is replaced before the array is read, so a missing
                            // regex_array throws after the swap and leaves the filters empty
                            // rather than keeping the earlier ones.
                            GlobalParam.errorInfoRegexFilters = new CopyOnWriteArrayList<>();
                            JSONArray array = jsonObject.getJSONArray("regex_array");
                            int size = array.length();
                            for (int i = 0; i < size; i++) {
                                GlobalParam.errorInfoRegexFilters.add(array.getString(i));
                            }
                            break;
                        case "adblocksettings"://广告屏蔽接口屏蔽配置
                            // Keys are added into the existing adxApiAdblockSettings map, so keys
                            // from earlier parses remain unless the same key arrives again.
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value1 = jsonObject.getString(key);
                                GlobalParam.adxApiAdblockSettings.put(key, value1);
                            }
                            break;
                        case "BatchSendConfig": {
                            int number = jsonObject.optInt("number");
                            // A missing number sets batchSendMaxCount to 0.
                            GlobalParam.batchSendMaxCount = number;
                        }
                        break;
                        case "CsjGroMoreSwitch": {
                            int enable = jsonObject.optInt("enable");
                            GlobalParam.isGroMoreSwitch = (enable == 1);
                        }
                        break;
                        case "AdHapBlock": {
                            int adHapBlock = jsonObject.optInt("enable");
                            GlobalParam.isAdHapBlock = (adHapBlock == 1);
                        }
                        break;
                        case "AdFuse": {
                            int enable = jsonObject.optInt("enable");
                            int adFuseThreshold = jsonObject.optInt("adFuseThreshold");
                            GlobalParam.isAdFuse = (enable == 1);
                            // A threshold of 0 or below, including a missing key, keeps the
                            // previous adFuseThreshold while the enable flag is still updated.
                            if(adFuseThreshold > 0) {
                                GlobalParam.adFuseThreshold = adFuseThreshold;
                            }
                            break;
                        }
                        case "TrackIDConfig": {
                            //处理 track ID 的有效时间逻辑，非主进程时停止解析其余配置
                            if (!ProcessUtils.isMainProcess(context)) {
                                LogUtil.i(() -> "trackIDValidTime 非主进程不做设置，仅设置一次");
                                return;
                            }
                            int trackIDValidTime = jsonObject.optInt("trackIDValidTime");
                            // The value arrives in minutes and is sent to ClientRegistry in
                            // milliseconds, so 30 becomes 1,800,000; zero, a negative value or one
                            // equal to Const.DEFAULT_TRACK_ID_VALID_TIME leaves the registry
                            // untouched.
                            if (trackIDValidTime > 0 && trackIDValidTime != Const.DEFAULT_TRACK_ID_VALID_TIME) {
                                trackIDValidTime *= 60 * 1000;
                                ClientRegistry.getDefault().setTrackIdValidTime(trackIDValidTime);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param adAllPlacement
     */
    static void applyGlobalParam(Context context, AdAllPlacement adAllPlacement) {
        setGlobalParam(context, adAllPlacement);
    }

    static void applyConfigInfos(Context context, List<ConfigSettingInfo> configInfos) {
        globalParamParse(context, configInfos);
    }

    private static void setGlobalParam(Context context, AdAllPlacement adAllPlacement) {
        // Placements without a config list change nothing; otherwise their entries go through the
        // same parser as applyConfigInfos.
        if (adAllPlacement == null || adAllPlacement.getConfigInfos() == null) {
            return;
        }
        globalParamParse(context, adAllPlacement.getConfigInfos());
    }

    /**
     * Synchronized on the class. config.isDemoMode is the first call, so a null config throws at
     * once and the exception is only logged below.
     */
    public static synchronized void init(final Application application, AdConfig config) {
        try {
            if (config.isDemoMode()) {
                ModuleManager.init(application);
            }
            // The adult flag and product ID are set before BBAdPlatform.init, so they are already
            // in place during that call.
            GlobalParam.isAdult=config.isAdult();

            AdHeader.setProductID(config.getProductId());
            BBAdPlatform.getInstance().init(application, config);

            //Demo模式时可以手动添加头
            if (!TextUtils.isEmpty(config.getHeadInDemoMode())) {
                AdHeader.addDemoHeader(config.getHeadInDemoMode());
            }

            // The database helper is created in every process; the limit and fail managers, stat
            // cleanup and error analysis below run only in the main process.
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseDBHelper.getInstance(application);
                        if (!ProcessUtils.isMainProcess(application)) {
                            return;
                        }
                        AdLimitManager.getInstance(application);
                        AdFailManager.getInstance(application);

                        //记录的sdk版本低于2010001时清空广告上报数据
                        int toolVersionCode = 2041100;
                        // A stored version below 2010001, including the default 0 on a first run,
                        // clears the stat table; the constant is then written, so the clear
                        // happens once per upgrade from such a version.
                        if (SPUtil.getInt(application, "babybusadsdk", "KEY_SDK_VERSION", 0) < 2010001) {
                            AdStatDao.getInstance(BaseDBHelper.getInstance(application)).clean();
                        }
                        SPUtil.putInt(application, "babybusadsdk", "KEY_SDK_VERSION", toolVersionCode);

                        // analyzeAndUpdate repeats its own main-process check, so direct calls
                        // from other processes also do nothing.
                        BBAdPlatformStrategy.analyzeAndUpdate(application);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            if (ProcessUtils.isMainProcess(application)) {
                // In the main process, cleanup of stale limit and fail data is posted with a 7000
                // ms delay and the first stat send is asked to wait 10000 ms.
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        AdLimitManager.getInstance(application).cleanUseLessData();
                        AdFailManager.getInstance(application).cleanUseLessData();
                    }
                }, 7000L);

                //启动后延迟发送上报
                AdStatManager.getInstance().sendAll(application, true, 10000L, null, null, true);
            }
            // Reached in every process whose earlier steps did not throw.
            NetApi.get();
        } catch (Exception e) {
            // Errors are caught as well as Exceptions, so a failure inside init is logged and
            // never thrown to the host app.
            LogUtil.e(()->"BBAdPlatformStrategy init", e);
        } catch (Error e) {
            LogUtil.e(()->"BBAdPlatformStrategy init", e);
        }
    }

    /**
     * 进入home
     */
    public static void onBackground() {
        // Marks the config as in background, notifies the we-media provider only if it has made a
        // request, then sends stats, which only the main process does.
        BBAdPlatform.getInstance().getAdConfig().setInBackground(true);
        IWeMediaProvider iWeMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (iWeMediaProvider != null && iWeMediaProvider.isHasRequest()) {
            iWeMediaProvider.intoBackground();
        }
        BBAdPlatformStrategy.sendDataOnBackground(BBAdPlatform.getInstance().getContext());
    }

    /**
     * 回到前台
     */
    public static void onForeground() {
        // Only the flag is cleared; nothing is sent or notified on return to the foreground.
        BBAdPlatform.getInstance().getAdConfig().setInBackground(false);
    }

    /**
     * Returns false when the platform context is missing or no loaded provider implements
     * IErrorCollectionProvider.
     */
    public static boolean checkErrorRecoverInfo() {
        boolean hasErrorInfoRecover = false;
        Application context = BBAdPlatform.getInstance().getContext();
        if (context != null) {
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ERROR_COLLECTION);
            if (adProvider != null && adProvider instanceof IErrorCollectionProvider) {
                hasErrorInfoRecover = ((IErrorCollectionProvider) adProvider).checkErrorRecoverInfo(context);
            }
        }
        return hasErrorInfoRecover;
    }

    @Deprecated
    private static void deteleOldDatabase(Context context) {
        // Deletes two fixed database names on a worker thread; Errors as well as Exceptions are
        // swallowed.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    context.deleteDatabase("advertisement.db");
                    context.deleteDatabase("advertisement2.db");
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static AdErrorFeatures getAdErrorFeatures(Context context) {
        return AdPlacementRequestManager.getInstance(context).getAdErrorFeatures();
    }

    /**
     * Synchronized so concurrent saves reach the provider one at a time.
     */
    public static synchronized void saveErrorInfo(String sdkVersion, String errorInfo, String className) {
        Application context = BBAdPlatform.getInstance().getContext();
        if (context == null) {
            return;
        }
        // Skipped only when both are empty; either errorInfo or className alone is enough to save.
        if (TextUtils.isEmpty(errorInfo) && TextUtils.isEmpty(className)) {
            return;
        }
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ERROR_COLLECTION);
        if (adProvider != null && adProvider instanceof IErrorCollectionProvider) {
            ((IErrorCollectionProvider) adProvider).saveErrorInfo(context, sdkVersion, errorInfo, className);
        }
    }

    /**
     * Acts only in the main process and only when an IErrorCollectionProvider is loaded.
     */
    public static void analyzeAndUpdate(Context context) {
        if (context == null) {
            return;
        }
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ERROR_COLLECTION);
        if (adProvider != null && adProvider instanceof IErrorCollectionProvider) {
            ((IErrorCollectionProvider) adProvider).analyzeAndUpdate(context);
        }
    }

    /**
     * This and the next three methods share one pattern: delegate to the error-collection
     * provider, and return 0 or false, or do nothing, when the context or provider is missing.
     */
    public static int getAdExceptionCount(AdProviderType adProviderType) {
        Application context = BBAdPlatform.getInstance().getContext();
        if (context != null) {
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ERROR_COLLECTION);
            if (adProvider != null && adProvider instanceof IErrorCollectionProvider) {
                return ((IErrorCollectionProvider) adProvider).getAdExceptionCount(context, adProviderType);
            }
        }
        return 0;
    }

    public static int getAdFuseRecoverCount(AdProviderType adProviderType) {
        Application context = BBAdPlatform.getInstance().getContext();
        if (context != null) {
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ERROR_COLLECTION);
            if (adProvider != null && adProvider instanceof IErrorCollectionProvider) {
                return ((IErrorCollectionProvider) adProvider).getAdFuseRecoverCount(context, adProviderType);
            }
        }
        return 0;
    }

    public static boolean getAdFuseSwitch(AdProviderType adProviderType) {
        Application context = BBAdPlatform.getInstance().getContext();
        if (context != null) {
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ERROR_COLLECTION);
            if (adProvider != null && adProvider instanceof IErrorCollectionProvider) {
                return ((IErrorCollectionProvider) adProvider).getAdFuseSwitch(context, adProviderType);
            }
        }
        return false;
    }

    public static void resetErrorRecoverCount(AdProviderType adProviderType) {
        Application context = BBAdPlatform.getInstance().getContext();
        if (context != null) {
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ERROR_COLLECTION);
            if (adProvider != null && adProvider instanceof IErrorCollectionProvider) {
                ((IErrorCollectionProvider) adProvider).resetErrorRecoverCount(context, adProviderType);
            }
        }
    }

    /**
     * 向Admob注册WebView
     *
     * @param webView
     */
    public static void getAdmobRegisterWebView(WebView webView) {
        // A null WebView returns at once; otherwise it goes to the ADMOB provider only if one
        // implementing IAdmobProvider is loaded.
        if (webView == null) {
            return;
        }
        Application context = BBAdPlatform.getInstance().getContext();
        if (context != null) {
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ADMOB);
            if (adProvider != null && adProvider instanceof IAdmobProvider) {
                ((IAdmobProvider) adProvider).registerWebView(webView);
            }
        }
    }

    /**
     * 获取Admob SDK版本描述，未接入时返回空字符串
     */
    public static String getAdmobSDKVersionDesc() {
        Application context = BBAdPlatform.getInstance().getContext();
        if (context != null) {
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ADMOB);
            if (adProvider != null && adProvider instanceof IAdmobProvider) {
                return ((IAdmobProvider) adProvider).getSDKVersionDesc();
            }
        }
        return "";
    }

    /**
     * Uses SUB_PS_LOAD_WAIT as the strategy; both overloads synchronize on the class.
     */
    public static synchronized void getAds(Context context, BAdConfigsListener adConfigsListener) {
        getAds(context, AdPlacementRequestManager.GetAdsStrategy.SUB_PS_LOAD_WAIT, adConfigsListener);
    }

    /**
     * @param context
     * @param getAdsStrategy          获取广告配置的策略
     * @param bAdConfigsListener
     */
    public static synchronized void getAds(Context context,
                                           AdPlacementRequestManager.GetAdsStrategy getAdsStrategy,
                                           BAdConfigsListener bAdConfigsListener) {
        // A null context reports activityIsEmpryError through onFail.
        if (context == null) {
            if (bAdConfigsListener != null) {
                bAdConfigsListener.onFail(ErrorCode.getErrorCode(ErrorCode.activityIsEmpryError));
            }
            return;
        }
        Context _context = context.getApplicationContext();
        IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder = BBAdPlatform.getInstance().getThirdAnalyticsEventRecorder();
        // VIP data is refreshed before the request starts.
        VipDataCheckProcess.getInstance().updateVipData();
        // On success the steps run in a fixed order: batch interval, debug print, we-media ids,
        // unit processing, global params, then the available-id pair. print sorts unit lists in
        // place, so in debug builds it runs before processAdAllPlacement and decides which unit
        // comes first for each primeRit type.
        AdPlacementRequestManager.getInstance(_context).getAds(getAdsStrategy, new AdPlacementRequestManager.PlacementLoadListener() {
            @Override
            public void success(AdAllPlacement adAllPlacement) {
                //设置批量上报间隔
                AdStatManager.getInstance().setBatchSendInterval(adAllPlacement.getBatchSendInterval());

                //打印策略信息
                if (LogUtil.isDebug()) {
                    BBAdPlatformStrategy.printPlacement(adAllPlacement);
                }

                //微媒体添加配置
                BBAdPlatformStrategy.processWeMedia(_context, adAllPlacement);

                //处理广告位配置
                BBAdPlatformStrategy.processAdAllPlacement(_context, adAllPlacement);

                //处理通用参数
                applyGlobalParam(_context, adAllPlacement);

                // The pair is built after units are filtered and config applied; its two maps
                // reach success through raw casts.
                Pair result = AdPlacementRequestManager.getInstance(_context).getAvailablePlacementIdList(adAllPlacement);
                if (bAdConfigsListener != null) {
                    bAdConfigsListener.success((Map) result.first, (Map) result.second);
                } else {
                    LogUtil.i("SDK", () -> "getAds success BAdConfigsListener adConfigsListener is null");
                }
            }

            // A success arriving after a timeout is ignored here.
            @Override
            public void overTimeSuccess(AdAllPlacement adAllPlacement) {

            }

            @Override
            public void fail(AdError error) {
                if (bAdConfigsListener != null) {
                    bAdConfigsListener.onFail(error);
                } else {
                    LogUtil.i("SDK", () -> "getAds fail BAdConfigsListener adConfigsListener is null");
                }
            }

            @Override
            public void onSpUpdated() {
                // onSpUpdated is posted to the UI thread, while success and fail run on whatever
                // thread the manager calls them from.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bAdConfigsListener != null) {
                            bAdConfigsListener.onSpUpdated();
                        }
                    }
                });
            }
        }, thirdAnalyticsEventRecorder);
    }

    /**
     * 打印广告申请策略
     *
     * @param adAllPlacement
     */
    private static void print(AdAllPlacement adAllPlacement) {
        if (adAllPlacement == null || adAllPlacement.getPlaces() == null) {
            return;
        }
        try {
            List<AdPlacement> list = adAllPlacement.getPlaces();
            // Sorts the placement list in place by numeric id; if either id fails to parse, the
            // pair compares equal and the exception is logged.
            Collections.sort(list, new Comparator<AdPlacement>() {
                @Override
                public int compare(AdPlacement placement1, AdPlacement placement2) {
                    try {
                        int pId1 = Integer.parseInt(placement1.getPlacementId());
                        int pId2 = Integer.parseInt(placement2.getPlacementId());
                        return pId1 - pId2;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
            for (AdPlacement adPlacement : list) {
                if (adPlacement == null) {
                    continue;
                }
                List<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
                if (adUnitList == null || adUnitList.isEmpty()) {
                    continue;
                }
                // Bidding units sort before non-bidding ones, and within each group a higher price
                // comes first. Prices are compared in thousandths truncated to int, so 2.0 against
                // 1.5 gives 500 and puts o2 first, while prices less than 0.001 apart compare
                // equal. A null unit compares equal to anything.
                Collections.sort(adUnitList, new Comparator<AdPlacement.AdUnit>() {
                    @Override
                    public int compare(AdPlacement.AdUnit o1, AdPlacement.AdUnit o2) {
                        if (o1 == null || o2 == null) {
                            return 0;
                        }
                        if (o1.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING && o2.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                            return (int) (o2.getPrice() * 1000 - o1.getPrice() * 1000);
                        }
                        if (o1.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                            return -1;
                        }
                        if (o2.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                            return 1;
                        }
                        return (int) (o2.getPrice() * 1000 - o1.getPrice() * 1000);
                    }
                });
                // Each placement is logged as formatted JSON after its units were sorted.
                LogUtil.iP(adPlacement.getPlacementId(), "Config",
                        () -> "getAds:\n"+JsonUtil.getJsonFormatStringFromObject(adPlacement.toJson()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送统计数据
     *
     * @param context
     * @param sendDataCallback
     */
    public static void sendDataWhenExit(Context context, final ISendDataCallback sendDataCallback) {
        // Outside the main process nothing is sent and the callback fires immediately.
        if (!ProcessUtils.isMainProcess(context)) {
            if (sendDataCallback != null) {
                sendDataCallback.onFinish();
            }
            return;
        }

        IWeMediaProvider iWeMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (iWeMediaProvider != null && iWeMediaProvider.isHasRequest()) {
            // When the we-media provider has made a request, provider exit and stat sending run
            // side by side; a shared one-element counter lets whichever finishes second call the
            // caller's onFinish, once both are done. Without such a provider the caller's callback
            // goes straight to the stat send.
            final int[] isFinishCount = {0};
            final Runnable weMediaCallback = new Runnable() {
                @Override
                public void run() {
                    isFinishCount[0]++;
                    if (isFinishCount[0] == 2) {
                        if (sendDataCallback != null) {
                            sendDataCallback.onFinish();
                        }
                    }
                }
            };
            iWeMediaProvider.exit(weMediaCallback);

            ISendDataCallback sendDataCallback2 = new ISendDataCallback() {
                @Override
                public void onFinish() {
                    isFinishCount[0]++;
                    if (isFinishCount[0] == 2) {
                        if (sendDataCallback != null) {
                            sendDataCallback.onFinish();
                        }
                    }
                }
            };

            AdStatManager.getInstance().sendAllWhenExit(context, sendDataCallback2);
        } else {
            AdStatManager.getInstance().sendAllWhenExit(context, sendDataCallback);
        }
    }

    /**
     * 进入后台时发送统计数据
     */
    public static void sendDataOnBackground(Context context) {
        // Only the main process sends, and no completion callback is passed.
        if(ProcessUtils.isMainProcess(context)){
            AdStatManager.getInstance().sendAllWhenExit(context, null);
        }
    }

    /**
     * 更新个人数据
     *
     * @param enablePersonalData
     */
    public static void updatePersonalData(Context context, boolean enablePersonalData) {
        if (context == null) {
            return;
        }
        Context _context = context.getApplicationContext();
        BBAdPlatform.getInstance().updatePersonalData(_context, enablePersonalData);
    }

    /**
     * 限制性化第三方广告
     */
    public static void updateLimitThirdAd(boolean isLimit){
        BBAdPlatform.getInstance().updateLimitThirdAd(isLimit);
    }

    /**
     * @param isAutoSizeAdaptation
     */
    public static void setAutoSizeAdaptation(boolean isAutoSizeAdaptation) {
        GlobalParam.isAutoSizeAdaptation=isAutoSizeAdaptation;
    }

    public static void resetScreenOrientation(Context context) {
        ViewSizeRulesHelp.resetScreenOrientation(context);
    }

    public static void setAllowToCheckInstallMarketInfo(boolean isAllow) {
        IWeMediaProvider iWeMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (iWeMediaProvider != null) {
            iWeMediaProvider.setAllowToCheckInstallMarketInfo(isAllow);
        }
    }

    @Nullable
    public static StatConst.ShowFailReason getAdFailAppStatReason(@NonNull BBaseAd<?, ?> baseAd) {
        // Null when the ad recorded no reason; otherwise the string is mapped by
        // StatConst.showFailReasonFromString.
        String reason = baseAd.getLastFailAppStatReason();
        if (reason == null) {
            return null;
        }
        return StatConst.showFailReasonFromString(reason);
    }

    /**
     * 获取缓存中广告素材的宽高
     * @param placementId 广告位id
     * @param materialKey 缓存的key
     * @param adNativeBean BAdSDK 封装的广告数据
     * @return 宽度和高度，返回为 (0, 0) 表示无效
     */
    public static Pair<Integer, Integer> getAdMaterialWidthAndHeight(String placementId, String materialKey, AdNativeBean adNativeBean) {
        // Own ads are matched by the material id from their content, other ads by ad id. A null
        // bean gives (0, 0), and an own ad without content passes material id 0, which the next
        // method also turns into (0, 0).
        if (adNativeBean == null) {
            return new Pair<>(0, 0);
        }
        boolean isOwn = adNativeBean.getAdProviderType() == AdProviderType.OWN;
        return getAdMaterialWidthAndHeight(placementId, materialKey, isOwn,
                isOwn && adNativeBean.getContent() != null ? adNativeBean.getContent().getMaterialId() : 0,
                adNativeBean.getAdId());
    }

    /**
     * 获取缓存中广告素材的宽高，自有广告按素材id匹配，其它按广告id匹配
     *
     * @param placementId
     * @param materialKey
     * @param isOwn
     * @param materialId
     * @param adId
     * @return 宽度和高度，返回为 (0, 0) 表示无效
     */
    private static Pair<Integer, Integer> getAdMaterialWidthAndHeight(String placementId, String materialKey,
                                                                      boolean isOwn, int materialId, String adId) {
        // Own ads need a positive material id to match anything.
        if(isOwn && materialId <= 0) {
            return new Pair<>(0, 0);
        }
        int width = 0;
        int height = 0;

        // Only the cache entry for this placement and key is searched; the first matching bean
        // decides the result and later beans are not checked.
        AdCacheBean adCacheBean = AdCacheManager.getInstance().getCache(placementId, materialKey);
        if(adCacheBean != null) {
            List<AdNativeBean> adNativeBeanList=adCacheBean.getAdObjectList();
            if(adNativeBeanList != null && !adNativeBeanList.isEmpty()) {
                for(AdNativeBean adNativeBean:adNativeBeanList) {
                    if(adNativeBean == null) {
                        continue;
                    }

                    if (isOwn) {
                        AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
                        if(adNativeContentBean != null && adNativeContentBean.getMaterialId() == materialId) {
                            // For own video ads the video size is used as is, even when it is 0.
                            if(adNativeContentBean.isHasVideo()) {
                                width = adNativeContentBean.getVideoWidth();
                                height = adNativeContentBean.getVideoHeigth();
                                break;
                            }

                            width = adNativeContentBean.getWidth();
                            height = adNativeContentBean.getHeight();

                            break;
                        }
                    } else {
                        String adNativeBeanAdId = adNativeBean.getAdId();
                        if(!TextUtils.isEmpty(adNativeBeanAdId) && adNativeBeanAdId.equals(adId)) {
                            AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
                            // A matching non-own bean without content ends the search with (0, 0).
                            if(adNativeContentBean == null) {
                                break;
                            }

                            // For non-own video ads each dimension falls back to the static size
                            // when the video value is 0 or less: video 0 x 720 with static 640 x
                            // 360 gives 640 x 720.
                            if(adNativeContentBean.isHasVideo()) {
                                int w = adNativeContentBean.getVideoWidth();
                                int h = adNativeContentBean.getVideoHeigth();
                                if (w <= 0) {
                                    w = adNativeContentBean.getWidth();
                                }
                                width = w;
                                if (h <= 0) {
                                    h = adNativeContentBean.getHeight();
                                }
                                height = h;

                                break;
                            }

                            width = adNativeContentBean.getWidth();
                            height = adNativeContentBean.getHeight();

                            break;
                        }
                    }
                }
            }
        }

        // Stays (0, 0) when no cached bean matched.
        return new Pair<>(width, height);
    }

    /**
     * 记录广告允许曝光时长和实际曝光时长
     * @param placementID 广告位id
     * @param allowTime 允许曝光时长（秒）
     * @param displyTime 实际曝光时长（秒）
     */
    public static void AppStatAdShowTimeAccumulated(int placementID, int allowTime, int displyTime) {
        // One AdTrackInfo is filled with placement data when the placement is cached, then added
        // twice with fillTime changed between the adds: first the allowed time as
        // APP_AD_BANNER_ALLOWED_TIME, then the displayed time as APP_AD_BANNER_SHOWN_TIME.
        AdTrackInfo adTrackInfo = new AdTrackInfo();
        adTrackInfo.setPlacementId(Integer.toString(placementID));

        Application context = BBAdPlatform.getInstance().getContext();

        AdPlacement adPlacement = AdPlacementRequestManager.getInstance(context)
                .getAdPlacementInCache(Integer.toString(placementID));
        if (adPlacement != null) {
            TrackingInfoUtil.setPlacementDataWithAdPlacement(adTrackInfo, adPlacement);
        }

        // Seconds become milliseconds as a long, so 15 becomes 15000; multiplying by 1000L keeps
        // large second counts from overflowing int.
        adTrackInfo.setFillTime(allowTime * 1000L);
        AdTrackManager.getInstance(context).addAdTrackInfo(Const.TrackType.APP_AD_BANNER_ALLOWED_TIME, adTrackInfo);

        LogUtil.iP(Integer.toString(placementID),() -> "AppStat: 记录广告允许曝光时长: " + allowTime + " 秒。");

        adTrackInfo.setFillTime(displyTime *1000L);
        AdTrackManager.getInstance(context).addAdTrackInfo(Const.TrackType.APP_AD_BANNER_SHOWN_TIME, adTrackInfo);

        LogUtil.iP(Integer.toString(placementID),()->"AppStat: 记录广告实际曝光时长: " + displyTime + " 秒。");
    }

    /** 记录广告展示触发时机
     * 如果是广告 未成功展示需要提供 展示失败原因
     * @param placementID 广告位id
     * @param success true 表示成功展示，false 表示未展示成功
     * @param reason 广告展示失败的原因，success 为 true 时不使用
     */
    public static void AppStatEntryAdScene(int placementID, boolean success, StatConst.ShowFailReason reason) {
        // Every call records APP_AD_SHOW_SCENE_REACHED first, then either SHOWED or UNSHOWN for
        // the same placement data.
        AdTrackInfo adTrackInfo = new AdTrackInfo();
        adTrackInfo.setPlacementId(Integer.toString(placementID));

        Application context = BBAdPlatform.getInstance().getContext();

        AdPlacement adPlacement = AdPlacementRequestManager.getInstance(context)
                .getAdPlacementInCache(Integer.toString(placementID));
        if (adPlacement != null) {
            TrackingInfoUtil.setPlacementDataWithAdPlacement(adTrackInfo, adPlacement);
        }

        AdTrackManager.getInstance(context).addAdTrackInfo(Const.TrackType.APP_AD_SHOW_SCENE_REACHED, adTrackInfo);

        LogUtil.iP(Integer.toString(placementID),()-> "AppStat: 触发记录广告允许展示时机");

        if (success) {
            AdTrackManager.getInstance(context).addAdTrackInfo(Const.TrackType.APP_AD_SHOW_SCENE_SHOWED, adTrackInfo);

            LogUtil.iP(Integer.toString(placementID),()-> "AppStat: 触发记录广告成功展示");
        } else {
            // A null reason still records UNSHOWN, just without a reason string; on success the
            // reason is ignored.
            if (reason != null) {
                adTrackInfo.setAppStatShowSceneReason(reason.toString());
            }

            AdTrackManager.getInstance(context).addAdTrackInfo(Const.TrackType.APP_AD_SHOW_SCENE_UNSHOWN, adTrackInfo);

            LogUtil.iP(Integer.toString(placementID),()-> "AppStat: 触发记录广告展示失败：" + reason);
        }
    }

    public static void startAdTools(Context context, AdProviderType adProviderType) {
        // Null arguments or a non-debug log level make this a no-op.
        if (adProviderType == null || context == null) {
            return;
        }
        if(!LogUtil.isDebug()) {
            return;
        }
        // This log line is written before any tool opens, for every provider type.
        LogUtil.e(() ->"需要初始化"+ adProviderType.getName()+"SDK后才能进入");
        if (adProviderType == AdProviderType.CSJ) {
            //穿山甲
            try {
                // The tool activity is loaded by class name, so a missing class throws and is
                // logged instead of breaking the build; FLAG_ACTIVITY_NEW_TASK lets a non-Activity
                // context start it.
                final ClassLoader classLoader = context.getClassLoader();
                Class<?> cls = classLoader.loadClass("com.bytedance.tools.ui.ToolsActivity");
                Intent intent = new Intent(context, cls);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(()->"未接入穿山甲自测工具", e);
            }
        } else if (adProviderType == AdProviderType.GDT) {
            //广点通
            try {
                final ClassLoader classLoader = context.getClassLoader();
                Class<?> cls = classLoader.loadClass("com.qq.e.union.tools.ToolsActivity");
                Intent intent = new Intent(context, cls);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(()->"未接入广点通自测工具", e);
            }
        } else if (adProviderType == AdProviderType.GROMORE) {
            //gromore
            try {
                // The static start method takes an Activity and is given this context, so a
                // context that is not an Activity fails in invoke and the failure is logged.
                Class<?> clazz = Class.forName("com.bytedance.tools.util.ToolsUtil");
                Method method = clazz.getMethod("start", Activity.class);
                method.invoke(null, context);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(()->"未接入GROMORE自测工具", e);
            }
        } else if (adProviderType == AdProviderType.TOPON) {
            openToponDebugTools();
        } else {
            // Other provider types only log that no tool exists; adProviderType cannot be null
            // here after the first check.
            LogUtil.e(() ->  (adProviderType != null ? adProviderType.getName() : "") + " 没有自测工具");
        }
    }

    public static void openToponDebugTools() {
        // Opens the debugger UI by reflection only when the config reports the TOPON test suite as
        // active; otherwise it only logs.
        AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
        boolean isVersionTest = adConfig.getCurrentTestSuiteStatus(AdProviderType.TOPON);
        if (isVersionTest) {
            try {
                //版本测试
                Class cls = Class.forName("com.anythink.debug.api.ATDebuggerUITest");
                Method method1 = cls.getDeclaredMethod("showDebuggerUI", new Class[]{Context.class, String.class});
                method1.invoke(null, BBAdPlatform.getInstance().getContext(), "YOUR_TOPON_DEBUG_KEY");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(()->"未接入ATDebuggerUITest工具", e);
            }
        } else {
            LogUtil.e(() ->"未接入启动Topon Debug工具");
        }
    }

    /**
     *
     * @param link
     * @return true 表示不需要继续执行其它逻辑，false 表示继续其它逻辑
     */
    public static boolean parseLinkInfoToIntercept(String link) {
        // An empty link returns false before the tracking registry sees it.
        if (TextUtils.isEmpty(link)) {
            return false;
        }

        //埋点的参数
        ClientRegistry.getDefault().parseLinkParams(link);
        // The tracking registry has already parsed the link regardless of the outcome; only these
        // four parameters are extracted here.
        Set<String> keys = new HashSet<>();
        keys.add("action");
        keys.add("blockID");
        keys.add("blockType");
        keys.add("recommendID");
        Map<String, String> paramMap = UrlParamParser.parseUrlParamsWithFilter(link, keys);
        // No recognised parameter, no loaded we-media provider, or an action other than boxPromote
        // (compared ignoring case) each return false so the caller continues.
        if(paramMap.isEmpty()) {
            return false;
        }

        IWeMediaProvider iWeMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (iWeMediaProvider == null) {
            return false;
        }

        String action=paramMap.get("action");
        if(!"boxPromote".equalsIgnoreCase(action)) {
            return false;
        }

        String blockID = paramMap.get("blockID");
        // A missing or unparseable id falls back to 0, which the check below treats as invalid.
        int blockIDInt = 0;
        if (!TextUtils.isEmpty(blockID)) {
            try {
                blockIDInt = Integer.parseInt(blockID);
            } catch(NumberFormatException e) {
                blockIDInt = 0;
            }
        }
        String blockType = paramMap.get("blockType");

        String recommendID = paramMap.get("recommendID");
        int recommendIDInt = 0;
        if (!TextUtils.isEmpty(recommendID)) {
            try {
                recommendIDInt = Integer.parseInt(recommendID);
            } catch(NumberFormatException e) {
                recommendIDInt = 0;
            }
        }

        // All three are required: action=boxPromote, blockID=12, blockType=app, recommendID=34
        // calls requestBlockRecommend(12, "app", 34) and returns true, while blockID=abc becomes 0
        // and returns false.
        if(blockIDInt == 0 || TextUtils.isEmpty(blockType) || recommendIDInt == 0) {
            return false;
        }

        iWeMediaProvider.requestBlockRecommend(blockIDInt, blockType, recommendIDInt);

        return true;
    }

    public static void weMediaAdTipMarginBottom(float marginBottom) {
        // This and the following we-media helpers only forward to the provider and do nothing when
        // it is not loaded.
        IWeMediaProvider iWeMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (iWeMediaProvider != null) {
            iWeMediaProvider.adTipMarginBottom(marginBottom);
        }
    }

    public static void weMediaClick(String appKey, AdNativeContentBean.IWeMediaClickCallback callback) {
        // isForce defaults to false.
        weMediaClick(appKey, false, callback);
    }

    public static void weMediaClick(String appKey, boolean isForce, AdNativeContentBean.IWeMediaClickCallback callback) {
        IWeMediaProvider iWeMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (iWeMediaProvider != null) {
            iWeMediaProvider.clickApp(appKey, isForce, callback);
        }
    }

    public static void weMediaForceUploadAnalysis() {
        IWeMediaProvider iWeMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (iWeMediaProvider != null) {
            iWeMediaProvider.forceUploadAnalysis();
        }
    }

    public static void weMediaShow(String appKey) {
        IWeMediaProvider iWeMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (iWeMediaProvider != null) {
            iWeMediaProvider.exposureApp(appKey);
        }
    }
}
