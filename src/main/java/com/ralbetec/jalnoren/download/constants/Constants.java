/*
 * Builds the absolute directories the download code writes to: a storage root plus cache, icon and
 * default-download folders under it. Each getter recomputes the root on every call, so the result
 * follows the current storage state, and every returned path ends with a separator, ready for a
 * file name to be appended.
 */
package com.ralbetec.jalnoren.download.constants;

import android.os.Environment;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.io.File;

public class Constants {

    public static final String DOWNLOAD_INDEX_KEY = "BB_Download_ID";
    public static final String PATH_DOWNLOAD_ROOT = "BBDownload/";
    public static final String PATH_DOWNLOAD_CACHE = "BBDownload/cache/";
    public static final String PATH_DOWNLOAD_ICON = "BBDownload/icon/";
    public static final String PATH_DOWNLOAD_DEFAULT = "BBDownload/default/";

    public static String getCachePath() {
        return getRootPath() + PATH_DOWNLOAD_CACHE;
    }

    public static String getIconPath() {
        return getRootPath() + PATH_DOWNLOAD_ICON;
    }

    public static String getDefaultDownloadPath() {
        return getRootPath() + PATH_DOWNLOAD_DEFAULT;
    }

    public static String getRootPath() {
        String path;

        // With usable shared storage, the root is the external storage directory, then a fixed
        // folder, then the app's package name.
        if (AppContextHolder.isSdcardUsable()) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "com.ralbetec.jalnoren" + File.separator
                    + AppContextHolder.getPackageName()
                    + File.separator;
        } else {
            // Otherwise the app-specific external files directory is used if one exists, else
            // internal files storage.
            path = AppContextHolder.hasExternalFilesDir() ? AppContextHolder.getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator
                    : AppContextHolder.getContext().getFilesDir().getAbsolutePath() + File.separator;
        }

        return path;
    }
}
