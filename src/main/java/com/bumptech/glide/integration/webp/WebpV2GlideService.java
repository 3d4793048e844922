/*
 * Registers WebP decoders and an encoder with Glide, and applies loop settings to WebP drawables.
 * registerComponents builds one downsampler and one animated decoder from Glide's shared bitmap
 * and array pools. It then feeds them into decoders for ByteBuffer and InputStream sources,
 * producing Bitmap, BitmapDrawable and WebpDrawable results. setParams later takes a loaded
 * drawable and, if it is a WebpDrawable, sets its loop limit and loop callback.
 */
package com.bumptech.glide.integration.webp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.webp.decoder.AnimatedWebpBitmapDecoder;
import com.bumptech.glide.integration.webp.decoder.ByteBufferAnimatedBitmapDecoder;
import com.bumptech.glide.integration.webp.decoder.ByteBufferBitmapWebpDecoder;
import com.bumptech.glide.integration.webp.decoder.ByteBufferWebpDecoder;
import com.bumptech.glide.integration.webp.decoder.StreamAnimatedBitmapDecoder;
import com.bumptech.glide.integration.webp.decoder.StreamBitmapWebpDecoder;
import com.bumptech.glide.integration.webp.decoder.StreamWebpDecoder;
import com.bumptech.glide.integration.webp.decoder.WebpDownsampler;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder;
import com.ralbetec.jalnoren.core.image.base.BaseWebpGlideService;
import com.ralbetec.jalnoren.core.image.listener.ImageLoopStatusCallBack;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * webp初始化类
 *
 */
public class WebpV2GlideService extends BaseWebpGlideService {

    @Override
    public void initService(Context context) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Resources resources = context.getResources();
        BitmapPool bitmapPool = glide.getBitmapPool();
        ArrayPool arrayPool = glide.getArrayPool();
        // One downsampler backs both static Bitmap decoders, so the ByteBuffer and InputStream
        // paths share the same header parsers, display metrics and pools.
        WebpDownsampler noWebpDownsampler = new WebpDownsampler(registry.getImageHeaderParsers(),
                resources.getDisplayMetrics(), bitmapPool, arrayPool);
        // This single animated decoder is shared by the ByteBuffer and InputStream animated Bitmap
        // decoders registered below.
        AnimatedWebpBitmapDecoder animatedGif = new AnimatedWebpBitmapDecoder(arrayPool, bitmapPool);

        ByteBufferBitmapWebpDecoder byteBufferDecoder
                = new ByteBufferBitmapWebpDecoder(noWebpDownsampler);
        StreamBitmapWebpDecoder streamDecoder = new StreamBitmapWebpDecoder(noWebpDownsampler, arrayPool);
        // The InputStream WebpDrawable decoder also wraps this instance, so both source types
        // reach WebpDrawable through the same decoder.
        ByteBufferWebpDecoder byteBufferWebpDecoder = new ByteBufferWebpDecoder(context, arrayPool, bitmapPool);
        // Glide's prepend puts each entry ahead of those already in its bucket, so later prepends
        // are tried first. In BUCKET_BITMAP the animated decoders below are therefore consulted
        // before the static ones here, and both come before Glide's defaults.
        registry.prepend(Registry.BUCKET_BITMAP, ByteBuffer.class, Bitmap.class, byteBufferDecoder) /* Bitmaps */
                .prepend(Registry.BUCKET_BITMAP, InputStream.class, Bitmap.class, streamDecoder)

                .prepend(Registry.BUCKET_BITMAP_DRAWABLE, ByteBuffer.class, BitmapDrawable.class,
                        new BitmapDrawableDecoder<>(resources, byteBufferDecoder)) /* BitmapDrawables */
                .prepend(Registry.BUCKET_BITMAP_DRAWABLE, InputStream.class, BitmapDrawable.class,
                        new BitmapDrawableDecoder<>(resources, streamDecoder))


                .prepend(Registry.BUCKET_BITMAP, ByteBuffer.class, Bitmap.class,
                        new ByteBufferAnimatedBitmapDecoder(animatedGif))
                .prepend(Registry.BUCKET_BITMAP, InputStream.class, Bitmap.class,
                        new StreamAnimatedBitmapDecoder(animatedGif))
                /* GlideDrawables */
                .prepend(ByteBuffer.class, WebpDrawable.class, byteBufferWebpDecoder)
                .prepend(InputStream.class, WebpDrawable.class,
                        new StreamWebpDecoder(byteBufferWebpDecoder, arrayPool))
                /* Encoders */
                .prepend(WebpDrawable.class, new WebpDrawableEncoder());
    }

    @Override
    public void setParams(Object drawable, int maxLoopCount, ImageLoopStatusCallBack imageLoopStatusCallBack) {
        // A null drawable returns quietly; any object that is not a WebpDrawable is also ignored
        // without error.
        if (drawable == null) {
            return;
        }
        if (drawable instanceof WebpDrawable) {
            WebpDrawable webpDrawable = (WebpDrawable) drawable;
            webpDrawable.setLoopCount(maxLoopCount);
            webpDrawable.registerAnimationCallback(imageLoopStatusCallBack);
        }
    }
}
