/*
 * Punches a soft-edged transparent circle into this view's own pixels, used as a spotlight over a
 * target view. onDraw draws one circle whose paint uses a CLEAR transfer mode and a blur mask
 * filter, so the circle erases pixels instead of painting them. setTargetView centres the hole on
 * another view's window position and sizes it from that view's width. The three radius getters use
 * the same width plus scaled offsets, so an animator can drive setRadius between them.
 */
package com.jalnoren.plugin.markettip.ui;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.taldavex.magina.autolayout.AutoLayout;

public class LandscapeCoverView extends View {
    private static final String TAG = "LandscapeCoverView";
    private float centerX;
    private float centerY;
    private float maxRadiusOffset;
    private float midRadiusOffset;
    private float minRadiusOffset;
    private float radius;
    private float viewWidth;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LandscapeCoverView(Context context) {
        this(context, null);
    }

    public LandscapeCoverView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LandscapeCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Read once from AutoLayout during construction; every offset below is multiplied by it.
     */
    float scale;

    private void initPaint() {
        if (!isInEditMode()) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);//软件绘制，让模糊滤镜生效
        }
        scale = AutoLayout.getScale();

        // The blur softens the edge of the hole; its radius of 5 is not multiplied by scale.
        paint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));
        // CLEAR makes drawCircle erase whatever this layer already holds, such as the background,
        // leaving a transparent disc.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Design-pixel offsets are scaled and 0.5 px is added to each; at scale 1.0 min is 8.5,
        // max 160.5 and mid 61.5.
        minRadiusOffset = 8 * scale + 0.5f;
        maxRadiusOffset = 160 * scale + 0.5f;
        midRadiusOffset = 61 * scale + 0.5f;
        // Radius before any target is set: at scale 1.0 it is 165.5 + 8.5 = 174 px.
        radius = scale * 165 + 0.5f + minRadiusOffset;
        // Placeholder centre in view pixels, used until setTargetView replaces it.
        centerX = 200;
        centerY = 500;

    }

    /**
     * 设置目标View
     *
     * @param view
     */
    public void setTargetView(View view) {
        if (view == null) {
            return;
        }
        int[] position = new int[2];
        // Window coordinates are fed straight to drawCircle, which uses view-local coordinates, so
        // the hole lands on the target only when this view starts at the window origin.
        view.getLocationInWindow(position);
        viewWidth = view.getWidth();
        // viewWidth is a float, so the halving keeps fractions; a target at x=100 with width 300
        // gives centerX 250.
        centerX = position[0] + viewWidth / 2;
        centerY = position[1] + view.getHeight() / 2f;
        // The hole starts at its largest size, matching getMaxRadius, so the shrink animation
        // begins without a jump.
        radius = viewWidth / 2 + maxRadiusOffset;
        invalidate();
    }

    public float getMaxRadius() {
        // Before setTargetView, viewWidth is 0 and each getter returns only its offset.
        return viewWidth / 2 + maxRadiusOffset;
    }

    public float getMidRadius() {
        return viewWidth / 2 + midRadiusOffset;
    }

    public float getMinRadius() {
        return viewWidth / 2 + minRadiusOffset;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }


    public void setRadius(float radius) {
        // Invalidating here makes every animation frame redraw with the new radius.
        this.radius = radius;
        invalidate();
    }

}
