/*
 * Builds download tasks and fetches icon images for the task-based downloader, with setup through
 * init and an optional global listener.
 */
package com.ralbetec.jalnoren.download.template;

public interface IDownloadTaskFactory {
    BaseDownloadTask createDownloadTask(int priority, String key, String url, String filePath,
                                        boolean reDownload, IDownloadListener listener);

    void downloadImage(String url, String filePath, IIconDownloadListener listener);

    void init();

    void setGlobalDownloadListener(IDownloadListener listener);
}
