/*
 * Singleton helper for audio and sound-effect downloads. It stores files under the audio path,
 * with names derived from the URL by BizDownloadHelper. It is the only helper here that turns on
 * the base class cache manager. Its static methods let callers compute a file's path and check
 * whether it is downloading or already present, without a config.
 */
package com.ralbetec.jalnoren.baseservice.module.download.helper;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.constants.BBFilePath;
import com.ralbetec.jalnoren.baseservice.module.download.BizDownloadHelper;
import com.ralbetec.jalnoren.baseservice.module.download.constants.DownloadFileType;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.helper.BaseFileTypeHelper;
import com.ralbetec.jalnoren.utils.FileUtils;

import java.io.File;

public class AudioDownloadHelper extends BaseFileTypeHelper<String> {
    private static AudioDownloadHelper INSTANCE = new AudioDownloadHelper();

    public static AudioDownloadHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Passes fixed limits to the base class cache manager when the single instance is created.
     */
    AudioDownloadHelper() {
        enableCacheManager(300,100,300 * 1024 * 1024, 100 * 1024 * 1024, 10);
    }


    /**
     * Returns true if a task is writing to the URL's path, if the manager reports the URL as done,
     * or if a file already sits at that path. An empty path, from a null URL or a failure, returns
     * false. The fileName argument does not affect the result.
     */
    public static boolean isDownloadOrDownloaded(String fileUrl, String fileName) {
        String filePth = getFilePath(fileUrl);
        if (TextUtils.isEmpty(filePth)) {
            return false;
        }

        boolean isDownloading = DownloadManager.isDownloadingByFilePath(filePth);
        boolean isDownloaded = DownloadManager.isDownloaded(fileUrl) || new File(filePth).exists();
        return isDownloading || isDownloaded;
    }
    /**
     * Ensures the audio directory ends in "/" and exists before joining it with the URL-derived
     * name. Returns "" for a null URL or on any exception.
     */
    public static String getFilePath(String url) {
        try {

            String dirPath = BBFilePath.getAUDIO_PATH();
            if (!dirPath.endsWith("/")) {
                dirPath = dirPath + "/";
            }
            File f = new File(dirPath);
            LogUtil.e("dirPath === " + dirPath);

            if (!f.exists()) {
                LogUtil.e("!f.exists() === ");
                boolean ifMk = f.mkdirs();
                LogUtil.e(" f.mkdirs() === " + ifMk);
            }
            // This check comes after the directory setup, so the folder is created even when the
            // URL is null.
            if (null == url) {
                LogUtil.d("url is null");
                return "";
            }


            String fileName = BizDownloadHelper.getFileName(url);
            return FileUtils.concat(dirPath, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("url is error");
            return "";
        }
    }

    @Override
    public String getRootPath() {
        return BBFilePath.getAUDIO_PATH();
    }

    /**
     * Uses the same static path builder, so a config and a bare URL resolve to the same file.
     */
    @Override
    public String getFilePath(DownloadConfig<String> config) {
        return getFilePath(getUrl(config));
    }

    @Override
    public String getFileType() {
        return DownloadFileType.AUDIO;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean supportHttps() {
        return true;
    }
}
