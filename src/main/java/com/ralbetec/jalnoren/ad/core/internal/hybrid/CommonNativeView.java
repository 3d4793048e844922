package com.ralbetec.jalnoren.ad.core.internal.hybrid;

import com.ralbetec.jalnoren.ad.core.BaseNativeView;

/**
 * A native view that the host lays out for a hybrid ad (a native ad shown as another format).
 */
public abstract class CommonNativeView extends BaseNativeView {
}
