/*
 * Keeps three maps on a lazily created singleton: cached video lists, last playback positions, and
 * downloaded-file records. Each map is loaded once from a JSON string in shared preferences and
 * then held in memory. Every save method except saveFileCacheMap changes the in-memory map and
 * then rewrites the whole map as JSON. Downloaded files are found by hashing the last path segment
 * of a video's URL and asking the download helper for the path of that name. cleanCache deletes
 * those files on a background thread, then clears the stored strings and the in-memory maps so the
 * next getter starts empty.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.utils.StorageUtil;
import com.jalnoren.utils.SharedPrefsHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.module.download.helper.VideoDownloadHelper;
import com.ralbetec.jalnoren.utils.MD5Util;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述：缓存管理
 */
public class VideoCacheManager {


    /**
     * These keys name the stored JSON strings; renaming one leaves data saved under the old key
     * unread.
     */
    public static final String CACHE_KEY = "VIDEO_CACHE";
    public static final String LAST_POSITION_KEY = "VIDOE_LAST_POSITION";
    public static final String FILE_CACHE_KEY = "VIDEO_FILE_CACHE";

    private static VideoCacheManager instance;

    /**
     * The first call creates the instance; the second null check inside the lock stops two threads
     * that both saw null from building two instances.
     */
    public static VideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 视频列表的内存缓存
     */
    private Map<String, List<VideoItemBean>> videoListCache = null;

    /**
     * lastPositionMap = 视频的播放记录map（key=视频的id，value=播放记录）
     */
    private Map<String, Pair<String, Long>> lastPositionMap = null;

    /**
     * fileCacheMap = 视频缓存map
     */
    private Map<String, Pair<Long, VideoItemBean>> fileCacheMap = null;

    private VideoCacheManager() {

    }

    /**
     * 获取url最后一段的MD5字符串
     */
    public String getUrlMd5(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("/")) {
            return null;
        }
        return MD5Util.md5For32BitLowercase(url.substring(url.lastIndexOf("/") + 1));
    }

    /**
     * 已经下载的视频列表（key=视频id，value=保存时间+视频信息）
     */
    public Map<String, Pair<Long, VideoItemBean>> getFileCacheMap() {
        // Parsing is tried only while the field is null, so the string is read at most once until
        // cleanCache resets the field.
        if (fileCacheMap == null) {
            String fileCacheStr = SharedPrefsHelper.getString(FILE_CACHE_KEY, "");
            if (!TextUtils.isEmpty(fileCacheStr)) {
                try {
                    // A string that fails to parse is wiped from preferences, and the method falls
                    // back to an empty map below.
                    fileCacheMap = new Gson().fromJson(fileCacheStr,
                            new TypeToken<Map<String, Pair<Long, VideoItemBean>>>() {

                            }.getType());
                } catch (Exception e) {
                    // JSON parse error
                    SharedPrefsHelper.putString(FILE_CACHE_KEY, "");
                }
            }
        }

        // Reached on an empty string, a failed parse, or JSON that decodes to null, so callers
        // never receive null.
        if (fileCacheMap == null) {
            fileCacheMap = new HashMap<>();
        }

        return fileCacheMap;
    }


    /**
     * 缓存全部列表
     */
    public Map<String, List<VideoItemBean>> getVideoListCache() {
        // Same load-once, reset-on-bad-JSON pattern as getFileCacheMap, applied to the list cache.
        if (videoListCache == null) {
            String videoCacheStr = SharedPrefsHelper.getString(CACHE_KEY, "");
            if (!TextUtils.isEmpty(videoCacheStr)) {
                try {
                    videoListCache = new Gson().fromJson(videoCacheStr,
                            new TypeToken<Map<String, List<VideoItemBean>>>() {

                            }.getType());
                } catch (Exception e) {
                    // JSON parse error
                    SharedPrefsHelper.putString(CACHE_KEY, "");
                }
            }
        }

        if (videoListCache == null) {
            videoListCache = new HashMap<>();
        }

        return videoListCache;
    }

    /**
     * 获取上次保存的视频进度
     */
    public Pair<String, Long> getLastPosition(String videoId) {
        // Returns null when no position was saved for the id.
        Map<String, Pair<String, Long>> lastPositionMap = getLastPositionMap();
        return lastPositionMap.get(videoId);
    }


    /**
     * 保存视频位置进度
     */
    public void saveLastPosition(String videoId, String videoPosition, Long currentTime) {
        Map<String, Pair<String, Long>> lastPositionMap = getLastPositionMap();
        // Replaces any earlier entry for the id, then serializes the entire map, including entries
        // for all other videos.
        lastPositionMap.put(videoId, Pair.create(videoPosition, currentTime));
        SharedPrefsHelper.putString(LAST_POSITION_KEY, new Gson().toJson(lastPositionMap));
    }

    /**
     * Returns the live map, so edits a caller makes through it reach preferences only when a later
     * save rewrites the string.
     */
    public Map<String, Pair<String, Long>> getLastPositionMap() {
        if (lastPositionMap == null) {
            String positionStr = SharedPrefsHelper.getString(LAST_POSITION_KEY, "");
            if (!TextUtils.isEmpty(positionStr)) {
                try {
                    lastPositionMap = new Gson().fromJson(positionStr,
                            new TypeToken<Map<String, Pair<String, Long>>>() {

                            }.getType());
                } catch (Exception e) {
                    // JSON parse error
                    SharedPrefsHelper.putString(LAST_POSITION_KEY, "");
                }
            }
        }

        if (lastPositionMap == null) {
            lastPositionMap = new HashMap<>();
        }
        return lastPositionMap;
    }

    /**
     * 删除本视频的视频进度
     */
    public void removeLastPosition(String videoId) {
        Map<String, Pair<String, Long>> lastPositionMap = getLastPositionMap();
        // Removing an id that is absent still rewrites the stored string unchanged.
        lastPositionMap.remove(videoId);
        SharedPrefsHelper.putString(LAST_POSITION_KEY, new Gson().toJson(lastPositionMap));
    }

    /**
     * 保存视频到已经下载的视频列表
     */
    public void saveFileCache(VideoItemBean videoItemBean) {
        Map<String, Pair<Long, VideoItemBean>> fileCacheMap = getFileCacheMap();
        // Keyed by video id and stamped with the current time; saving the same id again replaces
        // the entry and refreshes the time.
        fileCacheMap.put(videoItemBean.getVideoId(),
                Pair.create(System.currentTimeMillis(), videoItemBean));
        SharedPrefsHelper.putString(FILE_CACHE_KEY, new Gson().toJson(fileCacheMap));
    }

    /**
     * 保存已下载的视频列表
     */
    public void saveFileCacheMap(Map<String, Pair<Long, VideoItemBean>> fileCacheMap) {
        // A null map clears the stored string. This writes preferences only, so getFileCacheMap
        // keeps returning the map already in memory until cleanCache resets it.
        if (fileCacheMap == null) {
            SharedPrefsHelper.putString(FILE_CACHE_KEY, "");
            return;
        }
        SharedPrefsHelper.putString(FILE_CACHE_KEY, new Gson().toJson(fileCacheMap));
    }

    /**
     * 获取缓存的视频列表
     */
    public List<VideoItemBean> getVideoList(String md5) {
        // Looks up by exactly the key that saveVideoList was given as its first argument.
        return getVideoListCache().get(md5);
    }

    /**
     * 保存缓存列表
     */
    public void saveVideoList(String videoId, List<VideoItemBean> videoList) {
        Map<String, List<VideoItemBean>> videoListCache = getVideoListCache();
        videoListCache.put(videoId, videoList);
        SharedPrefsHelper.putString(CACHE_KEY, new Gson().toJson(videoListCache));
    }

    public boolean isCached(VideoItemBean videoItem) {
        // True only when a downloaded file exists on disk for either the Ali URL or the plain URL.
        return !TextUtils.isEmpty(getCachedFilePath(videoItem));
    }


    /**
     * 找到视频对应的下载路径
     */
    public String getCachedFilePath(VideoItemBean videoItem) {
        if (videoItem == null) {
            return null;
        }
        // The Ali URL is tried first, so its path wins when both files exist; a null or slash-less
        // URL gives a null hash and is skipped.
        String filePath = getExistingFilePath(getUrlMd5(videoItem.getAliUrl()));
        if (!TextUtils.isEmpty(filePath)) {
            return filePath;
        }

        filePath = getExistingFilePath(getUrlMd5(videoItem.getUrl()));
        if (!TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        return null;
    }

    /**
     * 获取存在路径file的路径
     */
    public String getExistingFilePath(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        // The helper gets a null first argument and the hash as the name; the path is returned
        // only if that file exists at call time.
        String filePath = VideoDownloadHelper.getFilePath(null, md5);
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists() ? filePath : null;
    }

    /**
     * 删除已缓存的视频文件并清空所有缓存记录
     */
    public static void cleanCache() {
        // Runs on a worker thread, so the method returns before any file is deleted.
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    // An exception during deletion stops the remaining deletions, but the stored
                    // strings below are still cleared.
                    Map<String, Pair<Long, VideoItemBean>> fileCacheMap = getInstance().getFileCacheMap();
                    if (fileCacheMap != null && !fileCacheMap.isEmpty()) {
                        Set<String> keySet = fileCacheMap.keySet();
                        Iterator<String> iterator = keySet.iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            Pair<Long, VideoItemBean> pair = fileCacheMap.get(key);
                            if (pair != null) {
                                VideoItemBean videoItem = pair.second;
                                // The path is recomputed from the record's URLs and is null when
                                // no file exists for them any longer.
                                String cachedFilePath = getInstance().getCachedFilePath(videoItem);
                                StorageUtil.deleteRecursively(cachedFilePath, true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // All three strings are cleared and the fields set to null, so each getter then
                // reads an empty string and returns a fresh empty map.
                SharedPrefsHelper.putString(FILE_CACHE_KEY, "");
                SharedPrefsHelper.putString(CACHE_KEY, "");
                SharedPrefsHelper.putString(LAST_POSITION_KEY, "");
                getInstance().fileCacheMap = null;
                getInstance().videoListCache = null;
                getInstance().lastPositionMap = null;
            }
        });
    }
}
