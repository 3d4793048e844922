package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;

import java.io.File;

/*
 * Use:文件及目录工具类
 */
public class FileUtils {

    /** Asked before an existing destination file is overwritten; true overwrites it. */
    public interface OnReplaceListener {
        boolean onReplace(File destFile, File sourceFile);
    }

    public static String concat(String... parts) {
        return BBFileUtil.concat(parts);
    }

    public static File getFileByPath(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /** Size in bytes of a file, or of everything in a directory; 0 when absent. */
    public static long getLength(String path) {
        File file = getFileByPath(path);
        return file == null ? 0 : length(file);
    }

    private static long length(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += length(child);
            }
        }
        return total;
    }

    /**
     * Copies a file, or a directory with everything in it. An existing destination file is kept
     * unless the listener says to replace it.
     */
    public static boolean copy(File src, File dest, OnReplaceListener listener) {
        if (src == null || dest == null || !src.exists()) {
            return false;
        }
        if (src.isDirectory()) {
            if (!dest.exists() && !dest.mkdirs()) {
                return false;
            }
            File[] children = src.listFiles();
            boolean all = true;
            if (children != null) {
                for (File child : children) {
                    all &= copy(child, new File(dest, child.getName()), listener);
                }
            }
            return all;
        }
        if (dest.exists() && (listener == null || !listener.onReplace(dest, src))) {
            return true;
        }
        return BBFileUtil.copyFile(src, dest);
    }
}
