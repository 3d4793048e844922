/*
 * Threshold helper: a ratio of 0.5 or more counts as visible, whatever the item.
 */
package com.ralbetec.jalnoren.baseservice.exposure;

public final class VisibilityRatios {
    public VisibilityRatios() {
    }

    public static boolean isHalfVisible(VisibleAware visibleAware, float percent) {
        return percent >= 0.5F;
    }
}
