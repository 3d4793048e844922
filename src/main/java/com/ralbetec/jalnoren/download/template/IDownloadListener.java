/*
 * Callbacks for one download in the task-based downloader, each passing the task and its
 * DownloadInfo. onFailed also carries the error code and message, and DownloadListener gives empty
 * defaults for all six.
 */
package com.ralbetec.jalnoren.download.template;

import com.ralbetec.jalnoren.download.core.DownloadInfo;

public interface IDownloadListener {
    void onStart(BaseDownloadTask downloadTask, DownloadInfo downloadInfo);

    void onProgress(BaseDownloadTask downloadTask, DownloadInfo downloadInfo);

    void onCompleted(BaseDownloadTask downloadTask, DownloadInfo downloadInfo);

    void onPaused(BaseDownloadTask downloadTask, DownloadInfo downloadInfo);

    void onFailed(BaseDownloadTask downloadTask, DownloadInfo downloadInfo, int errorCode, String errorMsg);

    void onPending(BaseDownloadTask downloadTask, DownloadInfo downloadInfo);
}
