/*
 * Keeps each cache entry as one file in a per-version folder, so entries written under another
 * appVersion are never read. load judges age by the file's modification time before parsing. save
 * writes through the converter, deletes the file when writing fails, then trims the folder to
 * maxSize.
 */
package com.ralbetec.jalnoren.network.cache.core;

import com.ralbetec.jalnoren.network.cache.converter.CacheConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Comparator;

/**
 * One file per key under a folder for the cache version. An entry's age is its file's last
 * write; when the folder grows past maxSize the oldest entries go first.
 */
public class DiskCache {
    private final CacheConverter converter;
    private final File directory;
    private final long maxSize;

    public DiskCache(CacheConverter converter, File diskDir, int appVersion, long maxSize) {
        this.converter = converter;
        this.directory = new File(diskDir, "v" + appVersion);
        this.maxSize = maxSize;
    }

    private File file(String key) {
        return new File(directory, key);
    }

    /**
     * Returns null when the entry is missing or older than expiry milliseconds; an expiry of -1
     * never expires.
     */
    public <T> T load(Type type, String key, long expiry) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        // Any negative expiry skips this check, not only -1. Example: an expiry of 60000 on a file
        // written 90000 ms ago deletes the file and returns null.
        if (expiry > -1 && System.currentTimeMillis() - file.lastModified() > expiry) {
            file.delete();
            return null;
        }
        try (InputStream source = new FileInputStream(file)) {
            return converter.load(source, type);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean save(String key, Object value) {
        // The folder is created on the first save. The result is ignored, and a missing folder
        // shows up as a failed open below.
        directory.mkdirs();
        File file = file(key);
        boolean written;
        try (OutputStream sink = new FileOutputStream(file)) {
            written = converter.writer(sink, value);
        } catch (Exception e) {
            written = false;
        }
        // Deleting a partly written file keeps containsKey from reporting an entry that load
        // cannot read.
        if (!written) {
            file.delete();
            return false;
        }
        trimToSize();
        return true;
    }

    public boolean containsKey(String key) {
        return file(key).exists();
    }

    public boolean remove(String key) {
        File file = file(key);
        return !file.exists() || file.delete();
    }

    public boolean clear() {
        File[] files = directory.listFiles();
        boolean cleared = true;
        if (files != null) {
            // Every file is tried even after one delete fails, and any failure makes the result
            // false.
            for (File file : files) {
                cleared &= file.delete();
            }
        }
        return cleared;
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null || maxSize <= 0) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        // Stopping before the last index keeps the newest file even when it alone exceeds maxSize.
        // Example: maxSize 100 with files of 60, 50 and 40 bytes, oldest first: the total of 150
        // drops to 90 after the 60 is deleted, and the loop stops.
        for (int i = 0; size > maxSize && i < files.length - 1; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
