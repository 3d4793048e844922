package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;

/**
 * A network's template (express) ad, which the network renders into its own view; the native-express
 * helpers of each format show it as that format.
 */
public abstract class BaseNativeExpressHelper extends BaseHelper {
    private volatile boolean loaded;

    public BaseNativeExpressHelper(Context context) {
        super(context);
    }

    public abstract void load(Context context, AdParam.NativeExpress param, IAdListener.NativeExpressListener listener);

    /** Shows (renders) the loaded ad; false when it can't. */
    public abstract boolean show(Context context);

    public void close(Context context) {
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
