/*
 * Copies and deletes files for the download module, and reports free space on the volume that
 * holds its root folder. The free-space check runs StatFs on the nearest existing ancestor of that
 * root, and any failure there reads as 0 free bytes.
 */
package com.ralbetec.jalnoren.download.util;

import android.os.StatFs;

import com.ralbetec.jalnoren.download.constants.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File work of the download module.
 */
public class DownloadFileUtil {

    /**
     * Copies from to to, making to's folder; to is replaced.
     */
    public static void copyFile(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the folder still does not exist, opening the
            // output stream below throws.
            parent.mkdirs();
        }
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(from);
            // Opened without append, so an existing file at to is cut to zero length before the
            // copy.
            output = new FileOutputStream(to);
            DownloadIOUtil.copy(input, output);
        } finally {
            // Both streams close in finally, so a failed copy, or an output that fails to open
            // after the input opened, does not leave the input open.
            DownloadIOUtil.close(input);
            DownloadIOUtil.close(output);
        }
    }

    public static boolean deleteFile(String path) {
        // A null path returns false without touching the file system.
        return path != null && deleteFile(new File(path));
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles gives null for a plain file, so only folders recurse. Their contents go first
        // because File.delete cannot remove a folder that still holds entries.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A child's result is ignored here, but a child that stays behind makes the
                // folder's own delete fail, so false comes back.
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * The free bytes where downloads are kept, or 0 when fewer than minSize are free.
     */
    public static long getSDAvailableSizeByte(long minSize) {
        try {
            File root = new File(Constants.getRootPath());
            // StatFs needs a path that exists, so this walks up to the nearest existing ancestor
            // of the root and measures that.
            while (root != null && !root.exists()) {
                root = root.getParentFile();
            }
            if (root == null) {
                return 0;
            }
            StatFs statFs = new StatFs(root.getAbsolutePath());
            long available = statFs.getAvailableBytes();
            // With minSize 50 and 40 bytes free the result is 0; with 60 free it is 60.
            return available >= minSize ? available : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
