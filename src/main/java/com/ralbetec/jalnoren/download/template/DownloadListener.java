package com.ralbetec.jalnoren.download.template;

import com.ralbetec.jalnoren.download.core.DownloadInfo;

/**
 * A listener that overrides only the callbacks it needs. A task that takes it hands it a callback
 * for taking itself off that task.
 */
public abstract class DownloadListener implements IDownloadListener {
    protected DownloadListenerCallback callback;

    public void setCallback(DownloadListenerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
    }

    @Override
    public void onProgress(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
    }

    @Override
    public void onCompleted(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
    }

    @Override
    public void onPaused(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
    }

    @Override
    public void onFailed(BaseDownloadTask downloadTask, DownloadInfo downloadInfo, int errorCode, String errorMsg) {
    }

    @Override
    public void onPending(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
    }
}
