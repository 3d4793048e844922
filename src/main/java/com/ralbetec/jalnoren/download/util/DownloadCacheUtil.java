package com.ralbetec.jalnoren.download.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Trims a download folder, oldest files first.
 */
public class DownloadCacheUtil {

    /**
     * When the folder holds more than maxCount files, the oldest go until minCount are left.
     */
    public static void clearCaches(String dirPath, int maxCount, int minCount) {
        List<File> files = listOldestFirst(dirPath);
        if (files.size() <= maxCount) {
            return;
        }
        for (int i = 0; i < files.size() - minCount; i++) {
            DownloadFileUtil.deleteFile(files.get(i));
        }
    }

    /**
     * Deletes the oldest files until needDeleteSize bytes are freed, keeping at least minCount.
     */
    public static void clearCachesBySize(String dirPath, long needDeleteSize, int minCount) {
        List<File> files = listOldestFirst(dirPath);
        long deleted = 0;
        for (int i = 0; i < files.size() - minCount && deleted < needDeleteSize; i++) {
            long length = files.get(i).length();
            if (DownloadFileUtil.deleteFile(files.get(i))) {
                deleted += length;
            }
        }
    }

    private static List<File> listOldestFirst(String dirPath) {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return Collections.emptyList();
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return Long.compare(o1.lastModified(), o2.lastModified());
            }
        });
        return list;
    }
}
