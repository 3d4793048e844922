/*
 * Loads bitmaps from the app's assets or from a file path, downsampled to save memory. Each loader
 * first decodes only the bounds and targets half the width and half the height. computeSampleSize
 * turns that target into a ratio, and roundSampleSize snaps the ratio to a power of two or a
 * multiple of eight before the real decode. Failures are printed and yield null instead of
 * propagating.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
    /**
     * Snaps the raw ratio: values up to 8 go to the next power of two (3 becomes 4, 0 stays 1),
     * and larger ones round up to a multiple of 8 (10 becomes (10+7)/8*8 = 16).
     */
    private static int roundSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;

            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    public static Bitmap getBitmap(Context context, String path) {
        // Paths starting with res are treated as asset paths and anything else as a filesystem
        // path; path must be non-null because startsWith is called on it directly.
        if (path.startsWith("res")) {
            logDebug("path is assets");
            return getBitmapFromAssets(context, path);
        }
        logDebug("path is file");
        return getBitmapFromPath(path);
    }

    public static Bitmap getBitmapFromAssets(Context context, String path) {
        Bitmap bitmap = null;
        if (context != null && path != null && !"".equals(path)) {
            InputStream inputStream = null;

            try {
                inputStream = context.getAssets().open(path);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Bounds-only pass: it fills outWidth and outHeight without allocating pixels, but
                // it consumes the stream, so the stream is closed and reopened before the real
                // decode.
                BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
                inputStream = context.getAssets().open(path);
                int width = options.outWidth;
                int height = options.outHeight;
                int minSideLength = Math.min(width / 2, height / 2);
                int maxNumOfPixels = width / 2 * (height / 2);
                // Example: a 1000x800 image gives minSideLength 400 and maxNumOfPixels 200000, so
                // lower bound 2, upper bound 2, sample size 2 and a 500x400 result.
                options.inSampleSize = roundSampleSize(options, minSideLength, maxNumOfPixels);
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inPurgeable = true;
                options.inInputShareable = true;
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            return bitmap;
        } else {
            return null;
        }
    }

    public static Bitmap getBitmapFromPath(String path) {
        Bitmap bitmap = null;
        if (path != null && !"".equals(path)) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int width = options.outWidth;
                int height = options.outHeight;
                int minSideLength = Math.min(width / 2, height / 2);
                int maxNumOfPixels = width / 2 * (height / 2);
                options.inSampleSize = roundSampleSize(options, minSideLength, maxNumOfPixels);
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inPurgeable = true;
                options.inInputShareable = true;
                bitmap = BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * -1 in either argument means no limit of that kind. lowerBound is the smallest ratio that
     * meets the pixel cap, and upperBound is the largest ratio that keeps both sides at least
     * minSideLength. When the two conflict the pixel cap wins; otherwise upperBound is used
     * whenever a side limit is set.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) (Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixels)));
        int upperBound;
        if (minSideLength == -1) {
            upperBound = 128;
        } else {
            upperBound = (int) (Math.min(Math.floor(w / (double) minSideLength), Math.floor(h / (double) minSideLength)));
        }

        if (upperBound < lowerBound) {
            return lowerBound;
        } else if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else {
            return minSideLength == -1 ? lowerBound : upperBound;
        }
    }

    private static void logDebug(String txt) {
        LogUtil.d("BBTAG_BitmapUtil", txt);
    }
}
