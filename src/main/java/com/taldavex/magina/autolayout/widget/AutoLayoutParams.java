package com.taldavex.magina.autolayout.widget;

import android.view.View;

import com.taldavex.magina.autolayout.AutoLayoutInfo;

/**
 * Child layout params that carry the parent's design size (width and height in design units).
 */
public interface AutoLayoutParams {
    int getWidthScale();

    int getHeightScale();

    /** True when a design size was carried. */
    boolean isFixed();

    /** The carried design on the view's screen, or null when none was carried. */
    AutoLayoutInfo resolveAutoBean(View view);
}
