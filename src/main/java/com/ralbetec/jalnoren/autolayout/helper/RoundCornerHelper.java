/*
 * Gives a host view rounded corners in one of two ways. A positive uniform radius turns on
 * clip-to-outline with a rounded-rect outline provider. Otherwise clipToRoundCorners, called by
 * the host with its canvas, clips to a Path built from the four per-corner radii. init reads the
 * radii from XML: each corner takes its dimension attribute or falls back to a scaled float.
 * Start/end attributes are then mapped to left/right by layout direction. init must run first,
 * since the other methods use the stored view.
 */
package com.ralbetec.jalnoren.autolayout.helper;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

public class RoundCornerHelper {

    private float radius = 0;
    private float topLeftRadius = 0;
    private float topRightRadius = 0;
    private float bottomLeftRadius = 0;
    private float bottomRightRadius = 0;
    View view;
    Path clipPath;
    /**
     * The view size the cached clipPath was built for; a mismatch triggers a rebuild.
     */
    private float cachedWidth = 0, cachedHeight = 0;

    /**
     * Traces the outline clockwise in view-local coordinates from (0, tl) using the current width
     * and height. A corner with radius 0 skips its arc, so the straight lines meet in a square
     * corner. For example, tl = 10 arcs over the oval (0,0,20,20) from 180 degrees through 90,
     * ending at (10, 0).
     */
    private Path buildRoundRectPath(float tl, float tr, float br, float bl) {
        Path path = new Path();
        path.reset();
        path.moveTo(0, tl);
        if (tl > 0) {
            path.arcTo(new RectF(0, 0, tl * 2, tl * 2), 180, 90);
        }
        path.lineTo(view.getWidth() - tr, 0);
        if (tr > 0) {
            path.arcTo(new RectF(view.getWidth() - tr * 2, 0, view.getWidth(), tr * 2), 270, 90);
        }
        path.lineTo(view.getWidth(), view.getHeight() - br);
        if (br > 0) {
            path.arcTo(new RectF(view.getWidth() - br * 2, view.getHeight() - br * 2, view.getWidth(), view.getHeight()), 0, 90);
        }
        path.lineTo(bl, view.getHeight());
        if (bl > 0) {
            path.arcTo(new RectF(0, view.getHeight() - bl * 2, bl * 2, view.getHeight()), 90, 90);
        }
        path.lineTo(0, tl);
        return path;
    }

    /**
     * A positive radius installs the outline clip. The provider reads the field on each outline
     * query, so later changes take effect then. A zero or negative radius only stores the value
     * and leaves any provider already set in place.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        if (radius > 0) {
            view.setClipToOutline(true);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), RoundCornerHelper.this.radius);
                }
            });
        }
    }

    /**
     * Radii go clockwise from top-left. Dropping clipPath makes the next clipToRoundCorners
     * rebuild it.
     */
    public void setCornerRadii(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        clipPath = null;
    }

    /**
     * A null view leaves this helper without a view, and the methods that use it need one.
     */
    public void init(View view, AttributeSet attrs) {
        if (view == null) {
            return;
        }
        this.view = view;
        if (attrs != null) {
            TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.AutoRoundImageView);
            float currentResolution = AutoLayout.parseScaleFactor(array.getString(R.styleable.AutoRoundImageView_auto_scale_all));
            // A dimension attribute wins. When it is 0 or absent, the float design value is
            // multiplied by the AutoLayout scale and the parsed auto_scale_all factor. For
            // example, 10 at scale 1.5 with a factor of 1 gives 15 px. The same rule repeats for
            // every corner below.
            radius = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_all_dimen, 0);
            if (radius == 0) {
                radius = AutoLayout.from(view).getScale() * array.getFloat(R.styleable.AutoRoundImageView_round_all, 0) * currentResolution;
            }
            topLeftRadius = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_left_top_dimen, 0);
            if (topLeftRadius == 0) {
                topLeftRadius = AutoLayout.from(view).getScale() * array.getFloat(R.styleable.AutoRoundImageView_round_left_top, 0) * currentResolution;
            }
            topRightRadius = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_right_top_dimen, 0);
            if (topRightRadius == 0) {
                topRightRadius = AutoLayout.from(view).getScale() * array.getFloat(R.styleable.AutoRoundImageView_round_right_top, 0) * currentResolution;
            }
            bottomLeftRadius = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_left_bottom_dimen, 0);
            if (bottomLeftRadius == 0) {
                bottomLeftRadius = AutoLayout.from(view).getScale() * array.getFloat(R.styleable.AutoRoundImageView_round_left_bottom, 0) * currentResolution;
            }
            bottomRightRadius = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_right_bottom_dimen, 0);
            if (bottomRightRadius == 0) {
                bottomRightRadius = AutoLayout.from(view).getScale() * array.getFloat(R.styleable.AutoRoundImageView_round_right_bottom, 0) * currentResolution;

            }
            float startTopRadius = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_start_top_dimen, 0);
            if (startTopRadius == 0) {
                startTopRadius = AutoLayout.from(view).getScale() * array.getFloat(R.styleable.AutoRoundImageView_round_start_top, 0) * currentResolution;
            }
            float startBottomRadius = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_start_bottom_dimen, 0);
            if (startBottomRadius == 0) {
                startBottomRadius = AutoLayout.from(view).getScale() * array.getFloat(R.styleable.AutoRoundImageView_round_start_bottom, 0) * currentResolution;
            }
            float endTopRadius = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_end_top_dimen, 0);
            if (endTopRadius == 0) {
                endTopRadius = AutoLayout.from(view).getScale() * array.getFloat(R.styleable.AutoRoundImageView_round_end_top, 0) * currentResolution;
            }
            float endBottomRadius = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_end_bottom_dimen, 0);
            if (endBottomRadius == 0) {
                endBottomRadius = AutoLayout.from(view).getScale() * array.getFloat(R.styleable.AutoRoundImageView_round_end_bottom, 0) * currentResolution;
            }
            // Positive start/end radii are applied after the physical ones and overwrite them. The
            // direction is read once here, so a later direction change does not remap them.
            boolean isRTL = AutoLayoutCompat.isLayoutRtl(view);
            if (startTopRadius > 0) {
                if (isRTL) {//RTL布局下是右侧
                    topRightRadius = startTopRadius;
                } else {//LTR布局下是左侧
                    topLeftRadius = startTopRadius;
                }
            }
            if (endTopRadius > 0) {
                if (isRTL) {//RTL布局下是左侧
                    topLeftRadius = endTopRadius;
                } else {//LTR布局下是右侧
                    topRightRadius = endTopRadius;
                }
            }
            if (startBottomRadius > 0) {
                if (isRTL) {//RTL布局下是右侧
                    bottomRightRadius = startBottomRadius;
                } else {//LTR布局下是左侧
                    bottomLeftRadius = startBottomRadius;
                }
            }
            if (endBottomRadius > 0) {
                if (isRTL) {//RTL布局下是左侧
                    bottomLeftRadius = endBottomRadius;
                } else {//LTR布局下是右侧
                    bottomRightRadius = endBottomRadius;
                }
            }
            array.recycle();
        }
        // The anonymous provider reads the radius field, not a copy, just as the one in setRadius
        // does.
        if (radius > 0) {
            view.setClipToOutline(true);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    android.graphics.Rect rect = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
                    outline.setRoundRect(
                            rect,
                            radius);
                }
            });
        }
    }

    /**
     * setCornerRadii()布局属性根据RTL进行处理
     */
    public void setCornerRadiiForLayout(View view, float topStart, float topEnd, float bottomEnd, float bottomStart) {
        // In RTL the start side is the right, so top-start becomes top-right and bottom-start
        // becomes bottom-right.
        if (AutoLayoutCompat.isLayoutRtl(view)) {//RTL布局
            setCornerRadii(topEnd, topStart, bottomStart, bottomEnd);
        } else {//LTR布局
            setCornerRadii(topStart, topEnd, bottomEnd, bottomStart);
        }
    }

    /**
     * With a positive radius the outline already clips, so no path is applied. An unmeasured view
     * is skipped.
     */
    public void clipToRoundCorners(Canvas canvas) {
        if (view == null ||
                view.getWidth() <= 0 || view.getHeight() <= 0 ||
                radius > 0) {
            return;
        }
        // The path is cached per size and rebuilt when width or height changes or the corner radii are set.
        if (clipPath == null || (cachedWidth != view.getWidth() || cachedHeight != view.getHeight())) {
            if (radius != 0) {
                clipPath = buildRoundRectPath(radius, radius, radius, radius);
            } else {
                // When every corner is zero no path is built. The size is still cached, so nothing
                // is rechecked until the size changes or setCornerRadii runs.
                if (topLeftRadius + topRightRadius + bottomLeftRadius + bottomRightRadius != 0) {
                    clipPath = buildRoundRectPath(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
                }
            }
            cachedWidth = view.getWidth();
            cachedHeight = view.getHeight();
        }
        if (clipPath != null) {
            // The clip stays on this canvas for everything drawn after it, until the caller
            // restores the canvas.
            canvas.clipPath(clipPath);
        }
    }
}
