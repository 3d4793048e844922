/*
 * Business-level layer over the download library. init registers four typed helpers with
 * FileTypeManager, and getFilePath builds a local save path from a URL, suffix, name and folder.
 * The start methods build a DownloadConfig, adding game or zip extra info where needed, and hand
 * it to DownloadManager. Lookups find a DownloadInfo by URL, by file path, or by a key that
 * ApkDownloadHelper derives from a package name, and return 0 or null when nothing is found.
 */
package com.ralbetec.jalnoren.baseservice.module.download;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.constants.BBFilePath;
import com.ralbetec.jalnoren.baseservice.module.download.bean.GameDownloadConfig;
import com.ralbetec.jalnoren.baseservice.module.download.bean.ZipDownloadConfig;
import com.ralbetec.jalnoren.baseservice.module.download.helper.ApkDownloadHelper;
import com.ralbetec.jalnoren.baseservice.module.download.helper.GameDownloadHelper;
import com.ralbetec.jalnoren.baseservice.module.download.helper.VideoDownloadHelper;
import com.ralbetec.jalnoren.baseservice.module.download.helper.ZipDownloadHelper;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.core.FileTypeManager;
import com.ralbetec.jalnoren.download.data.DownloadInfoManager;
import com.ralbetec.jalnoren.download.template.DownloadListener;
import com.ralbetec.jalnoren.utils.FileUtils;
import com.ralbetec.jalnoren.utils.StringUtil;

import java.io.File;

/**
 * description :兼顾原有的下载接口，业务层的下载相关处理
 * 下载核心功能见 {@link DownloadInfo}  {@link DownloadManager}
 */
public class BizDownloadHelper {

    /**
     * Suffixes include the leading dot, matching the hz strings compared in getFilePath and
     * startDownloadFromServer.
     */
    public static final String TYPE_APK = ".apk";
    public static final String TYPE_JAR = ".jar";
    public static final String TYPE_GIF = ".gif";
    public static final String TYPE_PNG = ".png";
    public static final String TYPE_JPG = ".jpg";
    public static final String TYPE_MP4 = ".mp4";
    public static final String TYPE_ZIP = ".zip";

    /**
     * Each helper comes from getInstance(), so the same four objects are handed to FileTypeManager
     * on every call.
     */
    public static void init() {
        FileTypeManager.getInstance().addFileType(ApkDownloadHelper.getInstance());
        FileTypeManager.getInstance().addFileType(GameDownloadHelper.getInstance());
        FileTypeManager.getInstance().addFileType(ZipDownloadHelper.getInstance());
        FileTypeManager.getInstance().addFileType(VideoDownloadHelper.getInstance());
    }

    /**
     * 根据下载地址拼装本地地址
     */
    public static String getFilePath(String filePathUrl, String hz, String fileName, String dirPath) {
        // A null or empty dirPath picks a default folder by suffix: .mp4, .apk and .jar each have
        // their own, and any other suffix, including an empty one, uses getSDCARD_SELF_PATH().
        if (TextUtils.isEmpty(dirPath)) {
            if (".mp4".equals(hz)) {
                dirPath = BBFilePath.getMP4_PATH();
            } else if (".apk".equals(hz)) {
                dirPath = BBFilePath.getAPK_PATH();
            } else if (".jar".equals(hz)) {
                dirPath = BBFilePath.getJAR_PATH();
            } else {
                dirPath = BBFilePath.getSDCARD_SELF_PATH();
            }
        }

        // Adds a trailing slash, so "/data/apk" becomes "/data/apk/" before File and concat use
        // it.
        if (!dirPath.endsWith("/")) {
            dirPath = dirPath + "/";
        }
        File f = new File(dirPath);
        LogUtil.e("dirPath === " + dirPath);
        if (!f.exists()) {
            LogUtil.e("!f.exists() === ");
            f.mkdirs();
            LogUtil.e(" f.mkdirs() === ");
        }
        // With no explicit name, the URL's file name without its extension is used; if that
        // throws, the error is logged and fileName stays as passed in.
        if (TextUtils.isEmpty(fileName)) {
            try {
                fileName = StringUtil.getFileNameWithOutExtension(filePathUrl);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("url is error");
            }
        }
        // The suffix is appended directly to the name, so hz must carry its dot: name "game" with
        // hz ".apk" joins "game.apk" to the folder, and an empty hz uses the name as it is.
        if (!TextUtils.isEmpty(hz)) {
            return FileUtils.concat(dirPath, fileName + hz);
        } else {
            return FileUtils.concat(dirPath, fileName);
        }
    }

    /**
     * 根据filePath生成hz和filename后下载
     *
     * @param fileUrl  文件下载地址
     * @param filePath 文件路径
     * @param hz       文件后缀
     * @param listener 下载进度监听
     */
    @Deprecated
    public static void startDownloadFromServer(String fileUrl, String filePath, String hz, final DownloadListener listener) {
        String filename;
        // For .apk the name is the text between the last slash and the last dot of filePath, so
        // "/x/y/app.apk" gives "app". Any other suffix always saves as "resource" inside filePath,
        // which is then treated as a folder.
        if (".apk".equals(hz)) {//如果从地址中获取不到下载文件的名字，则使用默认的
            int start = filePath.lastIndexOf("/");
            int end = filePath.lastIndexOf(".");
            // end > start also rejects a dot that sits only in a folder name, so "/a.b/file" falls
            // back to unknown_apk, as does a path with no slash.
            if (start >= 0 && end > start) {
                filename = filePath.substring(start + 1, end);
            } else {
                filename = "unknown_apk";
            }
            // Overwriting filePath means the caller's folder is ignored for APKs and getFilePath
            // gets the APK folder instead.
            filePath = BBFilePath.getAPK_PATH();
        } else {
            filename = "resource";
        }
        String saveFilePath = getFilePath(fileUrl, hz, filename, filePath);
        DownloadManager.download(fileUrl, saveFilePath, listener);
    }

    //普通资源下载
    @Deprecated
    public static void startDownload(String serverFileUrl, String title, String filePathUrl, String icon, boolean isShowNotification, boolean isAutoUnzip, DownloadListener downloadListener) {
        // No file type is passed to create here, unlike the game and zip variants, and no extra
        // info is attached.
        DownloadConfig downloadConfig = DownloadConfig.create(serverFileUrl, filePathUrl);
        downloadConfig.setTitle(title);
        downloadConfig.setIcon(icon);
        downloadConfig.setShowNotification(isShowNotification);
        DownloadManager.download(downloadConfig, downloadListener);
    }

    //游戏资源下载
    @Deprecated
    public static void startDownloadForGame(String serverFileUrl, String savePath, String spKey, String installPkName, boolean needInstall, final DownloadListener listener) {
        // The game helper's file type routes this download to GameDownloadHelper; package name,
        // install flag and spKey travel in GameDownloadConfig as extra info.
        DownloadConfig downloadConfig = DownloadConfig.create(GameDownloadHelper.getInstance().getFileType(), serverFileUrl, savePath);
        GameDownloadConfig gameDownloadConfig = new GameDownloadConfig();
        gameDownloadConfig.setPackageName(installPkName);
        gameDownloadConfig.setNeedInstall(needInstall);
        gameDownloadConfig.setSpKey(spKey);
        downloadConfig.setExtraInfo(gameDownloadConfig);
        DownloadManager.download(downloadConfig, listener);
    }

    //zip资源下载
    @Deprecated
    public static void startDownloadZip(String serverFileUrl, String title, String filePathUrl, String icon, String unZipDirPath,
                                        boolean isShowNotification, boolean isAutoUnzip, DownloadListener downloadListener) {
        // The zip file type and a ZipDownloadConfig carry the unzip folder; title, icon and
        // notification flag are set as for plain downloads.
        DownloadConfig downloadConfig = DownloadConfig.create(ZipDownloadHelper.getInstance().getFileType(), serverFileUrl, filePathUrl);
        downloadConfig.setTitle(title);
        downloadConfig.setIcon(icon);
        downloadConfig.setShowNotification(isShowNotification);
        ZipDownloadConfig zipDownloadConfig = new ZipDownloadConfig();
        zipDownloadConfig.setUnzipPath(unZipDirPath);
        downloadConfig.setExtraInfo(zipDownloadConfig);
        DownloadManager.download(downloadConfig, downloadListener);
    }

    /**
     * This is an instance method, unlike the other lookups, so it needs a BizDownloadHelper
     * object; it returns 0 when no download is recorded for the path.
     */
    @Deprecated
    public int getProgressByFilePath(String filePath) {
        DownloadInfo apkDownloadInfo = DownloadManager.getDataManager().getDownloadInfoByFilePath(filePath);
        if (apkDownloadInfo == null) {
            return 0;
        }
        return apkDownloadInfo.getProgress();
    }

    /**
     * Returns 0 both for an unknown URL and for a download at 0%, so this value alone cannot tell
     * them apart.
     */
    public static int getProgressByUrl(String url) {
        DownloadInfo apkDownloadInfo = DownloadManager.getDataManager().getDownloadInfoByUrl(url);
        if (apkDownloadInfo == null) {
            return 0;
        }
        return apkDownloadInfo.getProgress();
    }

    @Deprecated
    public static int getApkDownloadProgress(String packageName) {
        // ApkDownloadHelper maps the package name to a download key, and an empty key yields 0
        // without a lookup.
        String key = ApkDownloadHelper.getDownloadKey(packageName);
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        DownloadInfo apkDownloadInfo = DownloadManager.getDataManager().getDownloadInfo(key);
        if (apkDownloadInfo == null) {
            return 0;
        }
        return apkDownloadInfo.getProgress();
    }

    @Deprecated
    public static DownloadInfo getApkDownloadInfoByPackageName(String packageName) {
        // Reads through DownloadInfoManager.getInstance() directly, whereas the progress methods
        // go through DownloadManager.getDataManager().
        String key = ApkDownloadHelper.getDownloadKey(packageName);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return DownloadInfoManager.getInstance().getDownloadInfo(key);
    }

    public static void pauseApkDownloadByPk(String packName) {
        String key = ApkDownloadHelper.getDownloadKey(packName);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        DownloadManager.pause(key);
    }

    @Deprecated
    public static void cancelByPackageName(String packName, boolean deleteFile) {
        // Like pauseApkDownloadByPk, returns without action when no key exists for the package.
        String key = ApkDownloadHelper.getDownloadKey(packName);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        DownloadManager.cancel(key);
    }

    /**
     * Returns the part after the last slash, so "a/b.apk" gives "b.apk". A path ending in "/",
     * such as "a/", or one with no slash is returned whole, and null or empty gives "".
     */
    public static String getFileName(String path) {
        String name = "";
        try {
            if (path == null || path.isEmpty()) {
                return name;
            }
            LogUtil.e("path = " + path);
            int index = path.lastIndexOf("/");
            if (index >= 0 && index < path.length() - 1) {
                name = path.substring(index + 1);
            } else {
                name = path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }
}
