/*
 * Holds the shared bodies of the AutoLayoutParams methods used by each Auto* container's
 * LayoutParams.
 */
package com.taldavex.magina.autolayout.widget;

import android.view.View;

import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoLayoutInfo;

public class AutoLayoutParamsUtil {

    public static boolean isFixed(AutoLayoutParams params) {
        // The product is zero, so not fixed, when either carried side is zero, as when no design
        // was carried.
        return params.getWidthScale() * params.getHeightScale() != 0;
    }

    public static AutoLayoutInfo resolveAutoBean(AutoLayoutParams params, View view) {
        if (!isFixed(params)) {
            return null;
        }
        return AutoLayout.getLayoutInfoForSize(view, params.getHeightScale(), params.getWidthScale());
    }
}
