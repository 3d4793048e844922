/*
 * Clips an ImageView to a rounded rectangle centred in the view. Its corner radius is a design
 * value scaled by the AutoLayout scale for the view's scale key. The constructor reads the radius
 * and key from attributes, then calls updateOutline, which either installs an outline provider and
 * turns on outline clipping, or turns clipping off. setRound changes the radius and repeats that
 * step. The provider works out the shape again from the current size and scale each time the
 * framework asks for the outline.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

public class AutoCircularMaskView extends ImageView {
    private String scaleAllKey;

    private float ratio = 0;
    private float offset = 0;
    /**
     * Unscaled radius from the round_all attribute; 0 or less turns clipping off.
     */
    private float roundRadius;

    private final RectF bounds = new RectF();
    private Path clipPath = null;

    public AutoCircularMaskView(@NonNull Context context) {
        this(context, null);
    }

    public AutoCircularMaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoCircularMaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attributes the radius stays 0 and the key null, so updateOutline turns clipping
        // off.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AutoRoundImageView);

            roundRadius = ta.getFloat(R.styleable.AutoRoundImageView_round_all, 0);
            scaleAllKey = ta.getString(R.styleable.AutoRoundImageView_auto_scale_all);

            ta.recycle();
        }

        updateOutline();
    }

    private void updateOutline() {
        if (roundRadius > 0) {
            setClipToOutline(true);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    float baseRadius;
                    float scaledRadius;
                    float left;
                    float top;
                    float right;
                    float bottom;
                    baseRadius = roundRadius * AutoLayout.getInfo(AutoCircularMaskView.this).getScale(scaleAllKey);
                    scaledRadius = baseRadius;

                    int width;
                    int height;

                    width = view.getWidth();
                    height = view.getHeight();


                    // A square whose side is twice the scaled radius is centred and clamped to the
                    // view. Example: a 200×100 view with radius 30 and scale 2 gives r = 60 and a
                    // square over 40..160 by -10..110 before rounding. Clamping keeps 40..160 and
                    // cuts the height to 0..100, and the corners use radius 60.
                    float centerX = width / 2f;
                    float centerY = height / 2f;
                    left = Math.max(0, AutoLayoutCompat.roundToPixels(centerX - scaledRadius));
                    top = Math.max(0, AutoLayoutCompat.roundToPixels(centerY - scaledRadius));
                    right = Math.min(width, AutoLayoutCompat.roundToPixels(centerX + scaledRadius));
                    bottom = Math.min(height, AutoLayoutCompat.roundToPixels(centerY + scaledRadius));
                    outline.setRoundRect((int) left, (int) top, (int) right, (int) bottom, scaledRadius);
                }
            });

        } else {
            setClipToOutline(false);
            setOutlineProvider(null);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        super.draw(canvas);
    }

    public void setRound(float radius) {
        // An unchanged radius does nothing; otherwise a new provider replaces the old one.
        if (roundRadius != radius) {
            this.roundRadius = radius;
            this.clipPath = null;
            updateOutline();
        }
    }
}
