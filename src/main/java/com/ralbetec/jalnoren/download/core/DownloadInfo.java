package com.ralbetec.jalnoren.download.core;

import com.google.gson.Gson;

/**
 * One download as DownloadInfoManager keeps it (stored as JSON). State: 1 downloading, 2 paused,
 * 3 pending, 4 failed, 5 completed, 7 started.
 */
public class DownloadInfo {
    public int id;
    public String key;
    public String type;
    public String url;
    public String downloadUrl;
    public String filePath;
    public String icon;
    public String iconPath;
    public String extraInfoStr;
    public int priority;
    public int state;
    public int progress;
    public long currentSize;
    public long totalSize;
    public int downloadTimes;
    public long startTime;
    public long completedTime;
    public int errorCode;
    public String errorMsg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getExtraInfoStr() {
        return extraInfoStr;
    }

    public void setExtraInfoStr(String extraInfoStr) {
        this.extraInfoStr = extraInfoStr;
    }

    /**
     * The helper's own settings that the config carried, read back from their JSON; null when
     * there are none or they do not parse.
     */
    public <T> T getExtraInfo(Class<T> clazz) {
        if (extraInfoStr == null || extraInfoStr.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(extraInfoStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Percent done, 0 to 100.
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.progress = totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getDownloadTimes() {
        return downloadTimes;
    }

    public void setDownloadTimes(int downloadTimes) {
        this.downloadTimes = downloadTimes;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCompletedTime(long completedTime) {
        this.completedTime = completedTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFailed(int errorCode, String errorMsg) {
        this.state = 4;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
