/*
 * Stores data for online videos the same way, as JSON strings in shared preferences behind a
 * lazily created singleton: list cache, playback positions and downloaded-item records. The list
 * and position getters parse their string once and keep the map in memory. The downloaded-item
 * getter reparses whenever the stored string is non-empty. Downloaded items are stored whole,
 * stamped with a play time at save. Their local path comes from the download helper, keyed by item
 * id, with the language appended in international builds.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.jalnoren.plugin.videool.bean.VideoOlItemBean;
import com.jalnoren.utils.SharedPrefsHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.baseservice.module.download.helper.VideoDownloadHelper;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：在线视频缓存管理器。
 */
public class VideoOlCacheManager {

    /** 视频列表缓存 */
    public static final String OL_LIST_CACHE_KEY      = "VIDEO_OL_LIST_CACHE";

    /** 播放进度缓存 */
    public static final String OL_LAST_POSITION_KEY   = "VIDEO_OL_LAST_POSITION";

    /** 下载文件记录：key = videoId → value = VideoOlItemBean（含 playTime） */
    public static final String OL_FILE_CACHE_KEY      = "VIDEO_OL_FILE_CACHE";

    private static VideoOlCacheManager instance;

    /**
     * Created on first call; the inner null check stops two threads that both passed the outer one
     * from creating two instances.
     */
    public static VideoOlCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoOlCacheManager.class) {
                if (instance == null) {
                    instance = new VideoOlCacheManager();
                }
            }
        }
        return instance;
    }

    /** 视频列表内存缓存 */
    private Map<String, List<VideoOlItemBean>> olListCache = null;

    /** 播放进度内存缓存 */
    private Map<String, Pair<String, Long>> olLastPositionMap = null;

    /** 已下载文件记录内存缓存 */
    private Map<String, VideoOlItemBean> olFileCacheMap = null;

    private VideoOlCacheManager() {
    }

    // ==================== 列表缓存 ====================

    /**
     * 获取指定 key 的列表缓存，无则返回 null。
     */
    public List<VideoOlItemBean> getOlList(String key) {
        return getOlListCacheMap().get(key);
    }

    /**
     * 保存列表到缓存。
     */
    public void saveOlList(String key, List<VideoOlItemBean> list) {
        // Replaces any list under the same key and rewrites every cached list to preferences.
        Map<String, List<VideoOlItemBean>> cache = getOlListCacheMap();
        cache.put(key, list);
        SharedPrefsHelper.putString(OL_LIST_CACHE_KEY, new Gson().toJson(cache));
    }

    public Map<String, List<VideoOlItemBean>> getOlListCacheMap() {
        // Parsed once; a failed parse wipes the stored string, and the method then returns an
        // empty map.
        if (olListCache == null) {
            String cacheStr = SharedPrefsHelper.getString(OL_LIST_CACHE_KEY, "");
            if (!TextUtils.isEmpty(cacheStr)) {
                try {
                    olListCache = new Gson().fromJson(cacheStr,
                            new TypeToken<Map<String, List<VideoOlItemBean>>>() {
                            }.getType());
                } catch (Exception e) {
                    SharedPrefsHelper.putString(OL_LIST_CACHE_KEY, "");
                }
            }
        }
        if (olListCache == null) {
            olListCache = new HashMap<>();
        }
        return olListCache;
    }

    // ==================== 播放进度 ====================

    /**
     * 保存视频播放进度。
     *
     * @param videoId       视频 ID
     * @param videoUrl      视频地址
     * @param currentTime   当前播放进度
     */
    public void saveOlLastPosition(String videoId, String videoUrl, Long currentTime) {
        Map<String, Pair<String, Long>> positionMap = getOlLastPositionMap();
        // One entry per id; a later save replaces both the URL and the time.
        positionMap.put(videoId, Pair.create(videoUrl, currentTime));
        SharedPrefsHelper.putString(OL_LAST_POSITION_KEY, new Gson().toJson(positionMap));
    }

    /**
     * 获取指定视频的播放进度。
     *
     * @return 播放进度，无则返回 null
     */
    public Pair<String, Long> getOlLastPosition(String videoId) {
        return getOlLastPositionMap().get(videoId);
    }

    /**
     * Returns the live map; edits made through it are written out only by the next
     * saveOlLastPosition.
     */
    public Map<String, Pair<String, Long>> getOlLastPositionMap() {
        if (olLastPositionMap == null) {
            String cacheStr = SharedPrefsHelper.getString(OL_LAST_POSITION_KEY, "");
            if (!TextUtils.isEmpty(cacheStr)) {
                try {
                    olLastPositionMap = new Gson().fromJson(cacheStr,
                            new TypeToken<Map<String, Pair<String, Long>>>() {
                            }.getType());
                } catch (Exception e) {
                    SharedPrefsHelper.putString(OL_LAST_POSITION_KEY, "");
                }
            }
        }
        if (olLastPositionMap == null) {
            olLastPositionMap = new HashMap<>();
        }
        return olLastPositionMap;
    }

    // ==================== 已下载文件记录 ====================

    /**
     * 保存视频到已下载列表，并记录当前时间。
     */
    public void saveOlItem(VideoOlItemBean item) {
        Map<String, VideoOlItemBean> fileCacheMap = getOlFileCacheMap();
        // The caller's own item object is stamped with the current time; saving the same id again
        // replaces the record.
        item.setPlayTime(System.currentTimeMillis());
        fileCacheMap.put(item.getId(), item);
        SharedPrefsHelper.putString(OL_FILE_CACHE_KEY, new Gson().toJson(fileCacheMap));
    }

    /**
     * 判断指定视频是否已下载到本地。
     */
    public boolean isOlFileExists(VideoOlItemBean item) {
        // getOlFilePath only builds the path; the file's existence is checked here.
        String localPath = getOlFilePath(item);
        return !TextUtils.isEmpty(localPath) && new File(localPath).exists();
    }

    /**
     * 返回本地播放路径，视频为空或 id 为空时返回 null。
     */
    public String getOlFilePath(VideoOlItemBean item) {
        if (item == null) {
            return null;
        }
        // An empty id gives no path.
        if (item.getId().isEmpty()) {
            return null;
        }
        return VideoDownloadHelper.getFilePath(null, getOlFileKey(item));
    }

    /**
     * 获取所有已下载视频（key = 视频 id）。
     */
    public Map<String,VideoOlItemBean> getOlFileCacheMap() {
        // Rereads preferences on every call, so it picks up writes from saveOlFileCacheMap. When
        // the string is empty, it returns the last loaded map, or a new empty map if none was
        // loaded.
        String cacheStr = SharedPrefsHelper.getString(OL_FILE_CACHE_KEY, "");
        if (!TextUtils.isEmpty(cacheStr)) {
            try {
                olFileCacheMap = new Gson().fromJson(cacheStr,
                        new TypeToken<Map<String, VideoOlItemBean>>() {
                        }.getType());
            } catch (Exception e) {
                // On a parse failure the string is wiped and the previously loaded map, if any, is
                // returned.
                SharedPrefsHelper.putString(OL_FILE_CACHE_KEY, "");
            }
        }
        if (olFileCacheMap == null) {
            olFileCacheMap = new HashMap<>();
        }
        return olFileCacheMap;
    }
    /**
     * 保存已下载视频列表的完整map。
     */
    public void saveOlFileCacheMap(Map<String, VideoOlItemBean> fileCacheMap) {
        // A null map clears the stored string; the in-memory map is left as it was until the next
        // non-empty read.
        if (fileCacheMap == null) {
            SharedPrefsHelper.putString(OL_FILE_CACHE_KEY, "");
            return;
        }
        SharedPrefsHelper.putString(OL_FILE_CACHE_KEY, new Gson().toJson(fileCacheMap));
    }
    public String getOlFileKey(VideoOlItemBean item) {
        // For id "42", international builds give "42_" followed by the current language, and other
        // builds give "42", so a language change points to a different file.
        if (ApkUtil.isInternationalApp()) {
            return item.getId() + "_" + LanguageUtil.getLanguage();
        }
        return item.getId();
    }
}
