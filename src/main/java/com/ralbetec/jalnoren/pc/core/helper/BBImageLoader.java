/*
 * Static front end over ImageLoaderManager. isUnusable decides whether a context can still take a
 * load, and loadBitmap checks it first. loadFile and loadImage pick a GIF, WebP or plain load from
 * the url's ending. The shorter loadImage overloads fill in a null listener or config, or a config
 * built from one resource id, and then call the four-argument form.
 */
package com.ralbetec.jalnoren.pc.core.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.util.Util;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

public class BBImageLoader {

    private static boolean isUnusable(final Context context) {
        if (context == null) return true;

        try {
            // The check applies only on the main thread and for contexts that are not an
            // Application; in every other case the method falls through and reports the context as
            // usable.
            if (Util.isOnMainThread() && !(context instanceof Application)) {
                if (context instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) context;
                    return fragmentActivity.isFinishing() || fragmentActivity.isDestroyed();
                } else if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    return activity.isFinishing() || activity.isDestroyed();
                } else if (context instanceof ContextWrapper) {
                    ContextWrapper contextWrapper = (ContextWrapper) context;
                    // A wrapper is unwrapped one layer and its base context is checked again, so a
                    // wrapper around a finishing activity counts as unusable. A base context with
                    // no application context is treated as usable.
                    if (contextWrapper.getBaseContext().getApplicationContext() == null) {
                        return false;
                    } else {
                        return isUnusable(contextWrapper.getBaseContext());
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // 返回false，继续使用
        }

        return false;
    }

    public static void loadBitmap(final Context context, final String url, final BitmapLoaderListener listener) {
        // Any missing or unusable input fails the request, and the listener, when there is one,
        // gets onError so the caller still hears back.
        if (isUnusable(context) || TextUtils.isEmpty(url) || listener == null) {
            if (listener != null) {
                listener.onError();
            }

            return;
        }

        ImageLoaderManager.getInstance().loadBitmap(context, url, listener);
    }

    public static void loadFile(ImageView view, String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // Matching is by case-sensitive suffix, so "a.gif" goes to loadGif while "a.GIF" goes
            // to loadImage. Exceptions from the loader are printed and swallowed.
            if (url.endsWith("gif")) {
                ImageLoaderManager.getInstance().loadGif(view, url);
            } else if (url.endsWith("webp")) {
                ImageLoaderManager.getInstance().loadWebp(view, url);
            } else {
                ImageLoaderManager.getInstance().loadImage(view, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static void loadImage(final ImageView image, final String url) {
        loadImage(image, url, null, null);
    }

    public static void loadImage(final ImageView image, final String url, final ImageLoaderListener listener) {
        loadImage(image, url, null, listener);
    }

    public static void loadImage(final ImageView image, final String url, final int resId) {
        // An empty url shows the resource directly; otherwise the same id serves as both
        // placeholder and error image.
        if (TextUtils.isEmpty(url)) {
            image.setImageResource(resId);
            return;
        }
        ImageLoadConfig loadConfig = new ImageLoadConfig.Builder()
                .setErrorResId(resId)
                .setPlaceHolderResId(resId)
                .build();
        loadImage(image, url, loadConfig, null);
    }

    public static void loadImage(final ImageView image, final String url, final ImageLoadConfig loadConfig, final ImageLoaderListener listener) {
        // The url must be non-null here, since endsWith is called on it directly.
        if (url.endsWith("gif")) {
            ImageLoaderManager.getInstance().loadGif(image, url, loadConfig, listener);
        } else if (url.endsWith("webp")) {
            ImageLoaderManager.getInstance().loadWebp(image, url, loadConfig, listener);
        } else {
            ImageLoaderManager.getInstance().loadImage(image, url, loadConfig, listener);
        }
    }

}
