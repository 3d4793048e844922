package com.ralbetec.jalnoren.wmrecommend.core.download;

/** The end of one file download by ApkDownloader. */
public interface DownloadListener2 {
    void onDownloadComplete();

    void onDownloadFailed(String errorMsg);
}
