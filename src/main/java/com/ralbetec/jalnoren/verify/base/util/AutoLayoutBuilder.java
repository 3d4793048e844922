/*
 * A shared stateless instance answering layout questions; here only whether the context's current
 * configuration is landscape.
 */
package com.ralbetec.jalnoren.verify.base.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Layout questions of the verify screens.
 */
public final class AutoLayoutBuilder {
    private static final AutoLayoutBuilder instance = new AutoLayoutBuilder();

    public static AutoLayoutBuilder get() {
        return instance;
    }

    public boolean isOrientationLandscape(Context context) {
        // Any other orientation value, undefined included, reads as not landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
