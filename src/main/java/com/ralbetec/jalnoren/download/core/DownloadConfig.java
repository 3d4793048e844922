/*
 * Describes one download request: URL, target file path, display fields, flags and a typed
 * extraInfo payload. The static create overloads build on each other so each adds one value to the
 * previous one, and the type stays "default" unless given.
 */
package com.ralbetec.jalnoren.download.core;

import com.google.gson.Gson;

/**
 * What a caller asks to download. The type picks the registered file-type helper (the default
 * helper when none is given); extraInfo carries that helper's own settings.
 */
public class DownloadConfig<T> {
    /**
     * Type used when a config is created without one.
     */
    public static final String DEFAULT_TYPE = "default";

    /**
     * Starts as the default; only the three-argument create or setType changes it.
     */
    private String type = DEFAULT_TYPE;
    private String url;
    private String filePath;
    private String icon;
    private String title;
    private boolean showNotification;
    private boolean reDownload;
    private int priority;
    private T extraInfo;

    /**
     * Sets only the URL; filePath and the other fields stay null, false or 0 until set.
     */
    public static <T> DownloadConfig<T> create(String url) {
        DownloadConfig<T> config = new DownloadConfig<>();
        config.url = url;
        return config;
    }

    public static <T> DownloadConfig<T> create(String url, String filePath) {
        DownloadConfig<T> config = create(url);
        config.filePath = filePath;
        return config;
    }

    /**
     * Argument order is type, then URL, then file path, unlike the two-argument overload, which
     * begins with the URL.
     */
    public static <T> DownloadConfig<T> create(String type, String url, String filePath) {
        DownloadConfig<T> config = create(url, filePath);
        config.type = type;
        return config;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean isReDownload() {
        return reDownload;
    }

    public void setReDownload(boolean reDownload) {
        this.reDownload = reDownload;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public T getExtraInfo() {
        return extraInfo;
    }

    /**
     * Whatever object is stored here is what getExtraInfoStr serializes.
     */
    public void setExtraInfo(T extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * extraInfo as JSON, as DownloadInfo keeps it; null without extraInfo.
     */
    public String getExtraInfoStr() {
        // A new Gson serializes the payload by its runtime class; a map holding key "a" with value
        // 1 becomes {"a":1}.
        return extraInfo == null ? null : new Gson().toJson(extraInfo);
    }
}
