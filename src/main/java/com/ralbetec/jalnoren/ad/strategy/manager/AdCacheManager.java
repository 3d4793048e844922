/*
 * Keeps loaded ad objects in memory per placement and scene, and chooses which cached ad to serve.
 * addCache stores one AdCacheBean per ad unit, keyed by unit id and hybrid type. The two
 * getCache…FromPlacementId methods filter the placement's configured units down to loaded entries
 * and pass them to getAdCacheBeanWithPriceAndWeight. That method ranks the entries through
 * getMaxPriceList by priority, then price, then a bidding or weighted tie-break, and stores the
 * runner-up's price on the winner. Cache reads and writes lock on the singleton; the tracking-info
 * maps hold beans for later lookup by unit key or native bean.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Single shared instance: every method that reads or changes cacheMap locks on it, and the lock is
 * reentrant, so getCache can call the other synchronized lookups.
 */
public class AdCacheManager {

    /**
     * Log tag passed with the placement id to LogUtil.iP.
     */
    private static final String TAG = "Cache";
    private static AdCacheManager sIntance;
    /**
     * Outer key is placement id plus scene, inner key is ad unit id plus hybrid type; each inner
     * value is the latest bean added for that unit, since addCache replaces on the same key.
     */
    private volatile ConcurrentHashMap<AdPlacementManager.BaseAdManagerKey, ConcurrentHashMap<Key, AdCacheBean>> cacheMap;
    /**
     * Beans saved for later tracking when a native ad object is known, looked up by that object
     * within its placement and scene.
     */
    private ConcurrentHashMap<AdPlacementManager.BaseAdManagerKey, ConcurrentHashMap<AdNativeBean, AdCacheBean>> cacheMapForTrackingInfoForNative;
    /**
     * Beans saved for later tracking when no native ad object is given, looked up by unit Key
     * within placement and scene.
     */
    private ConcurrentHashMap<AdPlacementManager.BaseAdManagerKey, ConcurrentHashMap<Key, AdCacheBean>> cacheMapForTrackingInfo;

    private AdCacheManager() {
        cacheMap = new ConcurrentHashMap<>();
        cacheMapForTrackingInfoForNative = new ConcurrentHashMap<>();
        cacheMapForTrackingInfo = new ConcurrentHashMap<>();
    }

    /**
     * Lazy singleton; the method lock ensures two first callers still end up with one instance.
     */
    public static synchronized AdCacheManager getInstance() {
        if (sIntance == null) {
            sIntance = new AdCacheManager();
        }
        return sIntance;
    }

    /**
     * Returns the single best loaded cache entry for the placement and scene, or null when the id
     * is empty, the placement or its cache map is unknown, or nothing qualifies. With isCheckOnly
     * set, bidding units are ignored.
     */
    public AdCacheBean getCacheFromPlacementId(String placementId, boolean isCheckOnly, String scene) {
        synchronized (AdCacheManager.this) {
            if (!TextUtils.isEmpty(placementId)) {
                // The placement config decides which units are eligible and in what order they are
                // scanned; cache entries for units not in its list are never returned here.
                AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(placementId, scene);
                if (adPlacement == null) {
                    LogUtil.eP(placementId, () -> "getCacheFromPlacementId adPlacement is null");
                    return null;
                }
                ConcurrentHashMap<Key, AdCacheBean> adCacheInfoMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
                if (adCacheInfoMap == null) {
                    LogUtil.eP(placementId, () -> "getCacheFromPlacementId adCacheInfoMap is null");
                    return null;
                }
                // Copies the unit list so the loop works on a snapshot of the placement config.
                List<AdPlacement.AdUnit> adUnitList = new ArrayList<>();
                AdCacheBean adCacheBean;
                // Stays null, so every path that finds no winner returns null.
                AdCacheBean empty_cache = null;
                if (adPlacement.getAdUnitList() != null) {
                    adUnitList.addAll(adPlacement.getAdUnitList());
                }
                List<AdCacheBean> availableAdCache = new ArrayList<>();
                Map<AdPlacement.AdUnit, AdCacheBean> map = new HashMap<>();
                if (!adUnitList.isEmpty()) {
                    for (int i = 0; i < adUnitList.size(); i++) {
                        AdPlacement.AdUnit adUnit = adUnitList.get(i);
                        if (adUnit == null) {
                            continue;
                        }
                        // Check-only lookups leave bidding units out, so only non-bidding cached
                        // ads count.
                        if (isCheckOnly && adUnit.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                            continue;
                        }
                        // Must match the Key built in addCache from the same unit id and hybrid
                        // type, otherwise the lookup misses.
                        Key key = new Key(adUnit.unitId, adUnit.getHybridType());
                        adCacheBean = null;
                        if (adCacheInfoMap.containsKey(key)) {
                            adCacheBean = adCacheInfoMap.get(key);
                        }

                        if (adCacheBean == null) {
                            continue;
                        }

                        // When getAdFuseSwitch reports true for the unit's provider type, the
                        // cached ad is kept but skipped for this pick.
                        if (BBAdPlatformStrategy.getAdFuseSwitch(adUnit.getAdProviderType())) {
                            LogUtil.i("Fuse", () -> adUnit.getAdProviderType().getName() + "触发熔断展示限制，过滤");
                        } else {
                            // Only entries reporting loaded for this placement reach the ranking;
                            // map links each unit to its bean so getMaxPriceList can read priority
                            // and price.
                            if (adCacheBean.isLoaded(placementId)) {
                                map.put(adUnit, adCacheBean);
                                availableAdCache.add(adCacheBean);
                            } else {
                                LogUtil.iP(placementId, TAG, () -> "getCacheFromPlacementId adCacheInfo.isLoaded() false");
                            }

                        }
                    }
                }
                // Null comes back only when no entry survived filtering; otherwise first holds the
                // chosen bean.
                Pair<AdCacheBean, List<AdCacheBean>> adCacheBeanWithPriceAndWeight = getAdCacheBeanWithPriceAndWeight(placementId, availableAdCache, map);
                if (adCacheBeanWithPriceAndWeight != null) {
                    adCacheBean = adCacheBeanWithPriceAndWeight.first;
                    return adCacheBean;
                }
                return empty_cache;
            } else {
                LogUtil.eP(placementId, () -> "getCacheFromPlacementId placementId empty");
            }
            return null;
        }
    }

    /**
     * Non-check-only variant used by getCache, so bidding units are included.
     */
    private AdCacheBean getCacheFromPlacementId(String placementId, String scene) {
        return getCacheFromPlacementId(placementId, false, scene);
    }

    /**
     * Returns every loaded entry for the placement, ordered by priority and price, with the chosen
     * winner moved to index 0. Returns null for an empty id or unknown placement or cache map, and
     * an empty list when nothing is loaded.
     */
    public List<AdCacheBean> getAllCacheFromPlacementId(String placementId, boolean isCheckOnly, String scene) {
        synchronized (AdCacheManager.this) {
            if (!TextUtils.isEmpty(placementId)) {
                AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(placementId, scene);
                if (adPlacement == null) {
                    LogUtil.eP(placementId, () -> "getCacheFromPlacementId adPlacement is null");
                    return null;
                }
                ConcurrentHashMap<Key, AdCacheBean> adCacheInfoMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
                if (adCacheInfoMap == null) {
                    LogUtil.eP(placementId, () -> "getCacheFromPlacementId adCacheInfoMap is null");
                    return null;
                }
                List<AdPlacement.AdUnit> adUnitList = new ArrayList<>();
                if (adPlacement.getAdUnitList() != null) {
                    adUnitList.addAll(adPlacement.getAdUnitList());
                }
                List<AdCacheBean> availableAdCache = new ArrayList<>();
                Map<AdPlacement.AdUnit, AdCacheBean> map = new HashMap<>();
                if (!adUnitList.isEmpty()) {
                    for (int i = 0; i < adUnitList.size(); i++) {
                        AdPlacement.AdUnit adUnit = adUnitList.get(i);
                        if (adUnit == null) {
                            continue;
                        }
                        // Same bidding filter as in getCacheFromPlacementId; this lookup does not
                        // apply the fuse check.
                        if (isCheckOnly && adUnit.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                            continue;
                        }
                        Key key = new Key(adUnit.unitId, adUnit.getHybridType());
                        AdCacheBean adCacheBean = null;
                        if (adCacheInfoMap.containsKey(key)) {
                            adCacheBean = adCacheInfoMap.get(key);
                        }

                        if (adCacheBean == null) {
                            continue;
                        }

                        // Uses the two-argument isLoaded with true, unlike the single-entry
                        // lookup, so the two methods may accept different entries.
                        if (adCacheBean.isLoaded(placementId,true)) {
                            map.put(adUnit, adCacheBean);
                            availableAdCache.add(adCacheBean);
                        } else {
                            LogUtil.iP(placementId, TAG, () -> "getCacheFromPlacementId adCacheInfo.isLoaded() false");
                        }
                    }
                }
                // The pair's second is the full sorted list from getMaxPriceList, or the
                // one-element list when only one entry qualified.
                Pair<AdCacheBean, List<AdCacheBean>> adCacheBeanListPair = getAdCacheBeanWithPriceAndWeight(placementId, availableAdCache, map);
                if (adCacheBeanListPair!=null){
                    AdCacheBean maxPriceCache = adCacheBeanListPair.first;
                    List<AdCacheBean> list = adCacheBeanListPair.second;
                    LogUtil.iP(placementId, "per", () -> "缓存里获取到最高价的是 ：" + maxPriceCache.getBaseHelper().getAdUnit());
                    if (maxPriceCache==null || list==null){
                        return new ArrayList<>();
                    }
                    // The winner can sit behind the head when a bidding unit or a weighted draw
                    // chose it from a tie group. Example: sorted [A, B, C] with B chosen swaps to
                    // [B, A, C], so the old head takes the winner's slot rather than shifting
                    // down.
                    int index = list.indexOf(maxPriceCache);
                    if (index!=-1){
                        if (index!=0){
                            Collections.swap(list, 0, index);
                            for (AdCacheBean cacheBean : list) {
                                if (cacheBean==null || cacheBean.getBaseHelper()==null ||cacheBean.getBaseHelper().getAdUnit()==null){
                                    continue;
                                }
                                LogUtil.iP(placementId, "per", () -> "重新排序后 adUnit:" + cacheBean.getBaseHelper().getAdUnit());
                            }
                        }
                    }
                    // The list returned is the same list object built during ranking, reordered in
                    // place.
                    return list;
                }
                // No loaded entries: an empty list rather than null, so callers can tell this
                // apart from a bad placement.
                return new ArrayList<>();
            } else {
                LogUtil.eP(placementId, () -> "getCacheFromPlacementId placementId empty");
            }
        }
        return null;
    }

    /**
     * Picks the winner among loaded entries and sets its second price. Returns null for an empty
     * input, otherwise a pair of the winner and the priority/price sorted list. A single entry is
     * returned as is, without a second price being set.
     */
    @Nullable
    private Pair<AdCacheBean, List<AdCacheBean>> getAdCacheBeanWithPriceAndWeight(String placementId, List<AdCacheBean> availableAdCache, Map<AdPlacement.AdUnit, AdCacheBean> map) {
        if (availableAdCache.isEmpty()) {
            LogUtil.iP(placementId, TAG, () -> "getAdCacheBeanWithPriceAndWeight availableAdCache.isEmpty()");
            return null;
        }
        if (availableAdCache.size() == 1) {
            if (availableAdCache.get(0) != null && availableAdCache.get(0).getBaseHelper() != null &&
                    availableAdCache.get(0).getBaseHelper().getAdUnit() != null) {
                LogUtil.iP(placementId, TAG, () -> "getAdCacheBeanWithPriceAndWeight availableAdCache.size() == 1," +
                        "adUnit:" + availableAdCache.get(0).getBaseHelper().getAdUnit());
            }
            return new Pair<>(availableAdCache.get(0), availableAdCache);
        }

        ArrayList<AdPlacement.AdUnit> maxPriceAdUnitList = new ArrayList<>();
        List<AdCacheBean> maxPriceAdCacheList = new ArrayList<>();
        List<AdCacheBean> allAdCacheSortedList = new ArrayList<>();
        // Fills three lists: the units in the top priority/price group, their beans in the same
        // order, and all beans sorted by priority then price, highest first.
        getMaxPriceList(map, maxPriceAdUnitList, maxPriceAdCacheList, allAdCacheSortedList);

        // Logs the whole ranking only in debug builds, so the loop costs nothing otherwise.
        if (LogUtil.isDebug()){
            for (AdCacheBean adCacheBean : allAdCacheSortedList) {
                if (adCacheBean==null || adCacheBean.getBaseHelper()==null ||adCacheBean.getBaseHelper().getAdUnit()==null){
                    continue;
                }
                LogUtil.iP(placementId, "per", () -> "getAdCacheBeanWithPriceAndWeight high price adUnit:" + adCacheBean.getBaseHelper().getAdUnit());
            }
        }


        // The head of the sorted list has the highest priority and, within it, the highest price;
        // availableAdCache has at least two entries here, so index 0 exists.
        AdCacheBean maxPriceAdCache = allAdCacheSortedList.get(0);
        if (maxPriceAdCache != null) {
            // Checks whether the sorted head belongs to the top group; with one or more tied
            // entries the comparator does not decide between them, so the head may differ from the
            // group's members.
            int index = maxPriceAdCacheList.indexOf(maxPriceAdCache);
            if (index!=-1) {
                AdCacheBean secondPriceAdCache = null;
                // A unique top entry wins outright; its second price is the price of the next
                // sorted entry. Example: prices 5, 3, 2 at equal priority give the winner a second
                // price of 3.
                if (maxPriceAdCacheList.size() == 1) {
                    if (allAdCacheSortedList.size() > 1) {
                        secondPriceAdCache = allAdCacheSortedList.get(1);
                        maxPriceAdCache.setSecondPrice(secondPriceAdCache!=null && secondPriceAdCache.getBaseHelper()!=null&&
                                secondPriceAdCache.getBaseHelper().getAdUnit()!=null? secondPriceAdCache.getBaseHelper().getAdUnit().getPrice():0);//同时设置二价
                    }
                    return new Pair<>(maxPriceAdCache, allAdCacheSortedList);
                }
                AdCacheBean adCacheBean = null;
                // Among tied entries, the first bidding unit found wins; the group's order follows
                // the HashMap key iteration in getMaxPriceList.
                for (AdCacheBean adCacheBean1 : maxPriceAdCacheList) {
                    try {
                        if (adCacheBean1.getBaseHelper().getAdUnit().getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                            adCacheBean = adCacheBean1;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // With no bidding unit in the tie, a weighted random draw over the tied units
                // picks the winner.
                if (adCacheBean == null) {//没有bidding广告：加个权
                    adCacheBean = getAdCacheWithWeight(placementId, maxPriceAdUnitList, maxPriceAdCacheList);
                }

                // The second price comes from the first entry past the tie group when one exists.
                // Example: 5 sorted entries with a group of 2 read index 2; 3 entries all tied
                // read index 1, so the second price equals the winning price.
                int oriSize = allAdCacheSortedList.size();
                int priceSize = maxPriceAdCacheList.size();
                if (oriSize > priceSize && priceSize > 1) {
                    secondPriceAdCache = allAdCacheSortedList.get(priceSize);
                } else if (oriSize > 1) {
                    secondPriceAdCache = allAdCacheSortedList.get(1);
                }
                adCacheBean.setSecondPrice(secondPriceAdCache!=null && secondPriceAdCache.getBaseHelper()!=null&&
                        secondPriceAdCache.getBaseHelper().getAdUnit()!=null? secondPriceAdCache.getBaseHelper().getAdUnit().getPrice():0);

                return new Pair<>(adCacheBean, allAdCacheSortedList);
            }else {//列表里过滤掉了，但是一定是列表里最大的
                if (allAdCacheSortedList.size() > 1) {
                    AdCacheBean secondPriceAdCache = allAdCacheSortedList.get(1);
                    maxPriceAdCache.setSecondPrice(secondPriceAdCache!=null && secondPriceAdCache.getBaseHelper()!=null&&
                            secondPriceAdCache.getBaseHelper().getAdUnit()!=null? secondPriceAdCache.getBaseHelper().getAdUnit().getPrice():0);//同时设置二价
                }
                return new Pair<>(maxPriceAdCache, allAdCacheSortedList);
            }
        }
        return null;
    }

    /**
     * Draws one unit from the tie group through WeightHelper.getRandomWithWeight and returns the
     * bean at the same index, relying on the unit and bean lists being filled in step. Returns
     * null when the drawn unit is not found or the bean list is shorter.
     */
    public static AdCacheBean getAdCacheWithWeight(String placementId, List<AdPlacement.AdUnit> maxPriceAdUnitList, List<AdCacheBean> maxPriceAdCacheList) {
        WeightHelper<AdPlacement.AdUnit> maxPriceAdUnitWeightHelper = new WeightHelper<>();
        // The unit's own weight drives the draw; which field WeightHelper reads is defined in that
        // helper.
        AdPlacement.AdUnit maxPriceAdUnit = maxPriceAdUnitWeightHelper.getRandomWithWeight(maxPriceAdUnitList);
        int index = maxPriceAdUnitList.indexOf(maxPriceAdUnit);

        if (index > -1 && maxPriceAdCacheList.size() > index) {
            LogUtil.iP(placementId, TAG, () -> "getAdCacheWithWeight adUnit:" + maxPriceAdCacheList.get(index));
            return maxPriceAdCacheList.get(index);
        } else {
            LogUtil.iP(placementId, TAG, () -> "getAdCacheWithWeight adUnit is null,index:" + index + ",availablAdCache.size():" + maxPriceAdCacheList.size());
            return null;
        }
    }

    /**
     * Scans the units once to collect the top group: highest priority, then highest price, then a
     * MANGGUO unit beats other provider types at equal price, and equal-price units of the same
     * kind join the group. The output lists are filled in place, so callers pass empty lists.
     */
    public static void getMaxPriceList(Map<AdPlacement.AdUnit, AdCacheBean> map, List<AdPlacement.AdUnit> maxPriceAdUnit, List<AdCacheBean> maxPriceAdCache, List<AdCacheBean> allAdCachePriceSortList) {
        // Starting at priority 0 and price -1 means a unit with priority 0 and any price of zero
        // or more enters on the equal-priority branch, while a unit with negative priority never
        // enters the group.
        float lastMaxPrice = -1;
        AdProviderType lastAdPlacementType = null;
        int lastMaxPriority = 0;
        for (AdPlacement.AdUnit adUnit : map.keySet()) {
            // A higher priority always resets the group, whatever the price. Example: priority 10
            // at price 1 replaces priority 0 at price 5.
            if (adUnit.getPriority() > lastMaxPriority) {
                lastMaxPrice = adUnit.getPrice();
                lastAdPlacementType = adUnit.getAdProviderType();
                lastMaxPriority = adUnit.getPriority();
                maxPriceAdUnit.clear();
                maxPriceAdCache.clear();
                maxPriceAdUnit.add(adUnit);
                maxPriceAdCache.add(map.get(adUnit));
            } else if (adUnit.getPriority() == lastMaxPriority) {
                if (adUnit.getPrice() > lastMaxPrice) {
                    lastMaxPrice = adUnit.getPrice();
                    lastAdPlacementType = adUnit.getAdProviderType();
                    lastMaxPriority = adUnit.getPriority();
                    maxPriceAdUnit.clear();
                    maxPriceAdCache.clear();
                    maxPriceAdUnit.add(adUnit);
                    maxPriceAdCache.add(map.get(adUnit));
                } else if (adUnit.getPrice() == lastMaxPrice) {
                    // At equal priority and price, the first MANGGUO unit clears the group of
                    // other provider types and starts a new one.
                    if (lastAdPlacementType != AdProviderType.MANGGUO && adUnit.getAdProviderType() == AdProviderType.MANGGUO) {
                        lastMaxPrice = adUnit.getPrice();
                        lastAdPlacementType = adUnit.getAdProviderType();
                        lastMaxPriority = adUnit.getPriority();
                        maxPriceAdUnit.clear();
                        maxPriceAdCache.clear();
                        maxPriceAdUnit.add(adUnit);
                        maxPriceAdCache.add(map.get(adUnit));
                    } else if (lastAdPlacementType != AdProviderType.MANGGUO && adUnit.getAdProviderType() != AdProviderType.MANGGUO || (lastAdPlacementType == AdProviderType.MANGGUO && adUnit.getAdProviderType() == AdProviderType.MANGGUO)) {
                        maxPriceAdUnit.add(adUnit);
                        maxPriceAdCache.add(map.get(adUnit));
                    }
                }
            }
        }

        // Separate full ranking of every unit, used for the second price and for the list order
        // returned to callers.
        List<AdPlacement.AdUnit> allAdUnitList = new ArrayList<>();
        allAdUnitList.addAll(map.keySet());
        Collections.sort(allAdUnitList, new Comparator<AdPlacement.AdUnit>() {
            @Override
            public int compare(AdPlacement.AdUnit o1, AdPlacement.AdUnit o2) {
                if (o1 != null && o2 != null) {
                    // Sorts descending; a priority gap of 1 adds 1,000,000 and a price gap of 1
                    // adds 100,000, so priority dominates while the price gap stays below 10.
                    // Example: o1 priority 0 price 2.5 and o2 priority 0 price 3 give 50,000,
                    // putting o2 first; price gaps under 0.00001 truncate to zero and count as
                    // ties.
                    return (int) ((o2.getPrice() - o1.getPrice()) * 100000) + (o2.getPriority() - o1.getPriority()) * 1000000;//先优先级排序，之后价格排序
                } else return 0;
            }
        });

        // Maps each sorted unit back to its bean, so this list lines up with the unit order.
        for (AdPlacement.AdUnit adUnit : allAdUnitList) {
            if (adUnit != null) {
                allAdCachePriceSortList.add(map.get(adUnit));
            }
        }
    }


    /**
     * Stores one loaded result for a unit, replacing any earlier entry with the same unit id and
     * hybrid type. The update time and cache time are kept on the bean for its own loaded checks.
     */
    public void addCache(String placementId, String scene, BaseHelper baseHelper, AdParam.Base adParam, AdPlacement.AdUnit bindingAdUnit, long cacheTime, List<AdNativeBean> adObjectList) {
        synchronized (AdCacheManager.this) {
            ConcurrentHashMap<Key, AdCacheBean> adCacheInfoMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
            // The cache key comes from the helper's existing unit when it has one, and from
            // bindingAdUnit only otherwise.
            AdPlacement.AdUnit adUnit = baseHelper.getAdUnit();
            if (adUnit == null) {
                adUnit = bindingAdUnit;
            }
            // The helper is then pointed at bindingAdUnit in every case, after the key unit was
            // read, so the key and the helper's unit can differ.
            baseHelper.setAdUnit(bindingAdUnit);//设置
            // The inner map for a placement and scene is created on the first add.
            if (adCacheInfoMap == null) {
                adCacheInfoMap = new ConcurrentHashMap<>();
                cacheMap.put(new AdPlacementManager.BaseAdManagerKey(placementId, scene), adCacheInfoMap);
            }

            AdCacheBean adCacheBean = new AdCacheBean();
            adCacheBean.setParam(adParam);
            adCacheBean.setBaseHelper(baseHelper);
            adCacheBean.setUpdateTime(System.currentTimeMillis());
            adCacheBean.setCacheTime(cacheTime);
            adCacheBean.setAdObjectList(adObjectList);
            adCacheInfoMap.put(new Key(adUnit.unitId, adUnit.getHybridType()), adCacheBean);
        }
    }

    /**
     * Drops the placement-and-scene entry from all three maps, including tracking data; an empty
     * placement id leaves everything in place.
     */
    public void clearCache(String placementId, String scene) {
        synchronized (AdCacheManager.this) {
            AdPlacementManager.BaseAdManagerKey key = new AdPlacementManager.BaseAdManagerKey(placementId, scene);
            if (!TextUtils.isEmpty(placementId) && cacheMap.containsKey(key)) {
                cacheMap.remove(key);
            }
            if (!TextUtils.isEmpty(placementId) && cacheMapForTrackingInfoForNative.containsKey(key)) {
                cacheMapForTrackingInfoForNative.remove(key);
            }
            if (!TextUtils.isEmpty(placementId) && cacheMapForTrackingInfo.containsKey(key)) {
                cacheMapForTrackingInfo.remove(key);
            }
        }
    }

    /**
     * Removes one unit's cached entry regardless of its state; nothing happens when either id is
     * empty or no entry exists.
     */
    public void removeCacheForce(String placementId, String scene, String adUnitId, int hybridType) {
        synchronized (AdCacheManager.this) {
            if (!TextUtils.isEmpty(adUnitId) && !TextUtils.isEmpty(placementId)) {
                ConcurrentHashMap<Key, AdCacheBean> adCacheBeanMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
                if (adCacheBeanMap != null && !adCacheBeanMap.isEmpty()) {
                    Key key = new Key(adUnitId, hybridType);
                    if (adCacheBeanMap.containsKey(key)) {
                        adCacheBeanMap.remove(key);
                    }
                }
            }
        }
    }

    //仅信息流删除
    public void removeCacheWhenNativeBeanListIsEmpty(String placementId, String scene, String adUnitId, int hybridType) {
        // Removes a unit's entry only once its native ad list is null or empty, so entries that
        // still hold ads stay usable.
        synchronized (AdCacheManager.this) {
            if (!TextUtils.isEmpty(adUnitId)) {
                ConcurrentHashMap<Key, AdCacheBean> adCacheBeanMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
                if (adCacheBeanMap != null && !adCacheBeanMap.isEmpty()) {
                    Key unitKey = new Key(adUnitId, hybridType);
                    if (adCacheBeanMap.containsKey(unitKey)) {
                        AdCacheBean adCacheBean = adCacheBeanMap.get(unitKey);

                        //如果adObjectList为空，则删除
                        List<AdNativeBean> adObjectList = adCacheBean.getAdObjectList();

                        if (adObjectList == null || adObjectList.isEmpty()) {
                            LogUtil.iP(placementId, TAG, () -> "AdCacheManager removeCache, adUnitId:" + adUnitId);
                            adCacheBeanMap.remove(unitKey);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the live inner map, not a copy, without taking the lock; changes through it affect
     * the cache directly.
     */
    public ConcurrentHashMap<Key, AdCacheBean> getCacheAdCacheBeanMap(String placementId, String scene) {
        ConcurrentHashMap<Key, AdCacheBean> adCacheInfoMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
        return adCacheInfoMap;
    }

    /**
     * Keeps a bean for later tracking. With no native bean it is filed under the unit Key,
     * otherwise under the native bean itself; a later save with the same key replaces the earlier
     * one.
     */
    public void saveAdCacheBeanForTrackingInfo(String placementId, String scene, String adUnitId, int hybridType, AdNativeBean adNativeBean, AdCacheBean adCacheBean) {
        AdPlacementManager.BaseAdManagerKey key = new AdPlacementManager.BaseAdManagerKey(placementId, scene);
        if (adNativeBean == null) {
            if (!cacheMapForTrackingInfo.containsKey(key)) {
                ConcurrentHashMap<Key, AdCacheBean> map = new ConcurrentHashMap<>();
                // putIfAbsent keeps an inner map created by another thread between the check and
                // the put, so the get below sees a map.
                cacheMapForTrackingInfo.putIfAbsent(key, map);
            }
            Key unitKey = new Key(adUnitId, hybridType);
            cacheMapForTrackingInfo.get(key).put(unitKey, adCacheBean);
        } else {
            if (!cacheMapForTrackingInfoForNative.containsKey(key)) {
                ConcurrentHashMap<AdNativeBean, AdCacheBean> map = new ConcurrentHashMap<>();
                cacheMapForTrackingInfoForNative.putIfAbsent(key, map);
            }
            cacheMapForTrackingInfoForNative.get(key).put(adNativeBean, adCacheBean);
        }
    }

    /**
     * One-shot lookup: the bean is removed as it is returned, so a second call with the same
     * arguments yields null. The native bean, when given, decides which map is searched, the same
     * rule used when saving.
     */
    public AdCacheBean getTrackingInfoAndRemove(String placementId, String scene, String adUnitId, int hybridType, AdNativeBean adNativeBean) {
        AdCacheBean adCacheBean = null;
        AdPlacementManager.BaseAdManagerKey key = new AdPlacementManager.BaseAdManagerKey(placementId, scene);
        if (adNativeBean == null) {
            if (cacheMapForTrackingInfo.containsKey(key)) {
                // A null unit id skips the lookup, since the unit Key for the save would have been
                // built from an id.
                if (adUnitId != null) {
                    Key unitKey = new Key(adUnitId, hybridType);
                    adCacheBean = cacheMapForTrackingInfo.get(key).remove(unitKey);
                }
            }
        } else {
            if (cacheMapForTrackingInfoForNative.containsKey(key)) {
                adCacheBean = cacheMapForTrackingInfoForNative.get(key).remove(adNativeBean);
            }
        }
        return adCacheBean;
    }

    /**
     * Sets the priority of every cached MANGGUO unit for this placement and scene to 10 or 0,
     * which in getMaxPriceList moves those units above or back among the others.
     */
    public void modifyPriority(String placementId, String scene, boolean setOrUnSet) {
        synchronized (AdCacheManager.this) {
            ConcurrentHashMap<Key, AdCacheBean> map = getCacheAdCacheBeanMap(placementId, scene);
            if (map == null || map.isEmpty()) {
                return;
            }
            for (AdCacheBean adCacheBean : map.values()) {
                if (adCacheBean == null || adCacheBean.getBaseHelper() == null || adCacheBean.getBaseHelper().getAdUnit() == null) {
                    continue;
                }
                AdPlacement.AdUnit adUnit = adCacheBean.getBaseHelper().getAdUnit();
                if (adUnit != null) {
                    if (AdProviderType.MANGGUO.equals(adUnit.getAdProviderType())) {
                        LogUtil.iP(placementId, () -> "modifyPriority setOrUnSet:" + setOrUnSet + ", adUnit:" + adUnit);
                        // Changes the AdUnit object the helper holds, so every structure sharing
                        // that object sees the new priority.
                        adUnit.setPriority(setOrUnSet ? 10 : 0);
                    }
                }
            }
        }
    }

    /**
     * Looks up one specific unit in this placement's cache, then in other placements' caches when
     * the placement allows it and the first lookup missed.
     */
    public AdCacheBean queryCacheIfExist(String placementId, AdPlacement.AdUnit adUnit, String scene) {
        AdCacheBean cache = getCacheFromPlacementIdAndAdUnit(placementId, scene, adUnit);
        AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(placementId, scene);
        AdCacheBean adCacheBean;
        if (adPlacement != null && !adPlacement.isDisableCacheInOtherPlacement() && cache == null) {
            //允许使用其他广告位的id，需要缓存
            if ((adCacheBean = getCacheFromOtherPlacementIdAndAdUnit(placementId, adUnit)) != null) {
                return adCacheBean;
            }
        }
        return cache;
    }

    /**
     * Returns the best cache entry for the placement and scene; when none exists and the placement
     * allows it, takes the first hit from another placement.
     */
    public AdCacheBean getCache(String placementId, String scene) {
        synchronized (AdCacheManager.this) {
            AdCacheBean adCacheBean = getCacheFromPlacementId(placementId, scene);

            AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(placementId, scene);
            //当前广告位缓存不存在
            if (adPlacement != null && !adPlacement.isDisableCacheInOtherPlacement() && adCacheBean == null) {
                //允许使用其他广告位的id，需要缓存
                LogUtil.eP(placementId, () -> "getCacheFromOtherPlacementId");
                adCacheBean = getCacheFromOtherPlacementId(placementId, scene);
            }
            return adCacheBean;
        }
    }

    /**
     * Walks all configured placement keys in map iteration order and returns the first other
     * placement with a winner. The caller's scene is used for every lookup, not the scene stored
     * in each key.
     */
    private AdCacheBean getCacheFromOtherPlacementId(String placementId, String scene) {
        synchronized (AdCacheManager.this) {
            ConcurrentHashMap<AdPlacementManager.BaseAdManagerKey, AdPlacement> adPlacementMap = AdPlacementManager.getInstance().getAdPlacementMap();
            if (adPlacementMap != null) {
                Set<AdPlacementManager.BaseAdManagerKey> keySet = adPlacementMap.keySet();
                for (AdPlacementManager.BaseAdManagerKey key : keySet) {
                    String cachePlacementId = key.placementId;
                    // Skipping the own id avoids repeating the lookup that already failed.
                    if (cachePlacementId != null && !cachePlacementId.equals(placementId)) {
                        AdCacheBean adCacheBean = getCacheFromPlacementId(cachePlacementId, false, scene);
                        if (adCacheBean != null) {
                            LogUtil.iP(placementId, TAG, () -> "getCacheFromOtherPlacementId adCacheBean:" + adCacheBean);
                            return adCacheBean;
                        }
                    }
                }
                return null;
            } else {
                return null;
            }
        }
    }

    /**
     * Searches cached placements for the same unit, using each cache key's own scene, and returns
     * the first loaded entry found in iteration order.
     */
    private AdCacheBean getCacheFromOtherPlacementIdAndAdUnit(String placementId, AdPlacement.AdUnit adUnit) {
        synchronized (AdCacheManager.this) {
            Set<AdPlacementManager.BaseAdManagerKey> keySet = cacheMap.keySet();
            for (AdPlacementManager.BaseAdManagerKey key : keySet) {
                String cachePlacementId = key.placementId;
                String scene = key.scene;
                if (cachePlacementId != null && !cachePlacementId.equals(placementId)) {
                    AdCacheBean adCacheBean = getCacheFromPlacementIdAndAdUnit(cachePlacementId, scene, adUnit);
                    if (adCacheBean != null) {
                        LogUtil.iP(placementId, TAG, () -> "getCacheFromOtherPlacementIdAndAdUnit adCacheBean:" + adCacheBean);
                        return adCacheBean;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Returns the cached entry for exactly this unit id and hybrid type when it reports loaded for
     * the target placement, else null; a null unit or unit id returns null at once.
     */
    private AdCacheBean getCacheFromPlacementIdAndAdUnit(String targetPlacementId, String scene, AdPlacement.AdUnit adUnit) {
        synchronized (AdCacheManager.this) {
            if (adUnit == null || adUnit.unitId == null) {
                return null;
            } else {
                ConcurrentHashMap<Key, AdCacheBean> adCacheInfoMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(targetPlacementId, scene));
                if (adCacheInfoMap != null) {
                    AdCacheBean adCacheBean = adCacheInfoMap.get(new Key(adUnit.unitId, adUnit.getHybridType()));
                    if (adCacheBean != null && adCacheBean.isLoaded(targetPlacementId)) {
                        return adCacheBean;
                    }
                }
                return null;
            }
        }
    }

    /**
     * Identifies a cached entry within a placement: the same unit id with a different hybrid type
     * is a separate entry.
     */
    public static class Key {
        public String adUnitId;
        public int hybridType;

        public Key(String adUnitId, int hybridType) {
            this.adUnitId = adUnitId;
            this.hybridType = hybridType;
        }

        /**
         * Equality and hash both use the two fields, so Keys built separately from the same unit
         * match in the maps; a null unit id equals another null id.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Key key = (Key) o;
            return hybridType == key.hybridType && Objects.equals(adUnitId, key.adUnitId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(adUnitId, hybridType);
        }
    }

}
