/*
 * Holds static IO helpers for the download code: null-tolerant closers for streams, cursors and
 * asset descriptors that log failures and return whether closing worked, plus a buffered stream
 * copy. copy wraps copyLarge and folds counts too big for an int into -1.
 */
package com.ralbetec.jalnoren.download.util;

import android.content.res.AssetFileDescriptor;
import android.database.Cursor;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IO工具类
 */
public class DownloadIOUtil {
    /**
     * 关闭
     *
     * @param closeable closeable
     */
    public static boolean close(Closeable closeable) {
        // A null argument counts as success, so callers can close in finally blocks without
        // checks.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtil.e(e);
                return false;
            }
        }
        return true;
    }


    /**
     * 关闭
     *
     * @param cursor cursor
     */
    public static boolean close(Cursor cursor) {
        if (cursor != null) {
            // Any Exception is caught here, not just IOException, and a failure returns false.
            try {
                cursor.close();
            } catch (Exception e) {
                LogUtil.e(e);
                return false;
            }
        }
        return true;

    }

    /**
     * close
     *
     * @param assetFileDescriptor assetFileDescriptor
     */
    public static boolean close(AssetFileDescriptor assetFileDescriptor) {
        if (assetFileDescriptor != null) {
            try {
                assetFileDescriptor.close();
            } catch (Exception e) {
                LogUtil.e(e);
                return false;
            }
        }
        return true;
    }

    /**
     * 复制流
     *
     * @param input  输入流
     * @param output 输出流
     * @return 复制的字节数，超过 int 范围时返回 -1
     */
    public static int copy(InputStream input, OutputStream output)
            throws IOException {
        long count = copyLarge(input, output);
        // Example: a 3 GB stream is copied in full but returns -1, so callers needing real sizes
        // should use copyLarge.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    /**
     * 复制流
     *
     * @param input  输入流
     * @param output 输出流
     * @return 复制的字节数
     */
    public static long copyLarge(InputStream input, OutputStream output)
            throws IOException {
        // A 32 KB buffer is used. Neither stream is flushed or closed here; the caller owns both.
        byte[] buffer = new byte[1024 * 32];
        long count = 0, n = 0;
        while (-1 != (n = input.read(buffer))) {
            // read returns at most the buffer length, so the cast to int is lossless. Reads of
            // 32768, 32768 and 4464 bytes total 70000.
            output.write(buffer, 0, (int) n);
            count += n;
        }
        return count;
    }
}
