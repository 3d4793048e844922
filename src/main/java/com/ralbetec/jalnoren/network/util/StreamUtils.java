/*
 * Offers one static helper that closes any Closeable and swallows every Exception that close
 * throws, for use in cleanup paths.
 */
package com.ralbetec.jalnoren.network.util;

import java.io.Closeable;

public class StreamUtils {
    /**
     * Closes without throwing; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
