/*
 * Supplies the native helper for the shared native-splash flow: it builds an AdmobNativeHelper for
 * the given context and sets its ad-choices placement to 3 before returning it.
 */
package com.ralbetec.jalnoren.ad.admob.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.admob.helper.AdmobNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeSplashHelper;

public class AdmobSplashHybridNativeHelper extends BaseNativeSplashHelper {

    public AdmobSplashHybridNativeHelper(Context context) {
        super(context);
    }

    @Override public BaseNativeHelper getNativeHelper(Context context) {
        AdmobNativeHelper admobNativeHelper = new AdmobNativeHelper(context);
        admobNativeHelper.setAdChoicesPlacement(3);
        return admobNativeHelper;
    }
}
