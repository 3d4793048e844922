package com.ralbetec.jalnoren.download.helper;

import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

/**
 * How one file type is downloaded: its key, paths, urls, priority and parallel limit, and the
 * listener told of its downloads. FileTypeManager keeps one per type.
 */
public interface IFileTypeHelper<T> {
    String getFileType();

    String getTitle();

    int getPriority();

    int getMaxParallelRunningCount();

    boolean isAvailable(DownloadConfig downloadConfig);

    void onDownloadInfoCreate(DownloadConfig<T> config);

    String getKey(DownloadConfig<T> config);

    String getUrl(DownloadConfig<T> config);

    String getDownloadUrl(String url, DownloadConfig<T> config);

    String getFilePath(DownloadConfig<T> config);

    String getIconUrl(DownloadConfig<T> config);

    String getIconPath(DownloadConfig<T> config);

    boolean fileExists(DownloadConfig<T> config);

    IDownloadListener getDownloadListener();

    void clearCache();

    void onLowSpace();
}
