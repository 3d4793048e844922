/*
 * Stores download records as JSON in DownloadInfoSp under a key, and keeps two reverse indexes
 * from file path and from URL to that key in DownloadFilePathSp and DownloadUrlSp. A map of soft
 * references serves repeat reads of records saved in this process; other reads parse the JSON
 * again. Reads also patch records: state 5 with no file on disk is deleted, and states 3, 7 or 1
 * become 2 when DownloadManager reports the URL is not downloading. Saving writes all three stores
 * and the cache together, and removal clears all of them.
 */
package com.ralbetec.jalnoren.download.data;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.data.table.DownloadFilePathSp;
import com.ralbetec.jalnoren.download.data.table.DownloadInfoSp;
import com.ralbetec.jalnoren.download.data.table.DownloadUrlSp;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class DownloadInfoManager {

    /**
     * key    downloadInfo 的 key
     * info   软引用
     */
    private final Map<String, SoftReference<DownloadInfo>> downloadInfoMap = new HashMap<>();
    public void clearCache() {
    }

    private static DownloadInfoManager INSTANCE = new DownloadInfoManager();

    public static DownloadInfoManager getInstance() {
        return INSTANCE;
    }

    public DownloadInfo getDownloadInfo(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        DownloadInfo downloadInfo = null;
        // The cache is filled only by saveDownloadInfo, so a record read from storage is parsed
        // again on each call until it is saved; a cleared soft reference also falls through to
        // storage.
        if (downloadInfoMap.containsKey(key)) {
            SoftReference<DownloadInfo> reference = downloadInfoMap.get(key);
            if (reference != null) {
                downloadInfo = reference.get();
            }
        }
        if (downloadInfo != null) {
            return downloadInfo;
        }
        String json = DownloadInfoSp.getInstance().getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            downloadInfo = JsonUtil.fromJson(json, DownloadInfo.class);
            // The state fix-ups change only the returned object; nothing is written back until a
            // later save or update.
            if (downloadInfo.getState() == 5) {
                // 容错一下
                String filePath = downloadInfo.getFilePath();
                if (TextUtils.isEmpty(filePath) || (false == new File(filePath).exists())) {
                    removeDownloadInfo(downloadInfo);
                    return null;
                }
            } else if (downloadInfo.getState() == 3 ||
                    downloadInfo.getState() == 7 ||
                    downloadInfo.getState() == 1) {
                if (!DownloadManager.isDownloading(downloadInfo.getUrl())) {
                    downloadInfo.setState(2);   // 应该是容错
                }
            }
            return downloadInfo;
        } catch (Exception e) {
            e.printStackTrace();
            // JSON that fails to parse, or any other exception here, drops the stored record for
            // this key so later reads return null instead of failing again.
            DownloadInfoSp.getInstance().remove(key);
            return null;
        }
    }

    public DownloadInfo getDownloadInfoByFilePath(String path) {
        String key = getKeyByFilePath(path);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return getDownloadInfo(key);
    }

    public DownloadInfo getDownloadInfoByUrl(String url) {
        String key = getKeyByUrl(url);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return getDownloadInfo(key);
    }

    public String getKeyByFilePath(String path) {
        return DownloadFilePathSp.getInstance().getString(path, "");
    }

    public String getKeyByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String key = DownloadUrlSp.getInstance().getString(url, null);
        if (TextUtils.isEmpty(key)) {
            if (url.startsWith("https")) {
                url = url.replaceFirst("https", "http");
            } else if (url.startsWith("http")) {
                url = url.replaceFirst("http", "https");
            }
            key = DownloadUrlSp.getInstance().getString(url, null);
        }
        return key;
    }

    public void onLowSpace() {
        //do nothing
    }

    public void removeDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        DownloadInfoSp.getInstance().remove(downloadInfo.getKey());
        DownloadFilePathSp.getInstance().remove(downloadInfo.getFilePath());
        DownloadUrlSp.getInstance().remove(downloadInfo.getUrl());
        downloadInfoMap.remove(downloadInfo.getKey());
    }

    public void saveDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        // Download count and start time carry over from the stored record unless it is in state 5,
        // so a new save does not reset them while a download is still in progress.
        DownloadInfo oldDownloadInfo = DownloadInfoManager.getInstance().getDownloadInfo(downloadInfo.getKey());
        if (oldDownloadInfo != null && oldDownloadInfo.getState() != 5) {
            downloadInfo.setDownloadTimes(oldDownloadInfo.getDownloadTimes());
            downloadInfo.setStartTime(oldDownloadInfo.startTime);
        }
        // Removes the old record and both of its index entries first, so an old file path or URL
        // that differs from the new one does not keep pointing at this key.
        removeDownloadInfo(downloadInfo.getKey());
        DownloadInfoSp.getInstance().putString(downloadInfo.getKey(), JsonUtil.toJson(downloadInfo));
        DownloadFilePathSp.getInstance().putString(downloadInfo.getFilePath(), downloadInfo.getKey());
        DownloadUrlSp.getInstance().putString(downloadInfo.getUrl(), downloadInfo.getKey());
        downloadInfoMap.put(downloadInfo.getKey(), new SoftReference<>(downloadInfo));
        // TODO 如果是下载中的，放到下载管理器中
    }

    /**
     * 只更新，
     */
    public void updateDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        // Rewrites only the JSON; the path and URL indexes and the soft-reference cache are left
        // as they are.
        DownloadInfoSp.getInstance().putString(downloadInfo.getKey(), JsonUtil.toJson(downloadInfo));
    }

    public void removeDownloadInfo(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // getDownloadInfo may delete the record itself (state 5 with a missing file) and return
        // null; the fallback then only removes the JSON entry.
        DownloadInfo downloadInfo = getDownloadInfo(key);
        if (downloadInfo == null) {
            DownloadInfoSp.getInstance().remove(key);
            return;
        }
        removeDownloadInfo(downloadInfo);
    }

}
