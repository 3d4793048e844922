package com.ralbetec.jalnoren.core.image.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.ralbetec.jalnoren.core.image.listener.ImageLoopStatusCallBack;

/**
 * WebP support for the image loader: registers the WebP decoders with Glide and applies loop
 * settings to a loaded animated drawable.
 */
public abstract class BaseWebpGlideService {

    public abstract void initService(Context context);

    public abstract void registerComponents(Context context, Glide glide, Registry registry);

    public abstract void setParams(Object drawable, int maxLoopCount, ImageLoopStatusCallBack imageLoopStatusCallBack);
}
