/*
 * Builds one GradientDrawable through chained setters, scaling pixel sizes by a factor taken from
 * AutoLayout. The factor comes either from a given view's AutoLayout instance or from the global
 * default for a scale key. Each setter writes straight into the shared drawable, and sizes are
 * multiplied by the scale at call time, so setScale or scaleFromView only affects calls made after
 * it. build returns that drawable, and applyTo sets it as a view's background.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import com.taldavex.magina.autolayout.AutoLayout;

import org.jetbrains.annotations.Nullable;

public class GradientShapeBuilder implements ShapeBuilder<GradientShapeBuilder> {
    /**
     * This single instance is mutated by every setter and returned by every build call, so reusing
     * a builder changes drawables that were already handed out.
     */
    private GradientDrawable drawable = new GradientDrawable();
    /**
     * Dimensions are multiplied by this factor inside scaled().
     */
    private float scale;
    private String scaleKey = "";

    private GradientShapeBuilder(View rootView, String scaleKey) {
        drawable.setShape(GradientDrawable.RECTANGLE);
        this.scaleKey = scaleKey;
        if (rootView != null) {
            scale = AutoLayout.of(rootView).getScale(scaleKey);
        } else {
            scale = AutoLayout.getDefaultScale(scaleKey);
        }
    }

    // ==================== 入口（推荐：传 View） ====================

    public static GradientShapeBuilder forView(View view) {
        // Passes a null key to getScale, so the view's scale is looked up with no key.
        return create(view, null);
    }

    public static GradientShapeBuilder create(View view, String scaleKey) {
        return new GradientShapeBuilder(view, scaleKey);
    }

    // ==================== 已废弃入口（无 View 时使用全局缩放） ====================

    @Deprecated
    public static GradientShapeBuilder createDetached() {
        return new GradientShapeBuilder(null, "");
    }

    @Deprecated
    public static GradientShapeBuilder forKey(String scaleKey) {
        return new GradientShapeBuilder(null, scaleKey);
    }

    /**
     * The product is truncated toward zero. For example, with a scale of 1.5 and px 3 the result
     * is 4.5, which becomes 4, so fractional results lose precision.
     */
    private int scaled(float px) {
        return (int) (scale * px);
    }

    /**
     * Treats the int as a colour resource id resolved through AutoLayout's context. colorRes,
     * gradientTwoColors, gradientThreeColors, stroke and dashedStroke go through here, while color
     * and gradientColors take ARGB values directly.
     */
    private int resolveColor(int colorRes) {
        return AutoLayout.getContext().getResources().getColor(colorRes);
    }

    @Override
    public GradientShapeBuilder shape(int shapeType) {
        drawable.setShape(shapeType);
        return this;
    }

    @Override
    public GradientShapeBuilder size(int widthPx, int heightPx) {
        // The intrinsic width and height are both scaled. With a scale of 2, size(50, 20) becomes
        // 100 by 40.
        drawable.setSize(scaled(widthPx), scaled(heightPx));
        return this;
    }

    @Override
    public GradientShapeBuilder color(int color) {
        drawable.setColor(color);
        return this;
    }

    @Override
    public GradientShapeBuilder colorRes(int colorRes) {
        drawable.setColor(resolveColor(colorRes));
        return this;
    }

    @Override
    public GradientShapeBuilder colorHex(String hex) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The same
        // applies to every Hex method.
        drawable.setColor(Color.parseColor(hex));
        return this;
    }

    @Override
    public GradientShapeBuilder gradientColors(
            GradientDrawable.Orientation orientation,
            @Nullable int[] colors,
            @Nullable float[] positions
    ) {
        drawable.setOrientation(orientation);
        // setColors(int[], float[]) 需要 API 29
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColors(colors, positions);
        } else {
            drawable.setColors(colors);
        }
        return this;
    }

    @Override
    public GradientShapeBuilder gradientTwoColors(
            GradientDrawable.Orientation orientation,
            int startColor,
            int endColor) {
        drawable.setOrientation(orientation);
        drawable.setColors(new int[] {
                resolveColor(startColor),
                resolveColor(endColor)
        });
        return this;
    }

    @Override
    public GradientShapeBuilder gradientThreeColors(
            GradientDrawable.Orientation orientation,
            int startColor,
            int centerColor,
            int endColor) {
        drawable.setOrientation(orientation);
        drawable.setColors(new int[] {
                resolveColor(startColor),
                resolveColor(centerColor),
                resolveColor(endColor)
        });
        return this;
    }

    @Override
    public GradientShapeBuilder gradientType(int gradientType) {
        drawable.setGradientType(gradientType);
        return this;
    }

    @Override
    public GradientShapeBuilder gradientCenter(float x, float y) {
        // The centre values are passed through unscaled, unlike the radius and size values.
        drawable.setGradientCenter(x, y);
        return this;
    }

    @Override
    public GradientShapeBuilder gradientRadius(float radiusPx) {
        drawable.setGradientRadius(scaled(radiusPx));
        return this;
    }

    @Override
    public GradientShapeBuilder cornerRadius(float radiusPx) {
        drawable.setCornerRadius(scaled(radiusPx));
        return this;
    }

    @Override
    public GradientShapeBuilder cornerRadii(
            float topLeftPx, float topRightPx,
            float bottomRightPx, float bottomLeftPx
    ) {
        float tl = scaled(topLeftPx);
        float tr = scaled(topRightPx);
        float br = scaled(bottomRightPx);
        float bl = scaled(bottomLeftPx);
        // GradientDrawable expects an x and y radius for each corner in the order top-left,
        // top-right, bottom-right, bottom-left, so each scaled value is repeated. With a scale of
        // 2, cornerRadii(5, 0, 0, 5) gives {10,10,0,0,0,0,10,10}.
        float[] radii = {tl, tl, tr, tr, br, br, bl, bl};
        drawable.setCornerRadii(radii);
        return this;
    }

    @Override
    public GradientShapeBuilder stroke(float widthPx, int color) {
        drawable.setStroke(scaled(widthPx), resolveColor(color));
        return this;
    }

    public GradientShapeBuilder strokeHex(float widthPx, String colorHex) {
        drawable.setStroke(scaled(widthPx), Color.parseColor(colorHex));
        return this;
    }

    @Override
    public GradientShapeBuilder dashedStroke(
            float widthPx, int color,
            float dashWidthPx, float dashGapPx
    ) {
        drawable.setStroke(
                scaled(widthPx),
                resolveColor(color),
                scaled(dashWidthPx),
                scaled(dashGapPx)
        );
        return this;
    }

    @Override
    public GradientDrawable build() {
        return drawable;
    }

    @Override
    public void applyTo(View view) {
        // build() only returns the drawable. Applying one builder to several views gives them all
        // the same drawable instance.
        build();
        view.setBackground(drawable);
    }

    // ==================== 便捷快捷方法 ====================

    public GradientShapeBuilder gradientTwoHex(
            GradientDrawable.Orientation orientation,
            String startColorHex,
            String endColorHex) {
        drawable.setOrientation(orientation);
        drawable.setColors(new int[] {
                Color.parseColor(startColorHex),
                Color.parseColor(endColorHex)
        });
        return this;
    }

    public GradientShapeBuilder gradientThreeHex(
            GradientDrawable.Orientation orientation,
            String startColorHex,
            String centerColorHex,
            String endColorHex) {
        drawable.setOrientation(orientation);
        drawable.setColors(new int[] {
                Color.parseColor(startColorHex),
                Color.parseColor(centerColorHex),
                Color.parseColor(endColorHex)
        });
        return this;
    }

    public GradientShapeBuilder dashedStrokeHex(
            float widthPx, String colorHex,
            float dashWidthPx, float dashGapPx
    ) {
        drawable.setStroke(
                scaled(widthPx),
                Color.parseColor(colorHex),
                scaled(dashWidthPx),
                scaled(dashGapPx)
        );
        return this;
    }

    /**
     * The scale is replaced with a whole number, so a fractional factor cannot be set here. Values
     * set before this call keep their old scaling.
     */
    public GradientShapeBuilder setScale(int scale) {
        this.scale = scale;
        return this;
    }

    /**
     * A null view leaves the current scale unchanged. Otherwise the scale is re-read for the key
     * stored at construction.
     */
    public GradientShapeBuilder scaleFromView(View rootView) {
        if (rootView == null) {
            return this;
        }
        scale = AutoLayout.of(rootView).getScale(scaleKey);
        return this;
    }
}
