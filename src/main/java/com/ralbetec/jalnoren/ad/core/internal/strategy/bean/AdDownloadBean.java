package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * A download of an own ad (table ad_download), with the report urls of its steps.
 */
public class AdDownloadBean {
    public long downloadId;
    public String path;
    public int state;
    public int type;
    public String uniqueId;
    public String downloadUrl;
    public long downloadTime;
    public String startDownloadUrl;
    public String downloadedUrl;
    public String startInstallUrl;
    public String installedUrl;
}
