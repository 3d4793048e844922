/*
 * Filters an ad unit's own-ad entries and keeps per-device show and click counters for them.
 * chooseOwnAdInValidDate reads the unit's full list, drops entries outside their start and end
 * times, and stores the result as the unit's filtered list. chooseOwnAdInRecommend then reads that
 * filtered list and drops recommend-only entries that do not match the current media. This means
 * the date filter must run first. The is…InLimit methods compare counters kept through SPUtil
 * under store "babybusadsdk" with each entry's limits. saveOwnAdShow and saveOwnAdClick increase
 * those counters.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.limit;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.AdConfig.IApiClickCallBack;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit.AdOwnData;
import com.ralbetec.jalnoren.ad.core.internal.util.DateUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常规自有广告限制显示调度策略
 * 1.过滤规则中不在时间范围（startDate to endDate）内的广告，完成一次过滤必须要保存在广告位的缓存数据中。
 * 2.过滤规则中不在推荐定位内的广告。完成一次过滤必须要保存在广告位的缓存数据中。
 */
public class OwnAdLimitManager {

    /**
     * Prefix of every SPUtil key written here, for example
     * "OwnAdLimitManager_show_<placement>_<adID>".
     */
    private static final String KEY = "OwnAdLimitManager";

    private static OwnAdLimitManager sInstance;

    /**
     * Lazily creates the single instance without locking.
     */
    public static OwnAdLimitManager getInstance() {
        if (sInstance == null) {
            sInstance = new OwnAdLimitManager();
        }
        return sInstance;
    }


    /***
     * 读取当日的展示次数，同时把存储所用的key写入keyBuffer
     */
    private int readOldDailyShowLimit(Context context, String placementID, int adID, @NonNull StringBuilder keyBuffer) {
        // Appends to keyBuffer, so callers must pass an empty builder. Afterwards it holds the
        // key, for example "OwnAdLimitManager_daily_show_100_7", and saveOwnAdShow reuses it to
        // write.
        keyBuffer.append(KEY);
        keyBuffer.append("_daily_show_");
        keyBuffer.append(placementID);
        keyBuffer.append("_");
        keyBuffer.append(adID);
        // The stored value has the form "yyyyMMdd:count".
        String savedRecord = SPUtil.getString(context, "babybusadsdk", keyBuffer.toString(), "");
        String date = dailyShowValueDate();
        if (savedRecord != null) {
            String[] parts = savedRecord.split(":");
            if (parts.length == 2) {
                String savedDate = parts[0];
                String countString = parts[1];
                // A record from any other day counts as 0, so the daily count resets on the first
                // read of a new day. A malformed or unparsable value also gives 0.
                if (savedDate.compareTo(date) == 0) {
                    try {
                        return Integer.parseInt(countString);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        return 0;
    }

    //////////////////////////////////////////////////////////

    /**
     * 在推荐里面进行一次过滤
     *
     * @param context
     * @param placementID
     * @param adUnit
     */
    public List<AdOwnData> chooseOwnAdInRecommend(Context context, String placementID, AdUnit adUnit) {
        // Reads the already-filtered list, so chooseOwnAdInValidDate must have run first to set
        // it.
        List<AdOwnData> list = adUnit.getFilterAdOwnDatatList();
        LogUtil.iP(placementID, "Limit", () -> "chooseOwnAdInRecommend list:" + StringUtil.objectToString(list));
        if (null == list || list.isEmpty()) {
            return null;
        }

        List<AdOwnData> deleteList = new ArrayList<>();
        IApiClickCallBack apiClick = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
        if (apiClick != null) {
            // placementID must be numeric, or parseInt throws NumberFormatException. With no
            // callback or no media bean, nothing is removed.
            AdMediaBean adMediaBean = apiClick.getAdMediaBean(Integer.parseInt(placementID));
            LogUtil.iP(placementID, "Limit", () -> "chooseOwnAdInRecommend adMediaBean:" + (adMediaBean != null ? adMediaBean.toString() : ""));
            if (null != adMediaBean) {
                for (AdOwnData data : list) {
                    //判断是否在推荐定位投放，如果不在则删除
                    //1:在推荐定位投放
                    if (null != data && 1 == data.isRecommend) {
                        if (!inRecommend(data, adMediaBean)) {
                            LogUtil.iP(placementID, "Limit", () -> "chooseOwnAdInRecommend delete:" + data.toString());
                            deleteList.add(data);
                        }
                    }
                }
            }
        }

        // Builds a new list and removes entries by equals, then stores it back on the unit. The
        // list read from the unit is left unchanged.
        List<AdOwnData> list1 = new ArrayList<>();
        list1.addAll(list);
        if (!deleteList.isEmpty()) {
            list1.removeAll(deleteList);
        }
        adUnit.setFilterAdOwnDatatList(list1);
        return list1;
    }

    /**
     * 在有效时间进行一次过滤
     *
     * @param context
     * @param placementID
     * @param adUnit
     */
    public List<AdOwnData> chooseOwnAdInValidDate(Context context, String placementID, AdUnit adUnit) {
        // Starts from the unit's full list, not the filtered one, so calling this overwrites any
        // earlier filtering.
        List<AdOwnData> list = adUnit.getAdOwnDataList();
        LogUtil.iP(placementID, "Limit", () -> "chooseOwnAdInValidDate list:" + StringUtil.objectToString(list));
        if (null == list || list.isEmpty()) {
            return null;
        }

        List<AdOwnData> deleteList = new ArrayList<>();
        for (AdOwnData data : list) {
            long time = System.currentTimeMillis();
            //判断当前时间是否在有效期时间段内
            if (data != null && (time < data.startDate || time > data.endDate)) {
                LogUtil.iP(placementID, "Limit", () -> "chooseOwnAdInValidDate currentTime:" + DateUtil.getTimeString(time) + ",not in period of validity :" + data.toString());
                deleteList.add(data);
            }
        }

        List<AdOwnData> list1 = new ArrayList<>();
        list1.addAll(list);
        if (!deleteList.isEmpty()) {
            list1.removeAll(deleteList);
        }
        adUnit.setFilterAdOwnDatatList(list1);
        return list1;
    }

    /**
     * 判断数据是否在推荐定位中投放
     *
     * @param adOwnData
     * @param adMediaBean
     * @return
     */
    public boolean inRecommend(AdOwnData adOwnData, AdMediaBean adMediaBean) {
        // Null fields become "", so the checks below skip criteria that are not set.
        String albumId = TextUtils.isEmpty(adOwnData.albumID) ? "" : adOwnData.albumID;
        String albumKey = TextUtils.isEmpty(adOwnData.albumKey) ? "" : adOwnData.albumKey;
        String singleId = TextUtils.isEmpty(adOwnData.singleID) ? "" : adOwnData.singleID;
        String singleKey = TextUtils.isEmpty(adOwnData.singleKey) ? "" : adOwnData.singleKey;
        String packageId = TextUtils.isEmpty(adOwnData.packageId) ? "" : adOwnData.packageId;
        String packageKey = TextUtils.isEmpty(adOwnData.packageKey) ? "" : adOwnData.packageKey;

        // The six criteria are tried in order, and the first match returns true. Id lists need an
        // exact match of a comma-separated token. With albumID "12,34", media album "34" matches
        // and "3" does not. Tokens are not trimmed, so "12, 34" would not match "34".
        if (!TextUtils.isEmpty(albumId)) {
            List<String> list = Arrays.asList(albumId.split(","));
            if (!TextUtils.isEmpty(adMediaBean.getAlbumId()) && list.contains(adMediaBean.getAlbumId())) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(albumKey)) {
            // Key lists match by substring. With albumKey "cat,dog", the album name "big cat song"
            // matches.
            String[] keys = albumKey.split(",");
            if (!TextUtils.isEmpty(adMediaBean.getAlbumName())) {
                for (String key : keys) {
                    if (adMediaBean.getAlbumName().contains(key)) {
                        return true;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(singleId)) {
            List<String> list = Arrays.asList(singleId.split(","));
            if (!TextUtils.isEmpty(adMediaBean.getSingleId()) && list.contains(adMediaBean.getSingleId())) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(singleKey)) {
            String[] keys = singleKey.split(",");
            if (!TextUtils.isEmpty(adMediaBean.getSingleName())) {
                for (String key : keys) {
                    if (adMediaBean.getSingleName().contains(key)) {
                        return true;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(packageId)) {
            List<String> list = Arrays.asList(packageId.split(","));
            if (!TextUtils.isEmpty(adMediaBean.getPackageId()) && list.contains(adMediaBean.getPackageId())) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(packageKey)) {
            String[] keys = packageKey.split(",");
            if (!TextUtils.isEmpty(adMediaBean.getPackageKey())) {
                for (String key : keys) {
                    if (adMediaBean.getPackageKey().contains(key)) {
                        return true;
                    }
                }
            }
        }
        // False when no criterion is set or none matches.
        return false;
    }

    /**
     * 判断一条自有数据是否在点击的限制中
     *
     * @param context
     * @param placementID
     * @param adID
     * @param maxCount    最大的点击数
     * @return
     */
    public boolean isOwnAdClickInLimit(Context context, String placementID, int adID, int maxCount) {
        // A maxCount of zero or less means there is no limit, so the ad is never reported as
        // limited.
        if (maxCount <= 0) {
            return false;
        }
        String key = KEY + "_click_" + placementID + "_" + adID;
        int clickCount = SPUtil.getInt(context, "babybusadsdk", key, 0);
        // With maxCount 3, the ad becomes limited once the stored count reaches 3.
        return clickCount >= maxCount;
    }

    /**
     * 判断广告位的自有数据是否都在点击的限制中
     *
     * @param context
     * @param placementID
     * @param adUnit
     * @return
     */
    public boolean isOwnAdInClickLimit(Context context, String placementID, AdUnit adUnit) {
        // True only when every filtered entry has reached its click limit. A null or empty list
        // gives false, and one unlimited entry is enough to give false.
        List<AdOwnData> list = adUnit.getFilterAdOwnDatatList();
        if (null != list && !list.isEmpty()) {
            for (AdOwnData data : list) {
                boolean isClickLimit = isOwnAdClickInLimit(context, placementID, data.adID, data.deviceClickCount);
                if (!isClickLimit) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 判断广告位的自有数据是否都在总的展示限制中
     *
     * @param context
     * @param placementID
     * @param adUnit
     * @return
     */
    public boolean isOwnAdInShowLimit(Context context, String placementID, AdUnit adUnit) {
        List<AdOwnData> list = adUnit.getFilterAdOwnDatatList();
        if (null != list && !list.isEmpty()) {
            for (AdOwnData data : list) {
                // Uses each entry's lifetime view cap. A cap of 0 or less leaves that entry
                // unlimited, which makes the whole result false.
                boolean isShowLimit = isOwnAdShowInLimit(context, placementID, data.adID, data.deviceViewCount);
                if (!isShowLimit) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 判断广告位的自有数据是否都在每日限制的限制中
     *
     * @param context
     * @param placementID
     * @param adUnit
     * @return
     */
    public boolean isOwnAdShowDailyInLimit(Context context, String placementID, AdUnit adUnit) {
        List<AdOwnData> list = adUnit.getFilterAdOwnDatatList();
        if (null != list && !list.isEmpty()) {
            for (AdOwnData data : list) {
                // Calls the per-ad overload with the entry's daily view cap. It returns false as
                // soon as one entry is still under its cap.
                boolean isShowDailyLimit = isOwnAdShowDailyInLimit(context, placementID, data.adID, data.deviceDayViewCount);
                if (!isShowDailyLimit) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 判断一条自有数据是否在总的展示限制中
     *
     * @param context
     * @param placementID
     * @param adID
     * @param maxCount    最大的展示数
     * @return
     */
    public boolean isOwnAdShowInLimit(Context context, String placementID, int adID, int maxCount) {
        if (maxCount <= 0) {
            return false;
        }
        // Lifetime show counter, increased only by saveOwnAdShow.
        String key = KEY + "_show_" + placementID + "_" + adID;
        int showCount = SPUtil.getInt(context, "babybusadsdk", key, 0);
        return showCount >= maxCount;
    }

    /**
     * 保存一次点击
     *
     * @param context
     * @param placementID
     * @param adID
     */
    public void saveOwnAdClick(Context context, String placementID, int adID) {
        String key = KEY + "_click_" + placementID + "_" + adID;
        int clickCount = SPUtil.getInt(context, "babybusadsdk", key, 0);
        //保存总的点击数量
        SPUtil.putInt(context, "babybusadsdk", key, ++clickCount);
    }

    /**
     * 保存一次展示
     *
     * @param context
     * @param placementID
     * @param adID
     */
    public void saveOwnAdShow(Context context, String placementID, int adID) {
        String key = KEY + "_show_" + placementID + "_" + adID;
        int showCount = SPUtil.getInt(context, "babybusadsdk", key, 0);
        //保存总的展示数量
        SPUtil.putInt(context, "babybusadsdk", key, ++showCount);

        //保存每日需要过滤的展示数量
        StringBuilder keyBuffer = new StringBuilder();
        // Yesterday's record reads as 0, so the first show of a new day is stored as "today:1",
        // not added to the old count.
        int count = readOldDailyShowLimit(context, placementID, adID, keyBuffer);
        count++;
        SPUtil.putString(context, "babybusadsdk", keyBuffer.toString(), dailyShowValueDate() + ":" + count);
    }

    /**
     * 判断一条自有数据是否在每日限制的限制中
     *
     * @param context
     * @param placementID
     * @param adID
     * @param maxCount    最大的展示数
     * @return
     */
    public boolean isOwnAdShowDailyInLimit(Context context, String placementID, int adID, int maxCount) {
        if (maxCount <= 0) {
            return false;
        }
        StringBuilder keyBuffer = new StringBuilder();
        // keyBuffer is filled but not used, because this method only reads.
        int saveCount = readOldDailyShowLimit(context, placementID, adID, keyBuffer);
        return saveCount >= maxCount;
    }

    /***
     *  每日展示统计的 Date Key。
     */
    private static String dailyShowValueDate() {
        // Formats the current local date, so the daily reset follows the device's time zone.
        return dailyShowValueDateFormat.format(new Date(System.currentTimeMillis()));
    }

    //每日展示统计的 Date Key。
    private final static SimpleDateFormat dailyShowValueDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
}
