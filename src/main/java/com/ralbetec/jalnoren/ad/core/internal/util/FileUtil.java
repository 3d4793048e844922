/*
 * Reads a whole asset file into a string.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class FileUtil {
    /** The text of an assets file (UTF-8), or "" when it can't be read. */
    public static String readStringFromAssets(Context context, String name) {
        // A null context or a missing asset throws inside the try, and the method returns "".
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 only at the end of the stream. Each chunk of up to 8192 bytes is
            // copied as it arrives, so the text is decoded once, after all bytes are in.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
