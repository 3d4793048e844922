/*
 * Measures and cleans up storage. It reads the free and total space of the primary external
 * storage through StatFs, sums file sizes, deletes or clears directories, and formats byte counts
 * for display. The methods are independent static helpers; most catch exceptions, print them, and
 * return 0, false or a partial result.
 */
package com.jalnoren.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Android存储工具类
 */
public class StorageUtil {

    // 字节大小格式化
    public static String formatSize(double size) {
        // Each step divides by 1024, and the first quotient under 1 decides the unit. For example,
        // 1536 gives 1.5 KB, printed "1.50KB", while 512 stays in bytes as "512.0B" because the
        // raw double is printed.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes BigDecimal round the printed decimal value
            // rather than the double's binary expansion.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
        }

        return new BigDecimal(Double.toString(teraByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB";
    }

    // 获取剩余空间
    public static long getRemainingSpace(int minReservedBytes) {
        // Subtracts the reserve and clamps at 0, e.g. 100 bytes available with 300 reserved gives
        // 0.
        long available = getAvailableExternalSize() - minReservedBytes;
        return available < 0 ? 0 : available;
    }

    // 递归删除目录/文件
    public static boolean deleteRecursively(String path, boolean isDeleteDir) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File file = new File(path);
            if (file.isDirectory()) {
                // listFiles returns null for an unreadable directory; the exception this causes is
                // caught and false is returned.
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // Children, subdirectories included, are always deleted, so isDeleteDir
                    // decides only whether the top path itself goes. With false, its contents are
                    // removed but the directory stays.
                    deleteRecursively(files[i].getAbsolutePath(), true);
                }
            }
            // A directory is deleted only once it is empty. The results of delete are ignored, so
            // true means no exception was thrown, not that everything was removed.
            if (isDeleteDir) {
                if (!file.isDirectory())
                    file.delete();
                else if (file.listFiles().length == 0)
                    file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // 可用存储空间大小
    public static long getAvailableExternalSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // Space usable by the app, computed as available blocks times block size; 0 on
            // failure.
            return availableBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // 清除目录文件
    public static void clearDirectoryFiles(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            // Only regular files directly inside path are deleted; subdirectories and their
            // contents stay.
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory())
                    files[i].delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 目录下文件大小（不含子目录）
    public static long getDirectoryFileSize(File file) {
        long fileSize = 0;
        try {
            // Sums only the files directly inside; subdirectories are not counted, and on failure
            // the sum so far is returned.
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory())
                    fileSize += files[i].length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSize;
    }

    // 物理存储空间大小
    public static long getTotalExternalSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSizeLong();
            long blockCount = stat.getBlockCountLong();
            return blockSize * blockCount;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // 获取path指定的文件或文件夹的大小
    public static long getFileSize(File path) {
        long totalSize = 0;
        try {
            if (path.exists()) {
                if (path.isDirectory()) {
                    File[] files = path.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        // Recurses into subdirectories; a missing path gives 0.
                        totalSize += files[i].isDirectory() ? getFileSize(files[i]) : files[i].length();
                    }
                } else {
                    totalSize = path.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalSize;
    }
}
