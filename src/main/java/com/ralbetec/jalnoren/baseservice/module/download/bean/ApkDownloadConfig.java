/*
 * Extra info attached to a download config for APK downloads. ApkDownloadHelper reads the package
 * name to build the task key, the target .apk path and the icon path, and reads the file name only
 * as a fallback.
 */
package com.ralbetec.jalnoren.baseservice.module.download.bean;

public class ApkDownloadConfig {
    public String downloadPos;//下载来源位置
    public boolean needInstall;//是否需要下载完成后，进行安装
    /**
     * Drives the key "apk-" + packageName and the stored file "<packageName>.apk". When it is
     * empty, no key is produced.
     */
    public String packageName;
    /**
     * Has no accessor. ApkDownloadHelper.getFileName reads the field directly, and only when
     * packageName is empty and no explicit file path was set.
     */
    public String fileName;

    public String getDownloadPos() {
        return downloadPos;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isNeedInstall() {
        return needInstall;
    }

    public void setDownloadPos(String downloadPos) {
        this.downloadPos = downloadPos;
    }

    public void setNeedInstall(boolean needInstall) {
        this.needInstall = needInstall;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
