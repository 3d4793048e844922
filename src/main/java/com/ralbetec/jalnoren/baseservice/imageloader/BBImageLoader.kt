/*
 * Loads network images, local resources and bitmaps through a single static entry point. URL loads
 * first check the view and its context. A missing view or a finishing or destroyed activity goes
 * straight to the listener's onError, and no load starts. URL work is handed to BizBase along with
 * an optional BBImageLoaderConfig. Resource-id loads go directly to ImageLoaderManager with a gif
 * flag. The convenience overloads handle an empty URL by setting a fallback resource themselves;
 * otherwise they build a config and delegate to the four-argument loadImage.
 */
package com.ralbetec.jalnoren.baseservice.imageloader

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import android.text.TextUtils
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.ralbetec.jalnoren.baseservice.plugins.helper.BizBase
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig

import java.net.URL

object BBImageLoader {

    /**
     * Returns true when loading should be skipped. Off the main thread only a null context is
     * rejected. On the main thread, activities are rejected when finishing or destroyed, and
     * wrappers are unwrapped recursively through baseContext. Anything else passes, and a
     * throwable during the checks is printed and treated as no error.
     */
    private fun isContextError(context: Context?): Boolean {
        if (context == null) return true
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (context is Application) return false
                if (context is FragmentActivity) return context.isFinishing || context.isDestroyed
                if (context is Activity) return context.isFinishing || context.isDestroyed
                if (context is ContextWrapper && context.baseContext.applicationContext != null)
                    return isContextError(context.baseContext)
            }
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }
        return false
    }

    @JvmStatic
    @JvmOverloads
    fun loadImage(
        view: ImageView?,
        url: String?,
        config: BBImageLoaderConfig? = null,
        listener: BBImageLoaderListener? = null
    ) {
        // A null view or dead context reports failure without touching the view.
        if (view == null || isContextError(view.context)) {
            listener?.onError()
            return
        }
        if (!TextUtils.isEmpty(url)) {
            BizBase.getInstance().loadImage(view, url, config, listener)
        } else {
            // For an empty URL the view shows config.errorResId, or is cleared when there is no
            // config, and onError still fires.
            if (config != null) {
                view.setImageResource(config.errorResId)
            } else {
                view.setImageBitmap(null)
            }
            listener?.onError()
        }
    }

    fun getUrlSuffix(url: String?): String? {
        return try {
            val path = URL(url).path
            path.substring(path.lastIndexOf("."))
        } catch (ex: Exception) {
            null
        }

    }

    fun loadBitmap(
        context: Context?,
        url: String?,
        listener: BBBitmapLoaderListener?
    ) {
        // Without a listener there is nowhere to deliver the bitmap, so the call returns early.
        if (isContextError(context) || TextUtils.isEmpty(url) || listener == null) {
            listener?.onError()
            return
        }
        BizBase.getInstance().loadBitmap(context, url, listener)
    }

    @JvmStatic
    fun loadImage(
        view: ImageView?,
        url: String?,
        listener: BBImageLoaderListener?
    ) {
        loadImage(view, url, null, listener)

    }

    /**
     * Resource-id load without a caller callback; unlike the URL overloads it skips the context
     * check.
     */
    @JvmStatic
    fun loadImage(view: ImageView?, id: Int, isGif: Boolean) {
        val config = ImageLoadConfig.Builder()
            .setAsGif(isGif)
            .build()
        ImageLoaderManager.getInstance().loadImage(view, id, config, object : ImageLoaderListener {
            override fun onSuccess() {

            }

            override fun onError() {

            }
        })
    }

    @JvmStatic
    fun loadImage(
        view: ImageView?,
        id: Int,
        isGif: Boolean,
        listener: BBImageLoaderListener?
    ) {
        val config = ImageLoadConfig.Builder()
            .setAsGif(isGif)
            .build()
        // Forwards ImageLoaderManager's outcome to the optional listener.
        ImageLoaderManager.getInstance().loadImage(view, id, config, object : ImageLoaderListener {
            override fun onSuccess() {
                listener?.onSuccess()
            }

            override fun onError() {
                listener?.onError()
            }
        })
    }

    @JvmStatic
    fun loadImage(
        view: ImageView?,
        imgUrl: String?,
        defaultResId: Int
    ) {
        // An empty URL shows the default resource directly; otherwise the same id serves as both
        // placeholder and error image.
        if (TextUtils.isEmpty(imgUrl)) {
            if (view != null) {
                view.setImageResource(defaultResId)
            }
            return
        }
        loadImage(
            view,
            imgUrl,
            BBImageLoaderConfig.Builder()
                .setErrorResId(defaultResId)
                .setPlaceHolderResId(defaultResId)
                .build(), null
        )

    }

    @JvmStatic
    fun loadImage(
        view: ImageView?,
        imgUrl: String?,
        placeHolderResId: Int,
        errorResId: Int
    ) {
        // An empty URL shows errorResId here, not the placeholder.
        if (TextUtils.isEmpty(imgUrl)) {
            if (view != null) {
                view.setImageResource(errorResId)
            }
            return
        }
        loadImage(
            view,
            imgUrl,
            BBImageLoaderConfig.Builder()
                .setErrorResId(errorResId)
                .setPlaceHolderResId(placeHolderResId)
                .build(), null
        )
    }

    /**
     * imageView is non-null, so an empty URL can set the placeholder without a check; width and
     * height travel to the loader as an OverrideSize in the config.
     */
    @JvmStatic
    fun loadImage(
        imageView: ImageView,
        url: String?,
        placeHolderResId: Int,
        width: Int,
        height: Int
    ) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolderResId)
            return
        }
        loadImage(
            imageView,
            url,
            BBImageLoaderConfig.Builder()
                .setErrorResId(placeHolderResId)
                .setPlaceHolderResId(placeHolderResId)
                .setSize(BBImageLoaderConfig.OverrideSize(width, height))
                .build(), null
        )
    }
}
