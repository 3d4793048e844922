/*
 * Reads an image from the app's assets; a missing asset or any read failure gives null, and an
 * opened stream is always closed.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapUtil {
    /** The image at the assets path, or null. */
    public static Bitmap getBitmapFromAssets(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
