/*
 * Plugs WeMediaNativeHelper into the banner flow of BaseNativeBannerHelper and forwards mute
 * toggles to it.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeBannerHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.WeMediaNativeHelper;

public class WeMediaBannerHybridNativeHelper extends BaseNativeBannerHelper {

    public WeMediaBannerHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        // Each call returns a new WeMediaNativeHelper.
        return new WeMediaNativeHelper(context);
    }

    @Override
    public void muteSwitch() {
        // Does nothing before a wrapped helper exists; the cast relies on mHelper being the
        // WeMediaNativeHelper type that getNativeHelper returns.
        if (mHelper != null) {
            ((WeMediaNativeHelper) mHelper).muteSwitch();
        }
    }
}
