/*
 * Singleton file-type helper for APK downloads, built on BaseFileTypeHelper. It derives a task
 * key, a storage path under the app root's "apks" folder, and an icon path, all from the package
 * name in the ApkDownloadConfig extra info. When a download completes, it also reports the elapsed
 * time for first-time downloads.
 */
package com.ralbetec.jalnoren.baseservice.module.download.helper;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.constants.BBFilePath;
import com.ralbetec.jalnoren.baseservice.module.download.bean.ApkDownloadConfig;
import com.ralbetec.jalnoren.baseservice.module.download.constants.AiolosKey;
import com.ralbetec.jalnoren.baseservice.module.download.constants.DownloadFileType;
import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.core.DownloadHelper;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.helper.BaseFileTypeHelper;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.utils.FileUtils;

public class ApkDownloadHelper extends BaseFileTypeHelper<ApkDownloadConfig> {
    private static ApkDownloadHelper INSTANCE = new ApkDownloadHelper();
    private static final String ID_PREFIX = "apk-";
    /**
     * Cached lazily by getFilePath on first use, so later calls skip recomputing the root path.
     */
    private static String SELF_APK_PATH;


    /**
     * Example: "com.a.b" gives "apk-com.a.b". Null or empty input gives null, which leaves the
     * config without a key.
     */
    public static String getDownloadKey(String packageName) {
        return TextUtils.isEmpty(packageName) ? null : ID_PREFIX + packageName;
    }

    public static ApkDownloadHelper getInstance() {
        return INSTANCE;
    }

    /**
     * An explicit path on the config wins. Otherwise the result is <root>/apks/<packageName>.apk,
     * and null when there is no config or no extra info.
     */
    @Override
    public String getFilePath(DownloadConfig<ApkDownloadConfig> config) {
        if (config == null) {
            return null;
        }

        if (!TextUtils.isEmpty(config.getFilePath())) {
            return config.getFilePath();
        }

        ApkDownloadConfig info = config.getExtraInfo();
        if (info == null) {
            return null;
        }
        // This fallback runs only when the config's own file path is empty. In that case
        // getFileName can use only the extra info's fileName or the URL's MD5.
        String fileName = info.getPackageName();
        if (TextUtils.isEmpty(fileName)) {
            fileName = getFileName(config);
        }

        // Only set when still empty, so the root path is read once per process.
        if (TextUtils.isEmpty(SELF_APK_PATH)) {
            SELF_APK_PATH = FileUtils.concat(AppContextHolder.getRootPath(null), "apks");
        }
        return FileUtils.concat(SELF_APK_PATH, fileName + ".apk");
    }

    public static String getIconPath(String packageName) {
        return BBFilePath.getICON_PATH() + "/" + packageName + ".png";
    }

    /**
     * Picks a base name with no extension: the extra info's fileName, else the name part of the
     * config's file path, else the MD5 of the URL. Any exception along the way, such as missing
     * extra info, yields null.
     */
    public String getFileName(DownloadConfig<ApkDownloadConfig> config) {
        if (config == null) {
            return null;
        }
        try {
            String fileName = config.getExtraInfo().fileName;
            if (fileName == null || fileName.trim().equals("")) {
                String filePath = config.getFilePath();
                if (filePath != null) {
                    // Example: "/x/apks/foo.apk" gives start=8 and end=12, so the result is "foo".
                    // With no slash, start is 0 and only the text before the dot is kept.
                    int start = filePath.lastIndexOf("/") + 1;
                    int end = filePath.lastIndexOf(".");
                    if (start > 0 && end >= 0) {
                        fileName = filePath.substring(start, end);
                    } else if (start > 0 && end < 0) {
                        fileName = filePath.substring(start);
                    } else if (start <= 0 && end >= 0) {
                        fileName = filePath.substring(0, end);
                    }
                }
            }

            // This catches both a blank fileName and a path that yielded an empty name, for
            // instance one ending in "/".
            if (fileName == null || fileName.trim().equals("")) {
                fileName = DownloadHelper.getMD5(config.getUrl());
            }
            return fileName;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The key is built only from the package name, so any two configs with the same package map to
     * the same task.
     */
    @Override
    public String getKey(DownloadConfig<ApkDownloadConfig> config) {
        if (config == null || config.getExtraInfo() == null) {
            return null;
        }
        ApkDownloadConfig info = config.getExtraInfo();
        return getDownloadKey(info.getPackageName());
    }

    @Override
    public String getFileType() {
        return DownloadFileType.APK;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "APK下载";
    }

    @Override
    public boolean supportHttps() {
        return true;
    }

    @Override
    public String getIconPath(DownloadConfig<ApkDownloadConfig> config) {
        if (config == null) {
            return null;
        }
        ApkDownloadConfig info = config.getExtraInfo();
        return info == null || TextUtils.isEmpty(info.getPackageName()) ? null : getIconPath(info.getPackageName());
    }

    /**
     * The base completion handling runs first. The timing event is sent only when downloadTimes is
     * at most 1 and consumeTime is positive, with the time sent as a decimal string.
     */
    @Override
    public void onCompleted(BaseDownloadTask task, DownloadInfo info) {
        super.onCompleted(task, info);
        if (info != null) {
            int downloadTimes = info.getDownloadTimes();
            long consumeTime = info.getConsumeTime();
            if (downloadTimes <= 1 && consumeTime > 0) {//首次下载完成，记录新增数据
                AnalysisManager.recordEvent(AiolosKey.KEY_DOWNLOAD_CONSUME_TIME, consumeTime + "");
            }
        }
    }

}
