/*
 * Loads the ad placement configuration and keeps it in three places: a JSON string in shared
 * preferences, an in-memory map keyed by placement id, and an encrypted asset file used as a
 * fallback. getAds reads the stored copy on a worker thread and falls back to the asset. Then, on
 * the UI thread, the main process asks NetManager for a fresh copy when the network is up. A fresh
 * copy is normalised by handleAllPlacement, cached in memory, announced to one-shot observers and
 * written back to preferences. The result reaches the PlacementLoadListener from a worker thread.
 * Each successful read from preferences or assets also rebuilds the in-memory map.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdErrorFeatures;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.bean.ConfigSettingInfo;
import com.ralbetec.jalnoren.ad.core.bean.SelfMediaAppInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.ConvertUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.FileUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.ProcessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdMemoryLimitManager;
import com.ralbetec.jalnoren.ad.strategy.server.NetManager;
import com.ralbetec.jalnoren.ad.strategy.util.VipDataCheckProcess;
import com.ralbetec.jalnoren.network.encrypt.Md5Util;

import java.util.concurrent.ConcurrentHashMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Process-wide singleton, so all callers share one placement map, one observer list and one
 * hasReturnResult flag.
 */
public class AdPlacementRequestManager {

    /**
     * Created by the first getInstance call with that call's Context; a Context passed to later
     * calls is ignored.
     */
    private static AdPlacementRequestManager mInstance;

    private Context mContext;

    /**
     * Cleared at the start of each getAds UI step and set to true only just before a listener
     * receives success, so it reads true only after a config was delivered for the latest request.
     */
    private volatile boolean hasReturnResult = false;

    /**
     * The whole config is stored as one JSON string under this key; an empty value is treated by
     * getAdAllPlacementFromSP as no stored config.
     */
    private final String SP_ALL_PLACEMENT_KEY = "ALL_PLACEMENT_KEY";

    private static final String TAG = "Config";

    /**
     * Placement id to placement for the config most recently read or fetched; rebuilt by
     * saveAllPlacementToMemory, emptied by clearAdPlacement and read directly by
     * getAdPlacementInCache.
     */
    private ConcurrentHashMap<String, AdPlacement> adPlacementHashMap = new ConcurrentHashMap<>();

    /**
     * SUB_PS_LOAD_WAIT lets a non-main process with no stored config wait five seconds and read
     * preferences once more, for the case where the main process is still writing it;
     * SUB_PS_LOAD_IMMEDIATE_LOCAL skips that wait and goes straight to the asset fallback.
     */
    public enum GetAdsStrategy {
        SUB_PS_LOAD_WAIT,
        SUB_PS_LOAD_IMMEDIATE_LOCAL,
    }

    private AdPlacementRequestManager(Context context) {
        mContext = context;
    }

    /**
     * The method is already synchronized, so the inner null check runs under the class lock as
     * well and at most one instance is ever built.
     */
    public static synchronized AdPlacementRequestManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AdPlacementRequestManager.class) {
                if (mInstance == null) {
                    mInstance = new AdPlacementRequestManager(context);
                }
            }
        }
        return mInstance;
    }


    /**
     * One-shot observers: they run only when a fresh network config has been put into memory, and
     * are removed after running or when any result is delivered to the listener.
     */
    private CopyOnWriteArrayList<Runnable> mPlacementObserver = new CopyOnWriteArrayList<>();

    /**
     * 添加观察者
     */
    public void addObserver(Runnable runnable) {
        // Registering the same Runnable twice has no effect, because contains uses equals.
        if (runnable != null && !mPlacementObserver.contains(runnable)) {
            mPlacementObserver.add(runnable);
        }
    }

    /**
     * 通知所有的观察者
     */
    public void notifyObservers() {
        // CopyOnWriteArrayList iterates a snapshot, so removing each observer after it runs does
        // not disturb the loop; observers added during the loop are not run in this pass.
        for (Runnable runnable : mPlacementObserver) {
            if (runnable != null) {
                runnable.run();
                deleteObserver(runnable);
            }
        }
    }

    /**
     * Uses SUB_PS_LOAD_WAIT, so a non-main process with no stored config may block a worker thread
     * for five seconds before falling back to the asset.
     */
    public void getAds(final PlacementLoadListener listener, final IThirdAnalyticsEventRecorder recorder) {
        getAds(GetAdsStrategy.SUB_PS_LOAD_WAIT, listener, recorder);
    }

    /**
     * 请求广告配置下发，并缓存到sp。
     */
    public void getAds(final GetAdsStrategy strategy, final PlacementLoadListener listener, final IThirdAnalyticsEventRecorder recorder) {
        // The work runs in three hops: a worker thread reads preferences or assets, the UI thread
        // decides whether to fetch, and processResult hands the outcome back to a worker thread
        // for the listener.
        ThreadHelper.postWorkThread(new Runnable() {

            final int SUCCESS_NEWEST_CACHE = 1; //直接成功（最新缓存）

            final int SUCCESS_LAST_CACHE = 2;  //直接成功（上次缓存）

            final int SUCCESS_LOCAL_CACHE = 3;  //直接成功（本地配置）

            final int FAILED_CACHE = -1;  //直接失败

            // Status tells analyzeCallback where the delivered config came from. For example, a
            // stored config sets it to SUCCESS_LAST_CACHE (2), and a later valid network response
            // raises it to SUCCESS_NEWEST_CACHE (1); a network failure keeps 2.
            int status = SUCCESS_LOCAL_CACHE;  //初始为SUCCESS_LOCAL_CACHE，一旦网络请求成功就变为SUCCESS_NEWEST_CACHE

            @Override
            public void run() {
                // Reading preferences also rebuilds the in-memory placement map as a side effect.
                AdAllPlacement oldStrategy = AdPlacementRequestManager.getInstance(mContext).getAdAllPlacementFromSP();
                //非主进程未读到配置时，延时后再读取一次
                if (oldStrategy == null
                        && !ProcessUtils.isMainProcess(BBAdPlatform.getInstance().getContext())
                        && strategy == GetAdsStrategy.SUB_PS_LOAD_WAIT) {
                    try {
                        LogUtil.e(() -> "\u975e\u4e3b\u8fdb\u7a0b\uff0c\u672a\u83b7\u53d6\u5230\u914d\u7f6e\u3002\u53ef\u80fd\u662f\u9996\u6b21\u542f\u52a8\uff0c\u4e0e\u4e3b\u8fdb\u7a0b\u540c\u65f6\u542f\u52a8\u9020\u6210\uff0c\u7ebf\u7a0b\u5ef6\u8fdf5\u79d2\u540e\u518d\u6b21\u8bfb\u53d6");
                        // Blocks this worker thread for 5000 ms, giving the main process time to
                        // save its first config before the single re-read below.
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    oldStrategy = AdPlacementRequestManager.getInstance(mContext).getAdAllPlacementFromSP();
                }

                // With no stored config the encrypted asset is used; status already holds
                // SUCCESS_LOCAL_CACHE, so the branch below leaves it unchanged either way.
                if (oldStrategy == null) {
                    //之前没有sp缓存，使用本地资源方案
                    oldStrategy = AdPlacementRequestManager.getInstance(mContext).getAdAllPlacementFromAssets();
                    if (oldStrategy != null && oldStrategy.getTrafficPlatFormID() != 0) {
                        status = SUCCESS_LOCAL_CACHE;
                    }
                } else {
                    // A stored config is reported as SUCCESS_LAST_CACHE unless a network fetch
                    // later replaces it.
                    status = SUCCESS_LAST_CACHE;
                }

                // Effectively final copy so the UI-thread runnable and network callback can
                // capture the fallback config.
                final AdAllPlacement finalOldStrategy = oldStrategy;

                ThreadHelper.postUiThread(new Runnable() {

                    // Logs the no-cache event and delivers a null config, which processResult
                    // turns into listener.fail.
                    private void fail() {
                        analyzeCallback(FAILED_CACHE);
                        processResult(null);

                    }

                    private void success(AdAllPlacement allPlacement, int status_success) {
                        analyzeCallback(status_success);
                        processResult(allPlacement);
                    }

                    @Override
                    public void run() {
                        // Reset before any outcome, so a previous request's true value does not
                        // outlive a new request.
                        hasReturnResult = false;
                        // Non-main processes never hit the network; they deliver whatever the
                        // worker step found, or fail.
                        if (!ProcessUtils.isMainProcess(BBAdPlatform.getInstance().getContext())) {
                            if (finalOldStrategy != null) {
                                LogUtil.i(TAG, () -> "!ProcessUtils.isMainProcess() success :" + JsonUtil.toJson(finalOldStrategy));
                                success(finalOldStrategy, status);
                            } else {
                                LogUtil.i(TAG, () -> "!ProcessUtils.isMainProcess() fail");
                                fail();
                            }
                            return;
                        }
                        // Offline, the worker step's config (stored or asset) is delivered without
                        // a fetch.
                        if (!NetworkUtils.isNetActive()) {
                            if (finalOldStrategy != null) {
                                success(finalOldStrategy, status);
                            } else {
                                fail();
                            }
                            return;
                        }

                        if (recorder != null) {
                            recorder.logEvent("AD_REQUEST_0B9302022AA");
                        }
                        // Always true here, since non-main processes returned above; tracking code
                        // 0 marks the start of a fetch.
                        if (ProcessUtils.isMainProcess(BBAdPlatform.getInstance().getContext())) {
                            AdStatManager.getInstance().addAdTrackingInfoFromGetAds(0);
                        }

                        NetManager.getInstance().getAds(recorder, new NetManager.IGetPlacesCallback() {
                            @Override
                            public void onFail(String errorMessage) {//获取配置出错那么使用缓存数据
                                // Tracking code 2 marks a failed fetch; the captured fallback
                                // config is then delivered with its earlier status.
                                LogUtil.i(TAG, () -> "getAds onFail" + errorMessage);

                                if (ProcessUtils.isMainProcess(BBAdPlatform.getInstance().getContext())) {
                                    AdStatManager.getInstance().addAdTrackingInfoFromGetAds(2);
                                }
                                if (recorder != null) {
                                    recorder.logEvent("AD_REQUEST_FAIL_0B9302022AC");
                                }
                                if (finalOldStrategy != null) {
                                    success(finalOldStrategy, status);
                                } else {
                                    fail();
                                }
                            }

                            @Override
                            public void onSuccess(AdPlacementResponse allPlacementResponse) {
                                LogUtil.i(TAG, () -> "getAds onSuccess");
                                AdAllPlacement allPlacement = null;
                                // A response with no data counts as a failed fetch: status is left
                                // unchanged and the fallback config, if any, is delivered.
                                if (allPlacementResponse != null && allPlacementResponse.getData() != null) {
                                    if (recorder != null) {
                                        recorder.logEvent("AD_REQUEST_SUCCESS_0B9302022AB");
                                    }
                                    status = SUCCESS_NEWEST_CACHE;
                                    if (ProcessUtils.isMainProcess(BBAdPlatform.getInstance().getContext())) {
                                        AdStatManager.getInstance().addAdTrackingInfoFromGetAds(1);
                                    }
                                    // The memory limit counters are reset only when a fresh config
                                    // has arrived.
                                    AdMemoryLimitManager.getInstance().reset();
                                    allPlacement = allPlacementResponse.getData();

                                    // Order matters: unit fields are derived before the config is
                                    // cached, observers run only after the map holds the new
                                    // placements, and the preferences write comes after, so
                                    // observers do not wait on storage.
                                    handleAllPlacement(allPlacement);

                                    //保存到内存
                                    saveAllPlacementToMemory(allPlacement);

                                    //通知观察者
                                    notifyObservers();

                                    //保存到SP
                                    saveAllPlacementToSP(mContext, allPlacement);

                                    //更新了sp，通知外面一声
                                    if (listener != null) {
                                        // Called on the UI thread before success, which is
                                        // delivered later from a worker thread.
                                        listener.onSpUpdated();
                                    }
                                } else {
                                    if (recorder != null) {
                                        recorder.logEvent("AD_REQUEST_FAIL_0B9302022AC");
                                    }
                                }
                                // allPlacement is non-null only when the response carried data, so
                                // a fresh config always wins over the fallback.
                                if (allPlacement != null) {
                                    success(allPlacement, status);
                                } else {
                                    if (finalOldStrategy != null) {
                                        success(finalOldStrategy, status);
                                    } else {
                                        fail();
                                    }
                                }
                            }
                        });
                    }

                    // Only the main process with a recorder logs the source event; a status of
                    // FAILED_CACHE (-1), or any other value not matched above, falls to the final
                    // branch.
                    private void analyzeCallback(int statusFrom) {
                        if (ProcessUtils.isMainProcess(BBAdPlatform.getInstance().getContext())) {
                            if (recorder == null) {
                                return;
                            }
                            if (statusFrom == SUCCESS_NEWEST_CACHE) {
                                recorder.logEvent("AD_NEWEST_CACHE_0B9302022AD");
                            } else if (statusFrom == SUCCESS_LAST_CACHE) {
                                recorder.logEvent("AD_LAST_CACHE_0B9302022AE");
                            } else if (statusFrom == SUCCESS_LOCAL_CACHE) {
                                recorder.logEvent("AD_LOCAL_CACHE_0B9302022AF");
                            } else {
                                recorder.logEvent("AD_NONE_CACHE_0B9302022AG");
                            }
                        }
                    }

                    // Observers still pending at this point, for example on cache, offline or
                    // failure paths, are dropped before the listener is told the outcome, so they
                    // never run for this request.
                    private void processResult(final AdAllPlacement allPlacement) {
                        ThreadHelper.postWorkThread(new Runnable() {
                            @Override
                            public void run() {
                                cleanObserver();
                                if (listener != null) {
                                    if (allPlacement == null) {
                                        listener.fail(ErrorCode.getErrorCode(ErrorCode.requestAdConfigFail));
                                    } else {
                                        hasReturnResult = true;
                                        listener.success(allPlacement);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The listener's success and fail are called from a worker thread and onSpUpdated from the UI
     * thread; overTimeSuccess is never called by this class.
     */
    public interface PlacementLoadListener {
        //成功获取配置
        void success(AdAllPlacement allPlacement);

        //配置超时下发
        void overTimeSuccess(AdAllPlacement allPlacement);

        //配置下发并且保存到sp之后回调
        void onSpUpdated();

        //未加载出配置
        void fail(AdError adError);
    }

    /**
     * Reads the bundled config file, Base64-decodes and AES-decrypts it, and parses its data
     * object. The parsed config is normalised with handleAllPlacement and cached in memory.
     * Returns null when the file is empty, the data object is missing, or any step throws.
     */
    public AdAllPlacement getAdAllPlacementFromAssets() {
        try {
            String allPlacementStr = FileUtil.readStringFromAssets(mContext, "AdsConfig_Oversea.json");
            String allPlacementJsonBodyStr = "";
            //aes解密
            if (!TextUtils.isEmpty(allPlacementStr)) {
                String allPlacementStrAES = new String(EncryptUtils.decryptBase64AES(
                        allPlacementStr.getBytes(), "d87f06b7ed68ef85".getBytes(), "AES/ECB/PKCS5Padding", null));
                allPlacementJsonBodyStr = allPlacementStrAES;

                String finalAllPlacementJsonBodyStr = allPlacementJsonBodyStr;
                LogUtil.e(TAG, () -> "local config:" + finalAllPlacementJsonBodyStr);
            }
            if (!TextUtils.isEmpty(allPlacementJsonBodyStr)) {
                // The decrypted JSON wraps the config in a data field; only that object is mapped
                // to AdAllPlacement.
                JSONObject jsonObject = new JSONObject(allPlacementJsonBodyStr).optJSONObject("data");
                if (jsonObject != null) {
                    AdAllPlacement allPlacement = JsonUtil.fromJson(jsonObject.toString(),
                            new TypeToken<AdAllPlacement>() {
                            }.getType());

                    handleAllPlacement(allPlacement);

                    //保存到内存
                    saveAllPlacementToMemory(allPlacement);
                    return allPlacement;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This and the getters below parse preferences on every call, so each call also rebuilds the
     * in-memory map. They return null, or 0 for getCrashLatestVerID, when nothing is stored.
     */
    public AdErrorFeatures getAdErrorFeatures() {
        AdAllPlacement allPlacement = getAdAllPlacementFromSP();
        if (allPlacement != null) {
            return allPlacement.getAdErrorFeatures();
        }
        return null;
    }

    /**
     * Returns the live map, not a copy, so callers see later rebuilds and can modify it.
     */
    public ConcurrentHashMap<String, AdPlacement> getAdPlacementHashMap() {
        return adPlacementHashMap;
    }

    public AdPlacement getAdPlacementInCache(String placementId) {
        return adPlacementHashMap.get(placementId);
    }

    public int getCrashLatestVerID() {
        AdAllPlacement allPlacement = getAdAllPlacementFromSP();
        if (allPlacement != null) {
            return allPlacement.getCrashLatestVerID();
        }
        return 0;
    }

    public CopyOnWriteArrayList<ConfigSettingInfo> getConfigInfos() {
        AdAllPlacement allPlacement = getAdAllPlacementFromSP();
        if (allPlacement != null) {
            return allPlacement.getConfigInfos();
        }
        return null;
    }

    public CopyOnWriteArrayList<SelfMediaAppInfo> getAppInfo() {
        AdAllPlacement allPlacement = getAdAllPlacementFromSP();
        if (allPlacement != null) {
            return allPlacement.getAppInfoList();
        }
        return null;
    }

    /**
     * Returns null for an empty value or a parse error. Because the config stored from the network
     * was passed through handleAllPlacement before saving, its derived unit fields come back with
     * it.
     */
    public AdAllPlacement getAdAllPlacementFromSP() {
        try {
            String allPlacementStr = SPUtil.getString(mContext, "babybusadsdk",
                    SP_ALL_PLACEMENT_KEY, "");
            if (!TextUtils.isEmpty(allPlacementStr)) {
                LogUtil.i(TAG, () -> "getAdAllPlacementFromSP:" + allPlacementStr);
                AdAllPlacement allPlacement = JsonUtil.fromJson(allPlacementStr, new TypeToken<AdAllPlacement>() {
                }.getType());

                //保存到内存
                saveAllPlacementToMemory(allPlacement);
                return allPlacement;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Serialises the whole config to JSON and stores it through putStringCritical under the shared
     * key; failures are only printed.
     */
    public void saveAllPlacementToSP(Context context, AdAllPlacement allPlacement) {
        try {
            String allPlacementStr = JsonUtil.toJson(allPlacement);
            SPUtil.putStringCritical(context, "babybusadsdk",
                    SP_ALL_PLACEMENT_KEY, allPlacementStr);
            String finalAllPlacementStr = allPlacementStr;
            LogUtil.i(TAG, () -> "saveAllPlacementToSP:" + finalAllPlacementStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the new entries, then drops ids not in this config, so the map holds only this config's
     * placements; entries with null or empty ids are skipped, and a repeated id keeps the last one.
     */
    private void saveAllPlacementToMemory(AdAllPlacement allPlacement) {
        Map<String, AdPlacement> newPlacements = new HashMap<>();
        List<AdPlacement> placements = allPlacement.getPlaces();
        if (placements != null && !placements.isEmpty()) {
            for (AdPlacement adPlacement : placements) {
                if (adPlacement != null) {
                    String placementId = adPlacement.getPlacementId();
                    if (!TextUtils.isEmpty(placementId)) {
                        newPlacements.put(placementId, adPlacement);
                    }
                }
            }
        }
        // Example: with the map holding ids 1 and 2 and a new config holding 2 and 3, putAll gives
        // 1, 2 and 3, then retainAll leaves 2 and 3; the entry for 2 now points to the new object.
        adPlacementHashMap.putAll(newPlacements);
        adPlacementHashMap.keySet().retainAll(newPlacements.keySet());
    }

    /**
     * Stores an empty string instead of removing the key; getAdAllPlacementFromSP treats that as
     * no config, so the next getAds falls back to the asset.
     */
    public void cleanAllPlacementForSP(Context context) {
        try {
            SPUtil.putString(context, "babybusadsdk", SP_ALL_PLACEMENT_KEY, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every registered observer without running it.
     */
    public void cleanObserver() {
        if (mPlacementObserver != null && !mPlacementObserver.isEmpty()) {
            for (Runnable runnable : mPlacementObserver) {
                if (runnable != null) {
                    deleteObserver(runnable);
                }
            }
        }
    }

    public void clearAdPlacement() {
        if (adPlacementHashMap != null) {
            adPlacementHashMap.clear();
        }
    }

    public boolean isHasReturnResult() {
        return hasReturnResult;
    }

    /**
     * Helper: 处理allPlacement更新属性后的内容
     */
    public void handleAllPlacement(final AdAllPlacement allPlacement) {
        List<AdPlacement> placements = allPlacement.getPlaces();
        if (placements != null && !placements.isEmpty()) {
            for (AdPlacement adPlacement : placements) {
                //传递一下trafficPlatFormID字段
                adPlacement.setTrafficPlatFormID(allPlacement.getTrafficPlatFormID());

                boolean isExistGroMoreAd = false;
                boolean isExistDeviceAdSourceEcpmAd = false;

                List<AdPlacement.AdUnit> adUnits = adPlacement.getAdUnitList();
                // Placements without units skip the flag update at the end, so their GroMore and
                // device eCPM flags keep whatever value they already had.
                if (adUnits == null || adUnits.isEmpty()) {
                    continue;
                }

                for (AdPlacement.AdUnit adUnit : adUnits) {
                    if (adUnit == null) {
                        continue;
                    }

                    adUnit.setPlacementId(adPlacement.getPlacementId());

                    // Provider type is derived from the advertiser id and must be set before the
                    // hybrid type and the provider checks below, which read it.
                    adUnit.setAdProviderType(ConvertUtil.convertAdVertiserIdToAdProviderType(adUnit.getAdVertiserID()));

                    adUnit.setHybridType(ConvertUtil.convertStyleIdToHybridType(adUnit.getAdProviderType(),
                            adPlacement.getFormat(), adUnit.getStyleID()));

                    // Only non-bidding ADMOB units with device eCPM set mark the placement;
                    // bidding ones are ignored.
                    if (adUnit.getAdProviderType() == AdProviderType.ADMOB &&
                            adUnit.isDeviceAdSourceEcpm() && !adUnit.isBidding()) {
                        isExistDeviceAdSourceEcpmAd = true;
                    }

                    if (adUnit.getAdProviderType() == AdProviderType.GROMORE) {
                        isExistGroMoreAd = true;
                    }

                    if (AdProviderType.OWN == adUnit.getAdProviderType()) {
                        List<AdPlacement.AdUnit.AdOwnData> adOwnDataList = adUnit.getAdOwnDataList();
                        if (adOwnDataList == null || adOwnDataList.isEmpty()) {
                            // With no own data the id comes from a random UUID, so it differs on
                            // every run; otherwise it is the first 5 hex characters of the MD5 of
                            // the JSON-serialised data, stable for the same data.
                            adUnit.setUnitId(Md5Util.md5String(UUID.randomUUID().toString()).substring(0, 5));
                        } else {
                            adUnit.setUnitId(Md5Util.md5String(JsonUtil.toJson(adOwnDataList)).substring(0, 5));
                        }
                        //此处设置一天的缓存保底
                        adUnit.setCacheTime(24 * 60);
                    } else if (AdProviderType.WEMEDIA == adUnit.getAdProviderType()) {
                        // The id depends on the unit's toString output, so it changes whenever
                        // that output changes.
                        adUnit.setUnitId(Md5Util.md5String(adUnit.toString()).substring(0, 5));
                        //此处设置一天的缓存保底
                        adUnit.setCacheTime(24 * 60);
                    }
                }

                adPlacement.setExistGroMoreAd(isExistGroMoreAd);
                adPlacement.setExistDeviceAdSourceEcpmAd(isExistDeviceAdSourceEcpmAd);
            }
        }
    }

    /**
     * 为了初始化一些参数，默认全部初始化
     */
    public Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> getAvailablePlacementIdList(AdAllPlacement allPlacement) {
        Map<Integer, BPlacementConfig> bPlacementConfigMap = new TreeMap<>();
        Map<Integer, AdPlacement> adPlacementMap = new TreeMap<>();
        if (allPlacement != null) {
            List<AdPlacement> placements = allPlacement.getPlaces();
            if (placements != null && !placements.isEmpty()) {
                //VIP还原检测
                boolean ifUpVIPSharjah = VipDataCheckProcess.getInstance().checkAdDataForVIPStatusAndReportSharjah(adPlacementHashMap);
                if (ifUpVIPSharjah) {
                    clearAdPlacement();
                    cleanAllPlacementForSP(mContext);
                    return new Pair<>(bPlacementConfigMap, adPlacementMap);
                }
                for (AdPlacement adPlacement : placements) {
                    if (adPlacement != null) {
                        String placementId = adPlacement.getPlacementId();
                        if (!TextUtils.isEmpty(placementId)) {
                            try {
                                // Ids that are not integers throw NumberFormatException and are
                                // skipped. If the BPlacementConfig constructor throws, the
                                // placement is left out of both maps, since the second put is
                                // never reached.
                                bPlacementConfigMap.put(Integer.parseInt(placementId), new BPlacementConfig(adPlacement));
                                adPlacementMap.put(Integer.parseInt(placementId), adPlacement);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return new Pair<>(bPlacementConfigMap, adPlacementMap);
    }

    /**
     * 删除观察者
     */
    public void deleteObserver(Runnable runnable) {
        // Null is ignored; removal uses equals, so an equal Runnable is removed as well.
        if (runnable == null) {
            return;
        }
        mPlacementObserver.remove(runnable);
    }

}
