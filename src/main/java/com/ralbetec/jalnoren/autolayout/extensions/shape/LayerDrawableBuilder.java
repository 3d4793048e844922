/*
 * Wraps a LayerDrawable built from the given layers and lets callers set per-layer insets by index
 * before using it as a background. Insets are passed to setLayerInset as given, without AutoLayout
 * scaling.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/**
 * 图层堆叠构建器，用于构建 {@link LayerDrawable}
 *
 * <pre>{@code
 * LayerDrawableBuilder.of(bgDrawable, borderDrawable)
 *     .inset(1, 2, 2, 2, 2)
 *     .applyTo(view)
 * }</pre>
 */
public class LayerDrawableBuilder {
    private LayerDrawable layers;

    public LayerDrawableBuilder(Drawable[] drawables) {
        layers = new LayerDrawable(drawables);
    }

    // ==================== 入口 ====================

    public static LayerDrawableBuilder of(Drawable... layers) {
        return new LayerDrawableBuilder(layers);
    }

    // ==================== 内边距 ====================

    public LayerDrawableBuilder inset(int index, int left, int top, int right, int bottom) {
        // The index must name an existing layer, and LayerDrawable rejects an index that is out of
        // range.
        layers.setLayerInset(index, left, top, right, bottom);
        return this;
    }

    public LayerDrawableBuilder insetLeft(int index, int left) {
        // All four insets of the layer are set, so the other three become zero. Calling insetLeft
        // and then insetTop on the same index leaves only the top inset.
        layers.setLayerInset(index, left, 0, 0, 0);
        return this;
    }

    public LayerDrawableBuilder insetTop(int index, int top) {
        layers.setLayerInset(index, 0, top, 0, 0);
        return this;
    }

    public LayerDrawableBuilder insetRight(int index, int right) {
        layers.setLayerInset(index, 0, 0, right, 0);
        return this;
    }

    public LayerDrawableBuilder insetBottom(int index, int bottom) {
        layers.setLayerInset(index, 0, 0, 0, bottom);
        return this;
    }

    // ==================== 终结方法 ====================

    public Drawable getDrawable() {
        // Returns the same LayerDrawable every time, so later inset calls still change it.
        return layers;
    }

    public void applyTo(View view) {
        view.setBackground(layers);
    }
}
