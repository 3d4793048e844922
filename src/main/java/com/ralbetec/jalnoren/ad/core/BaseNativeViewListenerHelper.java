/*
 * Static releaseListener hook whose body leaves the given listener untouched.
 */
package com.ralbetec.jalnoren.ad.core;

public final class BaseNativeViewListenerHelper {


    public static void releaseListener(IBaseNativeViewListener baseNativeViewListener) {
    }

}
