/*
 * Singleton helper for video downloads. Target paths come from BizDownloadHelper with the suffix
 * ".mp4", the URL and an optional file name. The static factory builds configs tagged with this
 * helper's type. The static path and status checks let callers test a video without a config.
 */
package com.ralbetec.jalnoren.baseservice.module.download.helper;

import android.text.TextUtils;

import com.ralbetec.jalnoren.baseservice.module.download.BizDownloadHelper;
import com.ralbetec.jalnoren.baseservice.module.download.bean.VideoDownloadConfig;
import com.ralbetec.jalnoren.baseservice.module.download.constants.DownloadFileType;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.helper.BaseFileTypeHelper;

import java.io.File;

public class VideoDownloadHelper extends BaseFileTypeHelper<VideoDownloadConfig> {
    private static VideoDownloadHelper INSTANCE = new VideoDownloadHelper();

    /**
     * The type is taken from the instance's getFileType, so the config is routed to this helper.
     * The file name travels in VideoDownloadConfig until getFilePath reads it.
     */
    public static DownloadConfig<VideoDownloadConfig> createDownloadConfig(String downloadUrl, String fileName) {
        DownloadConfig<VideoDownloadConfig> config = DownloadConfig.create(downloadUrl);
        config.setType(VideoDownloadHelper.getInstance().getFileType());
        VideoDownloadConfig videoDownloadConfig = new VideoDownloadConfig();
        videoDownloadConfig.setFileName(fileName);
        config.setExtraInfo(videoDownloadConfig);
        return config;
    }

    public static VideoDownloadHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public String getFileType() {
        return DownloadFileType.VIDEO;
    }


    /**
     * Assumes config is non-null. A missing extra info just means a null file name is passed on.
     */
    @Override
    public String getFilePath(DownloadConfig<VideoDownloadConfig> config) {
        String fileName = null;
        if (config.getExtraInfo() != null) {
            fileName = config.getExtraInfo().getFileName();
        }
        return BizDownloadHelper.getFilePath(getUrl(config), ".mp4",
                fileName, null);
    }

    /**
     * Uses the same arguments as the instance method, so status checks look at the path a task
     * would write to.
     */
    public static String getFilePath(String url, String fileName) {
        return BizDownloadHelper.getFilePath(url, ".mp4",
                fileName, null);
    }

    /**
     * True when a task is writing that path, the manager reports the URL as done, or the file
     * exists. An empty path returns false.
     */
    public static boolean isDownloadOrDownloaded(String fileUrl, String fileName) {
        String filePth = VideoDownloadHelper.getFilePath(fileUrl, fileName);
        if (TextUtils.isEmpty(filePth)) {
            return false;
        }

        boolean isDownloading = DownloadManager.isDownloadingByFilePath(filePth);
        boolean isDownloaded = DownloadManager.isDownloaded(fileUrl) || new File(filePth).exists();
        return isDownloading || isDownloaded;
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
