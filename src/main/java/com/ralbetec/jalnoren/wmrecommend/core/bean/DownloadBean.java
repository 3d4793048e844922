package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** One row of the download_data table: a DownloadManager download of an app. */
public class DownloadBean {
    public String uniqueId;
    public long downloadId;
    public String downloadUrl;
    public String path;
    public String statsKey;
}
