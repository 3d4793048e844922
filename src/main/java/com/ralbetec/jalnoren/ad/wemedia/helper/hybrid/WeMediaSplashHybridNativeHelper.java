/*
 * Plugs WeMediaNativeHelper into the splash flow of BaseNativeSplashHelper. On close, it also
 * closes the wrapped helper after the base close, and it forwards mute toggles to that helper.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeSplashHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.WeMediaNativeHelper;

public class WeMediaSplashHybridNativeHelper extends BaseNativeSplashHelper {

    public WeMediaSplashHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public void close(Context context, boolean autoClose) {
        super.close(context, autoClose);
        // Skipped when no wrapped helper exists yet.
        if (mHelper != null) {
            mHelper.close();
        }
    }


    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        // Each call returns a new WeMediaNativeHelper.
        return new WeMediaNativeHelper(context);
    }

    @Override
    public void muteSwitch() {
        // Does nothing without a wrapped helper; the cast relies on mHelper being the type that
        // getNativeHelper returns.
        if (mHelper != null) {
            ((WeMediaNativeHelper) mHelper).muteSwitch();
        }
    }
}
