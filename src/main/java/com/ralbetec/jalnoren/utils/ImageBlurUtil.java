/*
 * Blurs bitmaps by scaling them to a size, then running three box-blur passes over their ARGB
 * pixels. Each pass goes along the rows and then the columns. blurBitmap feeds doBlur, doBlur
 * drives boxBlur, and index maps a line and position to a row-major offset on either axis.
 */
package com.ralbetec.jalnoren.utils;

import android.graphics.Bitmap;

/*
 * Use:图片模糊
 */
public class ImageBlurUtil {

    private static final int DEFAULT_RADIUS = 25;

    /** A blurred copy at the given size, for a background behind content. */
    public static Bitmap blurBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // When createScaledBitmap returns a new bitmap, that bitmap may be blurred in place. When
        // it returns the input itself, a copy is blurred so the caller's bitmap is left unchanged.
        return doBlur(scaled, DEFAULT_RADIUS, scaled != bitmap);
    }

    /**
     * Blurs with three box passes per axis (close to a gaussian of the radius). With
     * canReuseInBitmap the given bitmap is changed and returned, else a copy is.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (sentBitmap == null || radius < 1) {
            return sentBitmap;
        }
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable()
                ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass uses a third of the radius, and at least 1. For example, radius 25 gives box
        // 8, a window of 17 pixels.
        int box = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, box, true);
            // The row pass writes to buffer and the column pass writes back to pixels, so each
            // round ends in pixels, which setPixels reads.
            boxBlur(buffer, pixels, w, h, box, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One box pass along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, green = 0, blue = 0;
            int count = 0;
            for (int i = -r; i <= r; i++) {
                // This seeds the sums for position 0 with edge-clamped indices, so pixel 0 counts
                // r+1 times. count is always 2r+1.
                int c = src[index(line, Math.max(0, Math.min(length - 1, i)), w, horizontal)];
                a += c >>> 24; red += (c >> 16) & 0xFF; green += (c >> 8) & 0xFF; blue += c & 0xFF;
                count++;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (green / count) << 8 | (int) (blue / count);
                // This slides the window one step, dropping the pixel that leaves and adding the
                // one that enters, both clamped to the line's ends.
                int out = src[index(line, Math.max(0, i - r), w, horizontal)];
                int in = src[index(line, Math.min(length - 1, i + r + 1), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                green += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                blue += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
