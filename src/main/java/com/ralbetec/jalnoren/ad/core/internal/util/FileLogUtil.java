/*
 * Appends one line per call, stamped with DateUtil's time string, to a log file under the app's
 * files directory. It uses the context held by the SDK's platform helper.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.BBAdPlatformHelper;

import java.io.File;
import java.io.FileWriter;

/**
 * Appends the SDK's logs to files/adlog/ad.log of the app (LogUtil, with log-in-file on).
 */
public class FileLogUtil {
    /**
     * Synchronized so that lines from different threads are appended one after the other. Before
     * the SDK has a context, or when the folder can't be created, the line is dropped.
     */
    public static synchronized void writeLogToFile(String tag, String message) {
        Context context = BBAdPlatformHelper.getContext();
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "adlog");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // true opens the file in append mode, and any write error is ignored.
        try (FileWriter writer = new FileWriter(new File(dir, "ad.log"), true)) {
            writer.write(DateUtil.getTimeString() + " " + tag + ": " + message + "\n");
        } catch (Exception ignored) {
        }
    }
}
