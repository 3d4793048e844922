/*
 * Callbacks from an OkHttp download, each keyed by the download's url; progress carries downloaded
 * and total lengths, and completion carries the save path.
 */
package com.ralbetec.jalnoren.download.okhttp;

public interface OkHttpDownloadListener {
    void onDownloadStarted(String url);

    void onProgressUpdate(String url, long downloadedLength, long totalLength);

    void onDownloadPaused(String url);

    void onDownloadCompleted(String url, String savePath);

    void onDownloadCanceled(String url);

    void onDownloadFailed(String url, int errorCode, String errorMsg);
}
