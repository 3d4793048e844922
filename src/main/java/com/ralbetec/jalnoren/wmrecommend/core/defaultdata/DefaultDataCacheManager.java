/*
 * Holds three in-memory caches of recommendation data keyed by place id: default lists parsed from
 * a JSON asset, prepared lists and black lists. The last two are mirrored in per-place JSON files
 * under the base directory that DefaultDataImpl supplies. init must run first, because it creates
 * the two lists that loading and saving append to and it replaces the default map.
 * prepareCacheData reads one place's files into memory. The save methods update memory at once and
 * write the file later on a work thread. File names and the base directory come from
 * DefaultDataImpl, so they exist only after its own init has run.
 */
package com.ralbetec.jalnoren.wmrecommend.core.defaultdata;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 默认图数据缓存管理器，负责将默认图数据，缓存在内存中。
 */
public class DefaultDataCacheManager {

    /**
     * Created eagerly when the class loads.
     */
    static DefaultDataCacheManager INSTANCE = new DefaultDataCacheManager();
    /**
     * Entries are matched by type, which holds the place id. savePreparedData updates every
     * matching entry, addPreparedDataIntoList appends without checking, and getPreparedData
     * returns the first match. Copy-on-write lets the unsynchronized getters iterate while a save
     * runs.
     */
    private CopyOnWriteArrayList<PreparedListCacheBean> preparedListData;
    private CopyOnWriteArrayList<BlackListCacheBean> blackListData; // 黑名单缓存数据
    /**
     * Maps a place id to its default list. init replaces the whole map.
     */
    private Map<Integer, List<RecommendsBean>> mPlaceRecommendsListMap = new HashMap<>();// 默认图缓存数据

    public DefaultDataCacheManager() {
    }

    /**
     * 准备缓存数据，将文件中的缓存数据，加载到内存中。
     */
    public void prepareCacheData(PlaceConfig placeConfig, IProcessData callback) {
        // The black list is read before the prepared data, both on the calling thread. The
        // callback fires only after both reads, even when a file is missing or cannot be parsed.
        addBlackListDataIntoList(placeConfig.getPlaceId());
        addPreparedDataIntoList(placeConfig.getPlaceId());
        if (callback != null) {
            callback.end();
        }
    }

    /**
     * Runs under the instance lock shared with the save methods. An empty or absent file leaves
     * the cache unchanged. Unparseable JSON deletes that file; the directory path ends in a slash,
     * so the name is appended directly.
     */
    private synchronized void addBlackListDataIntoList(int place) {
        String filePath = getFilePath(place);
        String json = WMRFileUtil.getData(filePath, DefaultDataImpl.getInstance().getBlackListDataFileName());
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            List<BlackListBean> list = WMRGsonUtil.getGson().fromJson(json, new TypeToken<List<BlackListBean>>() {
            }.getType());
            BlackListCacheBean blackList = new BlackListCacheBean();
            blackList.setType(place);
            blackList.setBlackList(list);
            blackListData.add(blackList);
        } catch (Exception e) {
            e.printStackTrace();
            WMRFileUtil.removeFile(filePath + DefaultDataImpl.getInstance().getBlackListDataFileName());
        }
    }

    private synchronized void addPreparedDataIntoList(int place) {
        String filePath = getFilePath(place);
        String json = WMRFileUtil.getData(filePath, DefaultDataImpl.getInstance().getPreparedDataFileName());
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            List<RecommendsBean> list = WMRGsonUtil.getGson().fromJson(json, new TypeToken<List<RecommendsBean>>() {
            }.getType());
            PreparedListCacheBean preparedData = new PreparedListCacheBean();
            preparedData.setType(place);
            preparedData.setPreparedList(list);
            preparedListData.add(preparedData);
        } catch (Exception e) {
            e.printStackTrace();
            WMRFileUtil.removeFile(filePath + DefaultDataImpl.getInstance().getPreparedDataFileName());
        }
    }

    /**
     * Builds the per-place directory from DefaultDataImpl's base path: place 12 with base
     * ".../default/" gives ".../default/12/".
     */
    private String getFilePath(int place) {
        return DefaultDataImpl.getInstance().getFilePath() + place + "/";
    }

    public static DefaultDataCacheManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DefaultDataCacheManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DefaultDataCacheManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 从默认图json文件将数据加载到内存
     *
     * @param jsonFilePath:json的assets路径
     */
    public void init(String jsonFilePath) {
        // The new lists drop anything loaded or saved before, so calling init again clears the
        // prepared and black list caches.
        blackListData = new CopyOnWriteArrayList<>();
        preparedListData = new CopyOnWriteArrayList<>();
        mPlaceRecommendsListMap = getDefaultDataFromAssets(jsonFilePath);
        WMRLog.json("WMR_默认图", "mPlaceRecommendsListMap:", mPlaceRecommendsListMap);
    }

    /**
     * Parses the asset as an object of string keys mapped to lists and keeps only keys that are
     * integer strings: {"7":[...],"top":[...]} keeps place 7 and drops "top". It adds into the
     * existing map, so places from an earlier init survive unless a key repeats. It returns null
     * for an empty asset, and init stores that null.
     */
    private Map<Integer, List<RecommendsBean>> getDefaultDataFromAssets(String assetsPath) {
        String json = WMRFileUtil.getJsonFromAssets(ModuleManager.getContext(), assetsPath);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Map<String, List<RecommendsBean>> map = WMRGsonUtil.getGson().fromJson(json, new TypeToken<Map<String, List<RecommendsBean>>>() {
        }.getType());
        if (mPlaceRecommendsListMap == null) {
            mPlaceRecommendsListMap = new HashMap<>();
        }
        for (String key : map.keySet()) {
            if (WMRStringUtil.isInteger(key)) {
                mPlaceRecommendsListMap.put(Integer.parseInt(key), map.get(key));
            }
        }
        return mPlaceRecommendsListMap;
    }

    /**
     * Returns null both when no default data is loaded and when the place has no entry.
     */
    public List<RecommendsBean> getDefaultData(int placeId) {
        if (WMRCollectionUtil.isEmpty(mPlaceRecommendsListMap)) {
            return null;
        }
        return mPlaceRecommendsListMap.get(placeId);
    }

    /**
     * Takes no lock and relies on copy-on-write iteration. It returns the first entry whose type
     * equals place.
     */
    public List<RecommendsBean> getPreparedData(int place) {
        if (WMRCollectionUtil.isEmpty(preparedListData)) {
            return null;
        }
        for (PreparedListCacheBean data : preparedListData) {
            if (data != null && place == data.getType()) {
                return data.getPreparedList();
            }
        }
        return null;
    }

    /**
     * Copies the list before caching it, so later adds or removes on the caller's list do not
     * change memory. The JSON is built from the caller's list right now, before the work-thread
     * write. The callback runs on the work thread after saveData, not when this method returns.
     */
    public synchronized void savePreparedData(int place, List<RecommendsBean> preparedList, IProcessData callback) {
        List<RecommendsBean> tempPreparedList = new ArrayList(preparedList);
        boolean isContained = false;
        // Every matching entry receives the new list, including duplicates appended by
        // addPreparedDataIntoList.
        for (PreparedListCacheBean data : preparedListData) {
            if (data != null && place == data.getType()) {
                data.setPreparedList(tempPreparedList);
                isContained = true;
            }
        }
        if (!isContained) {
            PreparedListCacheBean preparedData = new PreparedListCacheBean();
            preparedData.setType(place);
            preparedData.setPreparedList(tempPreparedList);
            preparedListData.add(preparedData);
        }
        String json = WMRGsonUtil.getGson().toJson(preparedList);
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public final void run() {
                WMRFileUtil.saveData(json, getFilePath(place), DefaultDataImpl.getInstance().getPreparedDataFileName());
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    /**
     * Follows the same steps as savePreparedData for the black list file, but has no completion
     * callback.
     */
    public synchronized void saveBlackListData(int place, List<BlackListBean> blackList) {
        List<BlackListBean> tempBlackList = new ArrayList(blackList);
        boolean isContained = false;
        for (BlackListCacheBean data : blackListData) {
            if (data != null && place == data.getType()) {
                data.setBlackList(tempBlackList);
                isContained = true;
            }
        }
        if (!isContained) {
            BlackListCacheBean blackListBean = new BlackListCacheBean();
            blackListBean.setType(place);
            blackListBean.setBlackList(tempBlackList);
            blackListData.add(blackListBean);
        }
        String json = WMRGsonUtil.getGson().toJson(blackList);
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public final void run() {
                WMRFileUtil.saveData(json, getFilePath(place), DefaultDataImpl.getInstance().getBlackListDataFileName());
            }
        });
    }

    /**
     * Returns the first entry matching placeId, or null when nothing matches or nothing is cached.
     */
    public List<BlackListBean> getBlackListData(int placeId) {
        if (WMRCollectionUtil.isEmpty(blackListData)) {
            return null;
        }
        for (BlackListCacheBean data : blackListData) {
            if (data != null && placeId == data.getType()) {
                return data.getBlackList();
            }
        }
        return null;
    }
}
