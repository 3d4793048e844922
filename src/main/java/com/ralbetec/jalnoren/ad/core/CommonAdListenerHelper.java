/*
 * Static timing-record helper whose body ignores every argument it receives.
 */
package com.ralbetec.jalnoren.ad.core;

public final class CommonAdListenerHelper {

    public static void recordOperatingProcessTime(IAdListener.CommonAdListener commonAdListener, int code, String key, String value) {
    }
}
