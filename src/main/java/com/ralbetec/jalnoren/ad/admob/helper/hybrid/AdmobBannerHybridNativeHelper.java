/*
 * Plugs AdMob into the banner variant of the native-based helpers by overriding the base's
 * getNativeHelper factory.
 */
package com.ralbetec.jalnoren.ad.admob.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.admob.helper.AdmobNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeBannerHelper;

/**
 * An AdMob native ad shown as the placement's format (hybrid type 1).
 */
public class AdmobBannerHybridNativeHelper extends BaseNativeBannerHelper {

    public AdmobBannerHybridNativeHelper(Context context) {
        super(context);
    }

    /**
     * Builds a new AdMob native helper on each call, from the context passed in rather than the
     * one given to the constructor.
     */
    @Override public BaseNativeHelper getNativeHelper(Context context) {
        return new AdmobNativeHelper(context);
    }
}
