package com.ralbetec.jalnoren.ad.core.internal.util;

import android.graphics.Bitmap;

public class ImageBlurUtil {
    /**
     * A blurred copy of the image (the source stays as it is) at the given size, for the background
     * behind an ad image.
     */
    public static Bitmap blurBitmapForCopyResourceBitmap(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return null;
        }
        // Blur a small copy, then scale it up: scaling does most of the smoothing.
        int w = Math.max(1, width / 8);
        int h = Math.max(1, height / 8);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        int r = 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int dy = -r; dy <= r; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -r; dx <= r; dx++) {
                        int c = pixels[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        a += c >>> 24;
                        rr += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        small.setPixels(out, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
