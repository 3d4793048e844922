/*
 * Offers a static hook for binding an event listener to a base listener; its body leaves both
 * untouched.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

public final class BaseListenerHelper {

    public static void bindAdEventListener(IAdListener.BaseListener baseListener, BaseAdEventListener baseAdEventListener) {
    }
}
