package com.taldavex.magina.autolayout.util;

import android.view.View;

/**
 * Clips a view to rounded corners given in design units.
 */
public final class OutlineUtil {

    private OutlineUtil() {
    }

    public static void setRoundCornerOutline(View view, float radius) {
        LayoutUtils.setRoundCornerOutline(view, radius);
    }
}
