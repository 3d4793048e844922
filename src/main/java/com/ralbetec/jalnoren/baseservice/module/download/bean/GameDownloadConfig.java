/*
 * Extra info for game resource downloads. GameDownloadHelper builds its task key from spKey alone,
 * so the package name and install flag do not affect which task a config maps to.
 */
package com.ralbetec.jalnoren.baseservice.module.download.bean;

public class GameDownloadConfig {
    public boolean needInstall;//是否需要下载完成后，进行安装
    public String packageName;
    /**
     * Becomes the key "game-" + spKey. Two configs with the same spKey share a key; an empty spKey
     * gives a null key.
     */
    public String spKey;

    public String getPackageName() {
        return packageName;
    }

    public String getSpKey() {
        return spKey;
    }

    public boolean isNeedInstall() {
        return needInstall;
    }

    public void setNeedInstall(boolean needInstall) {
        this.needInstall = needInstall;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSpKey(String spKey) {
        this.spKey = spKey;
    }

}
