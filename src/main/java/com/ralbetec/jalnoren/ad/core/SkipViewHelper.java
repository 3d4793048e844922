/*
 * Skip-view helpers: shouldPreserveSkipView returns false and findSkipContainer returns null for
 * every argument, including null.
 */
package com.ralbetec.jalnoren.ad.core;

import android.view.ViewGroup;

public final class SkipViewHelper {

    public static boolean shouldPreserveSkipView(IBaseSkipView baseSkipView) {
        return false;
    }


    public static ViewGroup findSkipContainer(IBaseSkipView baseSkipView, ViewGroup adContainer) {
        return null;
    }

}
