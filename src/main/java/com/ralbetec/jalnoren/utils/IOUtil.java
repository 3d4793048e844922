/*
 * Helpers for closing resources quietly, copying streams, and reading a whole text asset or raw
 * resource into a string. Each close overload treats null as already closed and logs rather than
 * throws on failure, returning whether it succeeded. The readers call these in finally blocks so
 * the streams are released on every path. copy reuses copyLarge and only narrows its count.
 */
package com.ralbetec.jalnoren.utils;

import android.content.res.AssetFileDescriptor;
import android.database.Cursor;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class IOUtil {
    /**
     * Returns true for null or a successful close, and false after logging any exception.
     */
    public static boolean close(Cursor cursor) {
        if (cursor == null) {
            return true;
        }
        try {
            cursor.close();
            return true;
        } catch (Exception e) {
            LogUtil.e(e);
            return false;
        }
    }

    public static boolean close(Closeable closeable) {
        if (closeable == null) {
            return true;
        }
        try {
            closeable.close();
            return true;
        } catch (Exception e) {
            LogUtil.e(e);
            return false;
        }
    }

    public static boolean close(AssetFileDescriptor assetFileDescriptor) {
        if (assetFileDescriptor == null) {
            return true;
        }
        try {
            assetFileDescriptor.close();
            return true;
        } catch (Exception e) {
            LogUtil.e(e);
            return false;
        }
    }

    /**
     * The copy always runs to the end of the stream; only the returned count is narrowed, so
     * 3000000000 copied bytes give -1 even though the data has been written.
     */
    public static int copy(InputStream input, OutputStream output) throws IOException {
        long copysize = copyLarge(input, output);
        if (copysize <= 2147483647L) {
            return (int) copysize;
        }
        return -1;
    }

    public static long copyLarge(InputStream input, OutputStream output) throws IOException {
        long count = 0;
        // The buffer is 32768 bytes when the phone level is 9 or lower and 65536 above it; neither
        // stream is closed or flushed here, which is left to the caller.
        byte[] buffer = new byte[(BBDeviceUtil.getPhoneLevel() <= 9 ? 32768 : 65536)];
        while (true) {
            int n = input.read(buffer);
            if (-1 != n) {
                output.write(buffer, 0, n);
                count += (long) n;
            } else {
                return count;
            }
        }
    }

    /**
     * Lines are appended without separators, so a file holding "{" and "}" on two lines yields
     * "{}"; a missing context, a missing asset, or any read or decode error returns "".
     */
    public static String getJsonFromAssets(String fileName) {
        if (BBUtilHelper.getContext() == null) {
            return "";
        }
        if (!AssetsUtil.checkFileExist(BBUtilHelper.getContext(), fileName)) {
            return "";
        }
        StringBuilder stringBuilder = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = BBUtilHelper.getContext().getAssets().open(fileName);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            stringBuilder = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    stringBuilder.append(line);
                } else {
                    // The whole text is also logged at error level before it is returned.
                    LogUtil.e(stringBuilder.toString());
                    String builder = stringBuilder.toString();
                    return builder;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Closed outermost first; each close swallows its own failure so the remaining closes
            // still run.
            close(bufferedReader);
            close(inputStreamReader);
            close(inputStream);
        }
    }

    public static String getJsonFromId(int resId) {
        if (BBUtilHelper.getContext() == null) {
            return "";
        }
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            // A bad resId makes openRawResource throw, which the catch turns into "" like any
            // other read failure.
            inputStream = BBUtilHelper.getContext().getResources().openRawResource(resId);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    stringBuilder.append(line);
                } else {
                    LogUtil.e(stringBuilder.toString());
                    String builder = stringBuilder.toString();
                    return builder;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            close(bufferedReader);
            close(inputStreamReader);
            close(inputStream);
        }
    }
}
