/*
 * Two static helpers for downloads: one hands a downloaded APK to the system package installer,
 * and the other reads a download's status from DownloadManager by its id.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class DownloadUtil {
    /** Opens the system installer on the downloaded APK (through the app's file provider on Android 7+). */
    public static void install(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider the app declares with this suffix, and the
            // file must lie under that provider's configured paths, or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".ad.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the context may not be an activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The DownloadManager status of a download (DownloadManager.STATUS_*), or -1 when it is unknown. */
    public static int queryDownloadState(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return -1;
        }
        // Try-with-resources closes the cursor; no matching row, a missing status column or any
        // other exception all end in -1.
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
