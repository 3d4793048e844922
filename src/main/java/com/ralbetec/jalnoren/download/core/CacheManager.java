/*
 * Keeps the download folders from growing without limit: clearCache prunes the cache, default and
 * icon folders on a background thread, and checkSpace runs a harsher prune when free space is
 * short. Both also forward the clean-up to FileTypeManager and DownloadInfoManager. Cache file
 * paths are built here from the MD5 of a URL, so the same URL always maps to the same cache file.
 */
package com.ralbetec.jalnoren.download.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.download.constants.Constants;
import com.ralbetec.jalnoren.download.data.DownloadInfoManager;
import com.ralbetec.jalnoren.download.util.DownloadCacheUtil;
import com.ralbetec.jalnoren.download.util.DownloadFileUtil;

import java.io.File;

public class CacheManager {

    /**
     * Threshold handed to the free-space check: 300 * 1024 * 1024 bytes, that is 300 MB.
     */
    private final static int MIN_SPACE = 300 * 1024 * 1024;
    private final static int MAX_COUNT = 100;
    private final static int MAX_COUNT_DEFAULT = 200;
    private final static int MIN_COUNT = 50;
    private final static int MIN_COUNT_DEFAULT = 100;
    private final static int MIN_MIN_COUNT = 10;
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Set while a low-space clean-up is queued or running, so repeated checkSpace calls start only
     * one.
     */
    private boolean onLowSpace = false;

    public synchronized void checkSpace() {
        if (onLowSpace) {
            return;
        }

        // Enough free space as reported by DownloadFileUtil means nothing is cleaned.
        if (DownloadFileUtil.getSDAvailableSizeByte(MIN_SPACE) > 0) {
            return;
        }

        onLowSpace = true;

        // The flag is raised under the lock before the task is queued, so a second caller returns
        // at the first check.
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadCacheUtil.clearCaches(Constants.getCachePath(), MIN_MIN_COUNT, MIN_MIN_COUNT);
                    FileTypeManager.getInstance().onLowSpace();
                    DownloadInfoManager.getInstance().onLowSpace();
                } finally {
                    // Reset in finally under the same monitor, so a failing clean-up still lets
                    // later checks run again.
                    synchronized (CacheManager.this) {
                        onLowSpace = false;
                    }
                }
            }
        });
    }

    public void clearCache() {
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                // Normal pruning uses 100/50 for the cache folder and 200/100 for default and icon
                // folders; low space uses 10/10 on the cache folder only.
                DownloadCacheUtil.clearCaches(Constants.getCachePath(), MAX_COUNT, MIN_COUNT);
                DownloadCacheUtil.clearCaches(Constants.getDefaultDownloadPath(), MAX_COUNT_DEFAULT, MIN_COUNT_DEFAULT);
                DownloadCacheUtil.clearCaches(Constants.getIconPath(), MAX_COUNT_DEFAULT, MIN_COUNT_DEFAULT);

                FileTypeManager.getInstance().clearCache();
                DownloadInfoManager.getInstance().clearCache();
            }
        });
    }

    public void clearDownloadCache(String url) {
        DownloadFileUtil.deleteFile(getCachePath(url));
    }

    public String getCachePath(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }

        return getCachePath(downloadInfo.getDownloadUrl());
    }

    public String getCachePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // http and https forms of one address give the same name, because getMD5 strips the scheme
        // first.
        String filePath = Constants.getCachePath() + DownloadHelper.getMD5(url);
        File file = new File(filePath);

        // Creates the cache directory as a side effect, so callers can write to the returned path
        // at once.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        return filePath;
    }
}
