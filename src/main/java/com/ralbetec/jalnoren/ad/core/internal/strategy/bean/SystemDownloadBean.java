package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * The report urls of a download's steps: start, done, install start, installed.
 */
public class SystemDownloadBean {
    private String startDownloadUrl;
    private String downloadedUrl;
    private String startInstallUrl;
    private String installedUrl;

    public String getStartDownloadUrl() { return startDownloadUrl; }

    public String getDownloadedUrl() { return downloadedUrl; }

    public String getStartInstallUrl() { return startInstallUrl; }

    public String getInstalledUrl() { return installedUrl; }
}
