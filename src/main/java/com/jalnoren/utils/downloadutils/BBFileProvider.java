package com.jalnoren.utils.downloadutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.jalnoren.app.App;

import java.io.File;

/**
 * File URI 管理
 */
public class BBFileProvider extends FileProvider {

    /**
     * 获取文件 URI
     *
     * @param file    文件
     * @param context 上下文
     * @return URI，失败时为 null
     */
    public static Uri getUri(File file, Context context) {
        Uri uri = null;
        try {
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under one of its configured paths. Otherwise getUriForFile throws, and this
            // method returns null.
            String authority = App.get().packageName + ".bb.fileprovider";
            uri = FileProvider.getUriForFile(context, authority, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * 获取文件 URI
     *
     * @param file 文件
     * @return URI
     */
    public static Uri getUri(File file) {
        return getUri(file, App.get());
    }

    /**
     * 获取文件 URI
     *
     * @param filePath 文件路径
     * @return URI
     */
    public static Uri getUri(String filePath) {
        return getUri(new File(filePath), App.get());
    }

    /**
     * 设置 Intent 数据
     * <p>
     * 安卓7.0以上版本使用 FileProvider 的形式
     *
     * @param context 上下文
     * @param intent  要设置的 Intent
     * @param type    类型
     * @param file    Intent 要传递的文件
     */
    public static void setIntentData(Context context, Intent intent, String type, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uriForFile = getUri(file, context);
            intent.setDataAndType(uriForFile, type);
            // Without these grants the receiving app cannot open the content URI. If getUri
            // failed, the data URI set above is null.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

}
