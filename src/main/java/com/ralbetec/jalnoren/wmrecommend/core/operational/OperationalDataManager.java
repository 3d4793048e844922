/*
 * Keeps each place's blacklist and prepared recommendation list in memory and mirrors them as JSON
 * files in a per-place folder. loadPlaces fills memory from those files, and the save methods
 * update memory at once, then write the file on a worker thread. The cached lists are
 * copy-on-write: each put builds a new list under the instance lock and swaps the field, so a
 * reader holding the old list is not disturbed. Folders are filePath, or OperationalImpl's path
 * when it is unset, plus the place id.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.ArrayList;
import java.util.List;

/**
 * The places' prepared lists and blacklists, in memory and in each place's folder (so other processes and the next
 * start read them).
 */
public final class OperationalDataManager {

    private static final OperationalDataManager INSTANCE = new OperationalDataManager();

    public boolean initialized;
    /** The operational root folder, ending with "/". */
    public String filePath;
    /**
     * After any put, holds at most one entry per place id; the list is replaced whole, never
     * changed in place.
     */
    public List<BlackListCacheBean> blackListCaches = new ArrayList<>();
    public List<PreparedListCacheBean> preparedListCaches = new ArrayList<>();

    public static OperationalDataManager getInstance() {
        return INSTANCE;
    }

    /** Reads the places' saved prepared lists and blacklists into memory, then ends. */
    public void loadPlaces(List<PlaceConfig> placeList, IProcessData callback) {
        // A null list reads nothing but still ends the callback, so a caller waiting on end goes
        // on.
        if (placeList != null) {
            for (PlaceConfig config : placeList) {
                int place = config.getPlaceId();
                String json = WMRFileUtil.getData(placeFolder(place), OperationalImpl.getInstance().getBlackListDataFileName());
                // A missing or empty file adds no entry, so getBlackList then gives null for that
                // place.
                if (!TextUtils.isEmpty(json)) {
                    List<BlackListBean> list = WMRGsonUtil.fromJson(json, new TypeToken<List<BlackListBean>>() {
                    }.getType());
                    putBlackList(place, list);
                }
                json = WMRFileUtil.getData(placeFolder(place), OperationalImpl.getInstance().getPreparedDataFileName());
                if (!TextUtils.isEmpty(json)) {
                    List<RecommendsBean> list = WMRGsonUtil.fromJson(json, new TypeToken<List<RecommendsBean>>() {
                    }.getType());
                    putPreparedList(place, list);
                }
            }
        }
        if (callback != null) {
            callback.end();
        }
    }

    /**
     * Returns the entry whose type equals place; puts keep one entry per place, and a place with
     * no entry gives null.
     */
    public synchronized List<BlackListBean> getBlackList(int place) {
        for (BlackListCacheBean cache : blackListCaches) {
            if (cache != null && cache.getType() == place) {
                return cache.getBlackList();
            }
        }
        return null;
    }

    /**
     * Memory is updated before the write is queued, so getBlackList sees the new list at once,
     * while the file follows later.
     */
    public void saveBlackList(int place, List<BlackListBean> blackList) {
        putBlackList(place, blackList);
        // Serialized on the calling thread, so the JSON reflects the list as it is at this call.
        final String json = WMRGsonUtil.toJson(blackList);
        final String folder = placeFolder(place);
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {
                WMRFileUtil.saveData(json, folder, OperationalImpl.getInstance().getBlackListDataFileName());
            }
        });
    }

    /**
     * Unlike saveBlackList, the callback ends on the worker thread after the file is written, so
     * whoever waits knows the file is saved.
     */
    public void savePreparedList(int place, List<RecommendsBean> preparedList, final IProcessData callback) {
        putPreparedList(place, preparedList);
        final String json = WMRGsonUtil.toJson(preparedList);
        final String folder = placeFolder(place);
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {
                WMRFileUtil.saveData(json, folder, OperationalImpl.getInstance().getPreparedDataFileName());
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    /**
     * Copies the list, drops null entries and the place's old entry, appends a new one and swaps
     * the field. Example: entries for places 1 and 2, then a put for 2, give [1, new 2].
     */
    private synchronized void putBlackList(int place, List<BlackListBean> blackList) {
        List<BlackListCacheBean> caches = new ArrayList<>(blackListCaches);
        caches.removeIf(cache -> cache == null || cache.getType() == place);
        BlackListCacheBean cache = new BlackListCacheBean();
        cache.setType(place);
        // The cache keeps its own copy, and a null list is stored as empty, so later changes to
        // the caller's list do not reach it.
        cache.setBlackList(blackList == null ? new ArrayList<>() : new ArrayList<>(blackList));
        caches.add(cache);
        blackListCaches = caches;
    }

    private synchronized void putPreparedList(int place, List<RecommendsBean> preparedList) {
        List<PreparedListCacheBean> caches = new ArrayList<>(preparedListCaches);
        caches.removeIf(cache -> cache == null || cache.getType() == place);
        PreparedListCacheBean cache = new PreparedListCacheBean();
        cache.setType(place);
        cache.setPreparedList(preparedList == null ? new ArrayList<>() : new ArrayList<>(preparedList));
        caches.add(cache);
        preparedListCaches = caches;
    }

    /**
     * Example: filePath "/op/" and place 3 give "/op/3/"; with filePath null the path from
     * OperationalImpl is used.
     */
    private String placeFolder(int place) {
        return (filePath == null ? OperationalImpl.getInstance().getFilePath() : filePath) + place + "/";
    }
}
