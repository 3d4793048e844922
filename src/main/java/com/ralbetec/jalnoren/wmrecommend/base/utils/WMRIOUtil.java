/*
 * Lets callers close streams in cleanup code without their own try blocks; a close error ends as a
 * printed stack trace.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import java.io.Closeable;

public class WMRIOUtil {

    /** Closes quietly; null is skipped. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
