/*
 * Threshold test on a visible fraction: exactly 0.5 passes and 0.49 fails.
 */
package com.ralbetec.jalnoren.baseservice.manager;

/**
 * 判断是否满足「半可见」。
 */
public final class ViewVisibilityCheck {

    /**
     * 可见比例至少为一半时才认为满足阈值。
     */
    public static boolean isHalfVisible(RecyclerViewVisibilityHelper.VisibleAware aware, float visibleFraction) {
        return visibleFraction >= 0.5f;
    }
}
