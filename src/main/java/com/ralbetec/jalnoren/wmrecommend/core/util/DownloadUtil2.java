/*
 * Downloads APK files through the system DownloadManager, records each download in the local
 * database, reads back its status and opens a finished file for installation. validateDownloadBean
 * rejects a bean with an empty URL and fills its blank optional fields. startDownload names the
 * file after the MD5 of the unique id, or of the name when the id is empty, so the same id always
 * maps to the same path. The enqueue id is stored with that path, and queryDownloadStatus later
 * looks up its status by that id. openApkFile takes a path and launches an installer.
 */
package com.ralbetec.jalnoren.wmrecommend.core.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbInitializer;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 下载工具
 */
public final class DownloadUtil2 {

    /**
     * The bean must be non-null. An empty URL shows a toast and returns false. An empty uniqueId
     * or name becomes "", and an empty description gets a default text.
     */
    public static boolean validateDownloadBean(Context context, SystemDownloadBean bean) {
        if (TextUtils.isEmpty(bean.getUrl())) {
            WMRToastUtil.showToast(context, "下载链接不正确");
            return false;
        }
        if (TextUtils.isEmpty(bean.getUniqueId())) {
            bean.setUniqueId("");
        }
        if (TextUtils.isEmpty(bean.getName())) {
            bean.setName("");
        }
        if (TextUtils.isEmpty(bean.getDesc())) {
            bean.setDesc("下载中");
        }
        return true;
    }

    public static void startDownload(Context context, SystemDownloadBean bean) {
        try {
            //下载管理器不可用
            int enable = context.getApplicationContext().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (enable == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || enable == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || enable == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                WMRToastUtil.showToast(context, "系统没有下载器，无法下载");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showToast(context, "系统没有下载器，无法下载");
            return;
        }
        try {
            String name = bean.getName();
            // Falls back to the current time in milliseconds. Without a uniqueId, each such call
            // then hashes a different name and gets a new file.
            if (TextUtils.isEmpty(name)) {
                name = String.valueOf(System.currentTimeMillis());
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.getUrl()));
            if (bean.isShowNotification()) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            } else {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }
            String uniqueId = bean.getUniqueId();
            // For example, an empty uniqueId and the name "demo" give md5Hex("demo") + ".apk", a
            // 32-character hex name.
            String fileName = TextUtils.isEmpty(uniqueId) ?
                    md5Hex(name) + ".apk" : md5Hex(uniqueId) + ".apk";
            int type = bean.getType();
            // The file goes in the app-specific external Downloads directory.
            String path = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName;
            WMRLog.i("WMR_下载App", "path:" + path);
            String state = Environment.getExternalStorageState();
            // When storage is not mounted, the request keeps the manager's default destination,
            // while the database still records path.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                request.setDestinationUri(Uri.fromFile(new File(path)));
            }
            //通知栏标题
            request.setTitle(name + ".apk");
            if (!TextUtils.isEmpty(bean.getDesc())) {
                request.setDescription(bean.getDesc());
            }
            // The APK MIME type is set explicitly here, not inferred from the URL.
            request.setMimeType("application/vnd.android.package-archive");
            DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            // The returned id is the key later passed to queryDownloadStatus.
            long downloadId = downloadManager.enqueue(request);
            // Any exception in this block is only logged, so nothing is recorded and the caller is
            // not told.
            DbInitializer.getInstance().insertDownload(type, uniqueId, downloadId, bean.getUrl(), path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装apk
     * @param path apk文件路径
     */
    public static void openApkFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context.getApplicationContext(),
                    context.getApplicationContext().getPackageName() + ".wrm.fileprovider", file);
            // Without this read grant, the receiving installer could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
        } else {
            Uri uri = Uri.fromFile(file);
            String fileName = file.getName();
            // Takes the text after the last dot, lowercased, so "a.APK" gives "apk". A name with
            // no dot gives the whole name.
            String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            intent.setDataAndType(uri, type);
        }
        try {
            // The activity is started from the application context, which is why
            // FLAG_ACTIVITY_NEW_TASK was added.
            context.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showToast(context, "没有找到打开此类文件的程序");
        }
    }

    /**
     * 查询下载项的下载状态
     */
    public static int queryDownloadStatus(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Queries only the single row for this download id.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        //默认异常
        int status = DownloadManager.STATUS_FAILED;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (columnIndex != -1)
                    status = cursor.getInt(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // The cursor is closed in every case, including after an exception.
                cursor.close();
            }
        }
        return status;
    }

    //字符串的MD5十六进制值
    public static String md5Hex(String arg) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(arg.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // For a Byte argument, %02x formats negative values as two hex digits, for example
                // -1 as "ff".
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Any standard Java platform provides MD5, so this path signals a broken runtime
            // rather than bad input.
            throw new IllegalStateException(e);
        }
    }
}
