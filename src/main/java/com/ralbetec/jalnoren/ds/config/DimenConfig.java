/*
 * Supplies pixel sizes for a fixed set of dp values, converted once through
 * AutoLayoutCompat.applier and cached in static fields, plus on-demand conversion for any other
 * value and a fixed hairline string.
 */
package com.ralbetec.jalnoren.ds.config;

import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

import org.jetbrains.annotations.NotNull;

public final class DimenConfig {
    /**
     * Declared before the cached sizes because their initializers call toPixels on INSTANCE; if it
     * came after them, INSTANCE would still be null there and class initialization would fail with
     * a NullPointerException.
     */
    @NotNull
    public static final DimenConfig INSTANCE = new DimenConfig();
    /**
     * Computed once when the class initializes, so later changes to AutoLayoutCompat.applier do
     * not reach these cached values.
     */
    private static final int dp19 = INSTANCE.toPixels(19.0f);
    private static final int dp17 = INSTANCE.toPixels(17.0f);
    private static final int dp15 = INSTANCE.toPixels(15.0f);
    private static final int dp13 = INSTANCE.toPixels(13.0f);
    private static final int dp11 = INSTANCE.toPixels(11.0f);
    private static final int dp9 = INSTANCE.toPixels(9.0f);
    private static final int dp40 = INSTANCE.toPixels(40.0f);
    private static final int dp8 = INSTANCE.toPixels(8.0f);
    @NotNull
    private static final String hairline = "1px";

    private DimenConfig() {
    }

    public final int getDp11() {
        return dp11;
    }

    public final int getDp19() {
        return dp19;
    }

    public final int getDp9() {
        return dp9;
    }

    public final int toPixelsAlt(float dp) {
        return toPixels(dp);
    }

    public final int toPixels(float dp) {
        return AutoLayoutCompat.applier.toPx(dp);
    }

    public final int getDp17() {
        return dp17;
    }

    public final int getDp8() {
        return dp8;
    }

    public final int getDp15() {
        return dp15;
    }

    /**
     * Converts the same way as toPixels, then returns the resulting integer as decimal text.
     */
    @NotNull
    public final String formatPx(float dp) {
        return String.valueOf(AutoLayoutCompat.applier.toPx(dp));
    }

    @NotNull
    public final String getHairline() {
        return hairline;
    }

    public final int getDp13() {
        return dp13;
    }

    public final int getDp40() {
        return dp40;
    }
}
