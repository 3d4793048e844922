/*
 * Paints a host view's rounded-rect background with an optional outer shadow, drawn through a
 * Paint shadow layer, and an optional inner shadow, drawn through an INNER BlurMaskFilter. init
 * reads the scaled sizes and colors and builds the paints. The host then calls drawShadow from its
 * drawing code. offsetLayoutMargins moves the view's margins outward by the shadow width and
 * offset so the shadow room inside the view does not shift its visible shape. The shadow room is
 * the inset that drawShadow leaves around the rectangle.
 */
package com.ralbetec.jalnoren.autolayout.helper;

import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;

/**
 * 阴影辅助类
 */
public class ShadowHelper {
    /**
     * Shadow Radius 阴影圆角
     */
    private float shadowRadius = 0;
    /**
     * 内阴影色
     */
    private int innerShadowColor = 0;
    /**
     * 内阴影模糊半径
     */
    private int innerBlurRadius = 0;
    /**
     * 外部阴影色
     */
    private int outerShadowColor = 0;
    /**
     * 阴影颜色
     */
    private int shadowColor = 0;
    /**
     * 外部阴影宽度大小
     */
    private int outerShadowWidth = 0;
    /**
     * 外部阴影x位置的偏移量 正代表向右偏移 负代表向左偏移
     */
    private int outerShadowDx = 0;
    /**
     * 外部阴影y位置的偏移量 正代表向下偏移 负代表向上偏移
     */
    private int outerShadowDy = 0;

    View view;

    /***
     * 阴影绘制区域
     */
    private RectF shadowBounds;

    /**
     * 外部阴影
     */
    private Paint outerShadowPaint;
    /**
     * 内部阴影
     */
    private Paint innerShadowPaint;
    /**
     * fillPaint当没有外部阴影时即绘制实心圆角矩形
     */
    private Paint fillPaint;
    /**
     * 绘制内阴影时需要的模糊类
     */
    private BlurMaskFilter blurMaskFilter;

    /**
     * Margins last written by offsetLayoutMargins; -100 makes the first call apply the offset.
     */
    int appliedLeftMargin = -100;
    int appliedTopMargin = -100;
    int appliedRightMargin = -100;
    int appliedBottomMargin = -100;

    /**
     * 绘制
     */
    public void drawShadow(Canvas canvas) {
        if (view == null) {
            return;
        }
        // The rectangle is inset by the shadow width plus the offset on each opposite side alike.
        // For example, a width of 200 with an outer width of 10 and dx 4 gives left 14 and right
        // 186. The shadow layer then shifts the shadow by dx.
        shadowBounds.left = outerShadowWidth + outerShadowDx;
        shadowBounds.top = outerShadowWidth + outerShadowDy;
        shadowBounds.right = view.getWidth() - outerShadowWidth - outerShadowDx;
        shadowBounds.bottom = view.getHeight() - outerShadowWidth - outerShadowDy;
        // init creates exactly one of the outer-shadow paint and the fill paint, so one of them
        // always draws the base shape.
        if (outerShadowPaint != null) {
            canvas.drawRoundRect(shadowBounds, shadowRadius, shadowRadius,
                    outerShadowPaint);
        } else {
            canvas.drawRoundRect(shadowBounds, shadowRadius, shadowRadius,
                    fillPaint);
        }
        // The inner-shadow layer is drawn over the same rectangle as the base.
        if (innerShadowPaint != null) {
            canvas.drawRoundRect(shadowBounds, shadowRadius, shadowRadius,
                    innerShadowPaint);
        }

    }

    /**
     * 初始化
     */
    public void init(View view, AttributeSet attrs) {
        // Requires a non-null view. The software layer lets the shadow layer and the blur mask
        // filter render on a shape.
        this.view = view;
        this.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (attrs != null && view != null) {
            TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.AutoShadowView);
            shadowColor = array.getColor(R.styleable.AutoShadowView_auto_shadow_color, 0);
            innerShadowColor = array.getColor(R.styleable.AutoShadowView_auto_shadow_inner_color, 0);
            // Sizes are design values times the AutoLayout scale, truncated to int; for example, 7
            // at scale 1.5 gives 10.
            innerBlurRadius = (int) (AutoLayout.from(view).getScale() * array.getFloat(R.styleable.AutoShadowView_auto_shadow_inner_width, 0));
            outerShadowColor = array.getColor(R.styleable.AutoShadowView_auto_shadow_outside_color, 0);
            outerShadowWidth = (int) (AutoLayout.from(view).getScale() * array.getFloat(R.styleable.AutoShadowView_auto_shadow_outside_width, 0));
            outerShadowDx = (int) (AutoLayout.from(view).getScale() * array.getFloat(R.styleable.AutoShadowView_auto_shadow_outside_dx, 0));
            outerShadowDy = (int) (AutoLayout.from(view).getScale() * array.getFloat(R.styleable.AutoShadowView_auto_shadow_outside_dy, 0));
            shadowRadius = AutoLayout.from(view).getScale() * array.getFloat(R.styleable.AutoShadowView_auto_shadow_radius, 0);
        }

        shadowBounds = new RectF(0, 0, 0, 0);

        // An outer shadow needs both a nonzero width and a nonzero color. The blur radius equals
        // the width, and dx and dy offset the shadow.
        if (outerShadowWidth != 0 && outerShadowColor != 0) {
            outerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            outerShadowPaint.setStyle(Paint.Style.FILL);
            outerShadowPaint.setAntiAlias(true);
            outerShadowPaint.setColor(shadowColor);
            outerShadowPaint.setShadowLayer(outerShadowWidth, outerShadowDx, outerShadowDy, outerShadowColor);
        } else {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(shadowColor);
        }

        // The top layer, in shadowColor, is blurred inward from its edges. The base paint is
        // recolored to innerShadowColor so that color shows through where the blur fades the top
        // layer.
        if (innerShadowColor != 0 && innerBlurRadius != 0) {
            innerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            innerShadowPaint.setStyle(Paint.Style.FILL);
            innerShadowPaint.setAntiAlias(true);
            innerShadowPaint.setColor(shadowColor);
            blurMaskFilter = new BlurMaskFilter(innerBlurRadius, BlurMaskFilter.Blur.INNER);
            innerShadowPaint.setMaskFilter(blurMaskFilter);

            //绘制外部内部阴影色
            if (fillPaint != null) {
                fillPaint.setColor(innerShadowColor);
            }
            if (outerShadowPaint != null) {
                outerShadowPaint.setColor(innerShadowColor);
            }
        }
    }

    /**
     * 布局回调，当前不做处理
     */
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * 进行外阴影图形的偏移。
     */
    public void offsetLayoutMargins(int deltaX, int deltaY) {
        // Only RelativeLayout and LinearLayout params are adjusted; any other type is left alone.
        // The comparison with the margins last applied makes the offset happen once. For example,
        // a left margin of 20 with width 10 and dx 4 becomes 6, and the next call sees 6 and does
        // nothing. New margins set from elsewhere are offset again.
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (relativeLayoutParams.leftMargin != appliedLeftMargin || relativeLayoutParams.topMargin != appliedTopMargin || relativeLayoutParams.rightMargin != appliedRightMargin || relativeLayoutParams.bottomMargin != appliedBottomMargin) {
                appliedLeftMargin = relativeLayoutParams.leftMargin - outerShadowWidth - outerShadowDx;
                appliedTopMargin = relativeLayoutParams.topMargin - outerShadowWidth - outerShadowDy;
                appliedRightMargin = relativeLayoutParams.rightMargin - outerShadowWidth - outerShadowDx;
                appliedBottomMargin = relativeLayoutParams.bottomMargin - outerShadowWidth - outerShadowDy;
                relativeLayoutParams.setMargins(appliedLeftMargin, appliedTopMargin, appliedRightMargin, appliedBottomMargin);
                // Setting the params again makes the view request a new layout with the shifted
                // margins.
                view.setLayoutParams(relativeLayoutParams);
            }
        } else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams relativeLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (relativeLayoutParams.leftMargin != appliedLeftMargin || relativeLayoutParams.topMargin != appliedTopMargin || relativeLayoutParams.rightMargin != appliedRightMargin || relativeLayoutParams.bottomMargin != appliedBottomMargin) {
                appliedLeftMargin = relativeLayoutParams.leftMargin - outerShadowWidth - outerShadowDx;
                appliedTopMargin = relativeLayoutParams.topMargin - outerShadowWidth - outerShadowDy;
                appliedRightMargin = relativeLayoutParams.rightMargin - outerShadowWidth - outerShadowDx;
                appliedBottomMargin = relativeLayoutParams.bottomMargin - outerShadowWidth - outerShadowDy;
                relativeLayoutParams.setMargins(appliedLeftMargin, appliedTopMargin, appliedRightMargin, appliedBottomMargin);
                view.setLayoutParams(relativeLayoutParams);
            }
        }
    }
}
