/*
 * Base implementation of IFileTypeHelper that also acts as its own download listener with empty
 * callbacks. It names each download by the MD5 of its URL and places it under an optional root
 * directory unless the config gives a full file path. When HTTPS is supported, it rewrites http:
 * URLs to https: on API 27 and above. A CacheConfig created by enableCacheManager lets clearCache
 * trim the root directory, first by file count and then by total size. Subclasses override
 * getRootPath, autoRegister and supportHttps to change this behaviour.
 */
package com.ralbetec.jalnoren.download.helper;

import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.download.constants.Constants;
import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.core.DownloadHelper;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.core.FileTypeManager;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;
import com.ralbetec.jalnoren.download.util.DownloadCacheUtil;
import com.ralbetec.jalnoren.utils.FileUtils;

import java.io.File;

public abstract class BaseFileTypeHelper<T> implements IFileTypeHelper<T>, IDownloadListener {
  private static final String TAG = "DownloadFileType";

  private final int MAX_COUNT = 3; // 同时最多3个下载，超过的进入等待队列

  // 缓存相关
  private CacheConfig cacheConfig;

  public BaseFileTypeHelper() {
    // 注册
    if (autoRegister()) {
      FileTypeManager.getInstance().addFileType(this);
    }
  }

  /**
   * @return 下载根目录，可以为空
   */
  public String getRootPath() {
    return null;
  }

  private String safe2GetRootPath() {
    String rootPath = getRootPath();
    // Adds a trailing separator so a file name can be appended directly, e.g. "/sdcard/dl" becomes
    // "/sdcard/dl/"; a null or empty root is returned unchanged.
    if (TextUtils.isEmpty(rootPath) || rootPath.endsWith(File.separator)) {
      return rootPath;
    }
    return rootPath + File.separator;
  }

  public boolean autoRegister() {
    return false;
  }

  @Override
  public void clearCache() {
    if (cacheConfig != null) {
      cacheConfig.clearCache();
    }
  }

  public void enableCacheManager(int maxFileCount, int minFileCount) {
    // Zero space limits make CacheConfig.clearCache skip size-based trimming, so only the
    // file-count limits apply.
    enableCacheManager(maxFileCount, minFileCount, 0, 0, 0);
  }

  public void enableCacheManager(int maxFileCount, int minFileCount,
                                 long maxSpaceSize, long minSpaceSize, int perserveMinuteTime) {
    // 开启缓存管理器
    String rootPath = getRootPath();
    // Without a root directory no CacheConfig is created, and clearCache then does nothing.
    if (TextUtils.isEmpty(rootPath)) {
      return;
    }
    cacheConfig = new CacheConfig(rootPath, maxFileCount, minFileCount, maxSpaceSize, minSpaceSize, perserveMinuteTime);
  }

  @Override
  public boolean fileExists(DownloadConfig<T> config) {
    if (config == null) {
      return false;
    }
    String filePath = getFilePath(config);
    if (TextUtils.isEmpty(filePath)) {
      return false;
    }
    return new File(filePath).exists();
  }

  @Override
  public IDownloadListener getDownloadListener() {
    return this;
  }

  @Override
  public String getDownloadUrl(String url, DownloadConfig<T> config) {
    return getSafeUrl(url);
  }

  @Override
  public String getFilePath(DownloadConfig<T> config) {
    // File.separator  /
    String filePath = config.getFilePath();
    // An empty config path is built from the root, the URL's MD5 key and the URL's suffix; a path
    // ending in a separator is treated as a directory and gets the same name; any other path is
    // used as given.
    if (TextUtils.isEmpty(filePath)) {
      String rootPath = safe2GetRootPath();
      if (TextUtils.isEmpty(rootPath)) {
        // With neither a config path nor a root, the empty or null path is returned, so fileExists
        // reports false.
        return filePath;
      }
      filePath = rootPath + getKey(config) + DownloadHelper.getSuffixName(config.getUrl());
    } else if (filePath.endsWith(File.separator)) {
      filePath += getKey(config) + DownloadHelper.getSuffixName(config.getUrl());
    }
    return filePath;
  }

  public final String getIconCachePath() {
    return Constants.getIconPath();
  }

  @Override
  public String getIconPath(DownloadConfig<T> config) {
    String iconUrl = getIconUrl(config);
    if (TextUtils.isEmpty(iconUrl)) {
      return null;
    }
    // Icons are cached under the shared icon directory, named by the MD5 of the possibly rewritten
    // icon URL plus "." and its suffix, so the same icon URL maps to one file.
    iconUrl = getIconCachePath() + DownloadHelper.getMD5(iconUrl) + "." + DownloadHelper.getSuffixName(iconUrl);
    return iconUrl;
  }

  @Override
  public String getIconUrl(DownloadConfig<T> config) {
    return getSafeUrl(config.getIcon());
  }

  @Override
  public String getKey(DownloadConfig<T> config) {
    // The key hashes the URL as stored in the config, before any scheme rewrite by getSafeUrl.
    return DownloadHelper.getMD5(config.getUrl());
  }

  @Override
  public int getMaxParallelRunningCount() {
    // FileTypeHelper.isBusy compares its running-task count against this value.
    return MAX_COUNT;
  }

  public String getSafeUrl(String url) {
    if (TextUtils.isEmpty(url) || Build.VERSION.SDK_INT < 27 || supportHttps() == false) {
      return url;
    }
    if (url.startsWith("http:")) {
      url = url.replaceFirst("http:", "https:");
      LogUtil.e(TAG, "Http 转 Https ：" + url);
    }
    return url;
  }

  @Override
  public String getUrl(DownloadConfig<T> config) {
    return config.getUrl();
  }

  @Override
  public boolean isAvailable(DownloadConfig downloadConfig) {
    return true;
  }

  @Override
  public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {

  }

  @Override
  public void onDownloadInfoCreate(DownloadConfig<T> config) {

  }

  @Override
  public void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int error, String msg) {

  }

  @Override
  public void onLowSpace() {

  }

  @Override
  public void onPaused(BaseDownloadTask task, DownloadInfo downloadInfo) {

  }

  @Override
  public void onPending(BaseDownloadTask task, DownloadInfo downloadInfo) {

  }

  @Override
  public void onProgress(BaseDownloadTask task, DownloadInfo downloadInfo) {

  }

  @Override
  public void onStart(BaseDownloadTask task, DownloadInfo downloadInfo) {

  }

  public boolean supportHttps() {
    return true;
  }

  // min 至少保留的文件个数，不能超过total
  public static class CacheConfig {
    String rootPath;
    int maxCount;
    int minCount;
    long maxSpaceSize;
    long minSpaceSize;
    int minMinCount;

    public CacheConfig(String rootPath, int maxCount, int minCount,
                       long maxSpaceSize, long minSpaceSize, int minMinCount) {
      this.rootPath = rootPath;
      this.maxCount = maxCount;
      this.minCount = minCount;
      this.maxSpaceSize = maxSpaceSize;
      this.minSpaceSize = minSpaceSize;
      this.minMinCount = minMinCount;
    }

    public void clearCache() {
      DownloadCacheUtil.clearCaches(rootPath, maxCount, minCount);
      // The count-based trim always runs; size trimming also needs both limits positive and the
      // maximum more than 10 MiB (10485760 bytes) above the minimum.
      if (maxSpaceSize <= 0 || minSpaceSize <= 0 || (maxSpaceSize - minSpaceSize) <= 10 * 1024 * 1024) {
        return;
      }
      long totalSize = FileUtils.getLength(rootPath);
      if (totalSize < maxSpaceSize) { // 没有超过最大的限制
        return;
      }
      // 需要将总长度，保留到尽量小
      long finalMinSize = Math.min(maxSpaceSize, minSpaceSize);
      long needDeleteSize = totalSize - finalMinSize;
      DownloadCacheUtil.clearCachesBySize(rootPath, needDeleteSize, minCount);
    }
  }
}
