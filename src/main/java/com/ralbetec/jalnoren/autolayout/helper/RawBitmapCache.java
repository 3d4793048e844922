/*
 * Loads raw resources as bitmaps and keeps them in one process-wide LRU cache keyed by resource
 * id, so repeated requests for an id return the same decoded Bitmap. The class is a singleton
 * reached through INSTANCE, and the static cache is shared by every caller.
 */
package com.ralbetec.jalnoren.autolayout.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 原图的缓存
 */
public final class RawBitmapCache {
    @NotNull
    public static final RawBitmapCache INSTANCE;
    @NotNull
    private static final LruCache<Integer, Bitmap> bitmapCache;

    static {
        INSTANCE = new RawBitmapCache();

        // With the default entry size of one, the limit of 10 keeps at most ten bitmaps and evicts
        // the least recently used first.
        bitmapCache = new LruCache<>(10);
    }

    private RawBitmapCache() {}

    @Nullable
    public final Bitmap loadBitmap(int resId) {
        Bitmap bmp = null;
        Bitmap result = null;
        // -1 means no resource and returns null without touching the cache.
        if (resId == -1) {
            return null;
        }
        Bitmap cache = bitmapCache.get(resId);
        if (cache != null) {
            return cache;
        }
        
        // 第一次请求获取 bitmap,之后会把bitmap保存到缓存中
        BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream is = null;
        try {
            is = AppContextHolder.getContext().getResources().openRawResource(resId);
            bmp = BitmapFactory.decodeStream(is, null, options);

            result = bmp;

            bitmapCache.put(resId, result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }

        }

        return result;
    }
}
