/*
 * Keeps a short on-device history of recent prices per ad unit key and turns it into a
 * "device-level" eCPM, the average of the latest N positive prices. Both the price history and the
 * latest computed average per key are stored in shared preferences as JSON, and the singleton
 * reloads them when it is built. recordAdPrice appends prices, getDeviceAdSourceAveragePrice
 * averages them, getDeviceAdSourceECPM also saves that average, and
 * getLocalDeviceEcpmInfoAndSetAdUnitAdPrice writes the averages into a placement's units before a
 * request and re-sorts them. For units whose device eCPM flag is off, or whose range is not
 * positive, any stored entry for their key is removed and the stored JSON is rewritten.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告源请求管理器
 */
public class AdSourceRequestManager {

    /**
     * Every log line in this class uses this tag, so the whole flow can be filtered together.
     */
    private static final String TAG = "SourceEcpm";

    /**
     * Keyed by getKeyForLoad; each deque holds at most 10 prices, oldest at the head and newest at
     * the tail, and code locks on the deque itself while reading or changing it.
     */
    private final ConcurrentHashMap<String, Deque<Float>> devicePriceQueues;
    /**
     * Despite the name, each key maps to a single value: the last average computed by
     * getDeviceAdSourceECPM, which overwrites any earlier one.
     */
    private final ConcurrentHashMap<String, Float> currentAdSourcePriceQueues;
    private static final String SP_NAME = "AdSourceRequestManager";
    private static final String SP_DEVICE_PRICE_QUEUES = "devicePriceQueues";
    private static final String SP_CURRENT_DEVICE_ECPM = "currentDeviceEcpm";

    /**
     * Created lazily in getInstance under the class lock, so the cache load in the constructor
     * runs once per process.
     */
    private static AdSourceRequestManager sIntance;

    private AdSourceRequestManager() {
        devicePriceQueues = new ConcurrentHashMap<>();
        currentAdSourcePriceQueues = new ConcurrentHashMap<>();
        // This is the only place the cache is read, so if the platform context is null at this
        // point both maps start empty and stay without the cached data.
        initDevicePriceQueuesFromCache();
    }

    /**
     * 获得对象实例
     *
     * @return AdSourceRequestManager
     */
    public static synchronized AdSourceRequestManager getInstance() {
        if (sIntance == null) {
            sIntance = new AdSourceRequestManager();
        }
        return sIntance;
    }

    /**
     * 初始化设备广告源ECPM信息，从SP中读取
     * devicePriceQueues 和 currentDeviceEcpm 从 SP 的缓存数据中读取填充
     */
    private void initDevicePriceQueuesFromCache() {
        Application application = BBAdPlatform.getInstance().getContext();
        if (application == null) {
            LogUtil.i(TAG, () -> "Context is null, skip loading devicePriceQueues from cache");
            return;
        }
        // An empty string means either nothing was ever stored or a writer cleared the entry after
        // its map became empty, so parsing is skipped.
        String devicePriceQueuesStr = SPUtil.getString(application, SP_NAME, SP_DEVICE_PRICE_QUEUES, "");
        if (!TextUtils.isEmpty(devicePriceQueuesStr)) {
            // The TypeToken keeps the full generic type, so the JSON is read back as a map of
            // deques of Float rather than raw objects.
            java.lang.reflect.Type type = new TypeToken<ConcurrentHashMap<String, Deque<Float>>>() {
            }.getType();
            ConcurrentHashMap<String, Deque<Float>> cacheMap =
                    (ConcurrentHashMap<String, Deque<Float>>) JsonUtil.fromJson(devicePriceQueuesStr, type);
            // putAll merges the parsed data into the already-created final map; a null parse
            // result leaves the map empty.
            if (cacheMap != null) {
                devicePriceQueues.putAll(cacheMap);
            }
        }

        String currentEcpmStr = SPUtil.getString(application, SP_NAME, SP_CURRENT_DEVICE_ECPM, "");
        if (!TextUtils.isEmpty(currentEcpmStr)) {
            java.lang.reflect.Type type = new TypeToken<ConcurrentHashMap<String, Float>>() {
            }.getType();
            ConcurrentHashMap<String, Float> ecpmMap =
                    (ConcurrentHashMap<String, Float>) JsonUtil.fromJson(currentEcpmStr, type);
            if (ecpmMap != null) {
                currentAdSourcePriceQueues.putAll(ecpmMap);
            }
        }
    }

    /**
     * 统一日志前缀，方便快速过滤
     */
    private String printMessage(AdPlacement.AdUnit adUnit, String msg) {
        // Without a provider type or unit id, the bare message is returned so logging never builds
        // a prefix from missing parts.
        if (adUnit == null || adUnit.getAdProviderType() == null || TextUtils.isEmpty(adUnit.getUnitId())) {
            return msg;
        }
        return adUnit.getAdProviderType().getName() + "_" + adUnit.getUnitId() + "," + msg;
    }

    /**
     * 获取设备级ECPM广告源价格，并存储当前次获取的设备级平均价格；
     * 未启用设备级价格时清除原有的存储值
     */
    public float getDeviceAdSourceECPM(AdPlacement.AdUnit adUnit, float price) {
        if (adUnit == null) {
            return 0f;
        }

        // The same key is used for both maps, so a unit's history and its last average stay
        // paired.
        String key = adUnit.getKeyForLoad();
        boolean isDeviceAdSourceEcpm = adUnit.isDeviceAdSourceEcpm();
        // When the feature is off for this unit, its saved average is dropped, and the JSON is
        // rewritten as an empty string once the map is empty, which makes the next cache load skip
        // it.
        if (!isDeviceAdSourceEcpm || adUnit.getDeviceAdSourceRange() <= 0) {
            LogUtil.i(TAG, () ->
                    adUnit.getAdProviderType().getName() + "_" + adUnit.getUnitId() + ",未启用设备源价格："
                            + adUnit.isDeviceAdSourceEcpm() + "__" + adUnit.getDeviceAdSourceRange()
            );
            if (currentAdSourcePriceQueues != null && !currentAdSourcePriceQueues.isEmpty()) {
                if (currentAdSourcePriceQueues.containsKey(key)) {
                    // 需要清理原有的数据
                    currentAdSourcePriceQueues.remove(key);
                    Application application = BBAdPlatform.getInstance().getContext();
                    SPUtil.putString(application, SP_NAME, SP_CURRENT_DEVICE_ECPM,
                            currentAdSourcePriceQueues.isEmpty()
                                    ? "" : JsonUtil.toJson(currentAdSourcePriceQueues));
                }
            }
            return 0f;
        }
        // The price argument is only logged; the result comes entirely from the recorded history.
        LogUtil.i(TAG, () -> printMessage(adUnit, "素材返回价格：" + price));

        // This returns 0 when there is no history, when the range is outside (0,10], when there
        // are fewer entries than the range, or when none of the entries taken is positive.
        float deviceAdSourceAveragePrice = getDeviceAdSourceAveragePrice(adUnit);
        LogUtil.i(TAG, () -> printMessage(adUnit, "设备级价格：" + deviceAdSourceAveragePrice));
        if (deviceAdSourceAveragePrice <= 0f) {
            LogUtil.i(TAG, () -> printMessage(adUnit, "设备级价格小于0，返回素材原价"));
            return 0f;
        }
        // 每次获取到的价格都存储到 currentAdSourcePriceQueues中，只保持最新值
        if (currentAdSourcePriceQueues != null) {
            // Only the newest average is kept, and shared preferences are rewritten on every
            // successful call.
            currentAdSourcePriceQueues.put(key, deviceAdSourceAveragePrice);
            Application application = BBAdPlatform.getInstance().getContext();
            SPUtil.putString(application, SP_NAME, SP_CURRENT_DEVICE_ECPM,
                    currentAdSourcePriceQueues.isEmpty()
                            ? "" : JsonUtil.toJson(currentAdSourcePriceQueues));
        }
        // The value is already rounded to two decimals by getDeviceAdSourceAveragePrice.
        return deviceAdSourceAveragePrice;
    }

    /**
     * 请求前用设备级价格替换启用了设备级ECPM的广告源价格，并重新排序广告源
     */
    public void getLocalDeviceEcpmInfoAndSetAdUnitAdPrice(AdPlacement adPlacement) {
        // Placements that report no unit using device eCPM are left untouched, including their
        // order.
        if (adPlacement == null || !adPlacement.isExistDeviceAdSourceEcpmAd()) {
            return;
        }
        CopyOnWriteArrayList<AdPlacement.AdUnit> adPlacementAdUnitList = adPlacement.getAdUnitList();
        if (adPlacementAdUnitList != null && !adPlacementAdUnitList.isEmpty()) {
            for (AdPlacement.AdUnit adUnit : adPlacementAdUnitList) {
                if (adUnit == null) {
                    continue;
                }
                String key = adUnit.getKeyForLoad();
                if (!adUnit.isDeviceAdSourceEcpm() || adUnit.getDeviceAdSourceRange() <= 0) {
                    LogUtil.i(TAG, () -> adUnit.getAdProviderType().getName() + "_" + adUnit.getUnitId()
                            + ",请求前检查，未启用设备源价格，原有数据清除："
                            + adUnit.isDeviceAdSourceEcpm() + "__" + adUnit.getDeviceAdSourceRange());
                    if (currentAdSourcePriceQueues != null && !currentAdSourcePriceQueues.isEmpty()) {
                        if (currentAdSourcePriceQueues.containsKey(key)) {
                            // 需要清理原有的数据
                            currentAdSourcePriceQueues.remove(key);
                            Application application = BBAdPlatform.getInstance().getContext();
                            SPUtil.putString(application, SP_NAME, SP_CURRENT_DEVICE_ECPM,
                                    currentAdSourcePriceQueues.isEmpty()
                                            ? "" : JsonUtil.toJson(currentAdSourcePriceQueues));
                        }
                    }
                    continue;
                }
                // 启用了设备级广告源，用获取到的最新值替换广告源的价格
                float newestEcpmPrice = getDeviceAdSourceECPM(adUnit, adUnit.getPrice());
                if (newestEcpmPrice <= 0) {
                    LogUtil.i(TAG, () ->
                            adUnit.getAdProviderType().getName() + "，请求时获取到的最新价格小等于0，价格不做修改"
                    );
                    continue;
                }
                // The unit object is changed in place, so its new price is seen through any list
                // that holds it.
                adUnit.setPrice(newestEcpmPrice);
                LogUtil.i(TAG, () ->
                        adUnit.getAdProviderType().getName() + "，请求时设置为最新的ecpm价格 ：" + newestEcpmPrice
                );
            }
            try {
                // 竞价类型为2的广告源排在前面，其余按价格从高到低排序
                ArrayList<AdPlacement.AdUnit> list = new ArrayList<>(adPlacementAdUnitList);
                Collections.sort(list, new Comparator<AdPlacement.AdUnit>() {
                    @Override
                    public int compare(AdPlacement.AdUnit o1, AdPlacement.AdUnit o2) {
                        if (o1 == null || o2 == null) {
                            return 0;
                        }
                        // Units with the bidding type come first, and each group is ordered by
                        // descending price; prices are scaled by 1000 and truncated to int, so
                        // 1.2345 against 1.2340 gives (int)0.5 = 0 and counts as equal, and
                        // Collections.sort is stable, so such ties keep their earlier order.
                        if (o1.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING
                                && o2.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                            return (int) (o2.getPrice() * 1000.0F - o1.getPrice() * 1000.0F);
                        } else if (o1.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                            return -1;
                        } else if (o2.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                            return 1;
                        } else {
                            return (int) (o2.getPrice() * 1000.0F - o1.getPrice() * 1000.0F);
                        }
                    }
                });
                adPlacement.setAdUnitList(new CopyOnWriteArrayList<>(list));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 计算广告平均价格
     */
    private float getDeviceAdSourceAveragePrice(AdPlacement.AdUnit adUnit) {
        if (adUnit == null || !adUnit.isDeviceAdSourceEcpm()) {
            return 0f;
        }
        String key = adUnit.getKeyForLoad();
        // The presence of a deque means recordAdPrice has seen at least one positive price for
        // this key while the feature was on, or the deque came from the cache.
        Deque<Float> priceQueue = devicePriceQueues.get(key);
        if (priceQueue == null) {
            LogUtil.i(TAG, () -> printMessage(adUnit, "没有找到相关的历史出价信息"));

            return 0f;
        }
        int range = adUnit.getDeviceAdSourceRange();
        // The upper bound of 10 matches the number of prices recordAdPrice keeps per key.
        if (range <= 0 || range > 10) {
            LogUtil.i(TAG, () -> printMessage(adUnit, "获取的设备级价格有效区间为(0,10]，当前range为" + range + "不合法，返回0" +
                    "本次不计算设备级价格"));

            return 0f;
        }

        float totalPrice = 0f;
        int count = 0;
        // This is the same lock that recordAdPrice takes on the deque, so the size check and the
        // walk see a consistent queue.
        synchronized (priceQueue) {
            if (priceQueue.size() < range) {
                LogUtil.i(TAG, () -> printMessage(adUnit, "相关的历史出价信息少于取值次数，返回0"));

                return 0f;
            }
            StringBuilder sb = new StringBuilder();
            int take = 0;
            // 从最新的价格开始，取最近 range 次
            for (Iterator it = ((ArrayDeque<Float>) priceQueue).descendingIterator(); it.hasNext(); ) {
                Float p = (Float) it.next();
                // Null or non-positive entries still use up one of the range slots but are left
                // out of the count, so the average is taken only over positive prices.
                if (p != null && p > 0) {
                    sb.append(p).append(",");
                    totalPrice += p;
                    count++;
                }
                take++;
                if (take >= range) {
                    break;
                }
            }

            // A copy is made because the lambda needs an effectively final variable.
            float finalTotalPrice = totalPrice;
            LogUtil.i(TAG, () -> printMessage(adUnit, "获取的设备级有效价格:" + sb + ",共：" + finalTotalPrice));
        }
        if (count <= 0) {
            return 0;
        }
        float averagePrice = totalPrice / count;
        // This rounds to two decimals: 2.345678 becomes Math.round(234.5678) = 235, and 235 / 100
        // = 2.35.
        float averagePriceThree = Math.round(averagePrice * 100) / 100f;
        LogUtil.i(TAG, () -> printMessage(adUnit, "获取的设备级有效价格" + range + "次,均价为" + averagePrice +
                "，保留两位有效数字返回均价为" + averagePriceThree));
        return averagePriceThree;
    }

    /**
     * 记录广告价格（如果启用了设备级广告源ECPM且价格大于0）到队列中，并进行持久化
     *
     * @param adUnit 广告单元
     * @param price  广告价格
     */
    public void recordAdPrice(AdPlacement.AdUnit adUnit, float price) {
        // Non-positive prices are never recorded, and a non-positive price also skips the removal
        // branch below.
        if (adUnit == null || price <= 0) {
            return;
        }
        String key = adUnit.getKeyForLoad();
        Deque<Float> queue = devicePriceQueues.get(key);
        if (adUnit.isDeviceAdSourceEcpm()) {
            LogUtil.i(TAG, () -> printMessage(adUnit, "记录价格（仅在开启设备级ECPM且价格>0时入队）：" + price));

            if (queue == null) {
                queue = new ArrayDeque<>(10);
                // If two threads create a queue for the same key at once, putIfAbsent keeps one of
                // them and the other thread uses it instead of its own.
                Deque<Float> existingQueue = devicePriceQueues.putIfAbsent(key, queue);
                if (existingQueue != null) {
                    queue = existingQueue;
                }
            }
            synchronized (queue) {
                // Dropping from the head before appending keeps the 10 newest prices, so an 11th
                // record removes the oldest one.
                while (queue.size() >= 10) {
                    queue.pollFirst();
                }
                queue.addLast(price);
            }
            Application application = BBAdPlatform.getInstance().getContext();
            // The whole map, with every key's history, is written to JSON on each recorded price.
            SPUtil.putString(application, SP_NAME, SP_DEVICE_PRICE_QUEUES, JsonUtil.toJson(devicePriceQueues));
        } else {
            // 如果未启用设备级广告源ECPM且队列存在，则移除并更新持久化存储
            if (queue != null) {
                // Turning the feature off for a unit discards its history, so re-enabling it
                // starts from nothing and returns 0 until range new prices arrive.
                devicePriceQueues.remove(key);
                Application application = BBAdPlatform.getInstance().getContext();
                SPUtil.putString(application, SP_NAME, SP_DEVICE_PRICE_QUEUES,
                        devicePriceQueues.isEmpty() ? "" : JsonUtil.toJson(devicePriceQueues));
            }
        }
    }

    /**
     * 记录广告价格并获取设备级平均价格
     *
     * @param adUnit     广告单元
     * @param priceValue 广告价格
     * @return 设备级平均价格
     */
    public float recordPriceAndGetAverage(AdPlacement.AdUnit adUnit, float priceValue) {
        if (adUnit == null || !adUnit.isDeviceAdSourceEcpm() || adUnit.getDeviceAdSourceRange() <= 0) {
            LogUtil.i(TAG, () -> printMessage(adUnit, "未启用设备源价格：" + adUnit.isDeviceAdSourceEcpm() + "__" + adUnit.getDeviceAdSourceRange()));

            return 0f;
        }
        LogUtil.i(TAG, () -> printMessage(adUnit, "素材返回价格：" + priceValue));

        // Recording comes first, so the new price is part of the average; with range 1, the result
        // is this price rounded to two decimals.
        recordAdPrice(adUnit, priceValue);
        float deviceAdSourceAveragePrice = getDeviceAdSourceAveragePrice(adUnit);
        LogUtil.i(TAG, () -> printMessage(adUnit, "设备级价格：" + deviceAdSourceAveragePrice));
        if (deviceAdSourceAveragePrice <= 0f) {
            LogUtil.i(TAG, () -> printMessage(adUnit, "设备级价格小于0，返回素材原价"));

            return 0f;
        }
        // Unlike getDeviceAdSourceECPM, this path does not save the average in
        // currentAdSourcePriceQueues.
        return deviceAdSourceAveragePrice;
    }

}
