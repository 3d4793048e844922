package com.ralbetec.jalnoren.ds.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

/**
 * Memory and storage figures for the device info page.
 */
public class MemoryUtil {

    /** Whether shared (built-in) external storage is mounted. */
    public static boolean hasBuiltInSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** "available / total" RAM. */
    public static String getRamInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return Formatter.formatFileSize(context, info.availMem) + " / " + Formatter.formatFileSize(context, info.totalMem);
    }

    /**
     * "available / total" of internal storage (type 0) or of the external storage (type 1);
     * "无" when that storage is absent.
     */
    public static String getStorageInfo(Context context, int type) {
        File dir = type == 0 ? Environment.getDataDirectory() : context.getExternalFilesDir(null);
        if (dir == null || (type != 0 && !hasBuiltInSdCard())) {
            return "无";
        }
        StatFs stat = new StatFs(dir.getPath());
        return Formatter.formatFileSize(context, stat.getAvailableBytes()) + " / " + Formatter.formatFileSize(context, stat.getTotalBytes());
    }
}
