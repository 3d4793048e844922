/*
 * Supplies a fallback ad format of 5 for any listener, including null.
 */
package com.ralbetec.jalnoren.ad.core;

public final class NativeListenerHelper {

    public static int defaultAdFormat(IAdListener.NativeListener nativeListener) {
        return 5;
    }
}
