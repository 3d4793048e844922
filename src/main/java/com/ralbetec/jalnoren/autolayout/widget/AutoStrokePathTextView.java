/*
 * Draws outlined text by turning each laid-out line of this view's text into a Path and painting
 * it with a separate fill-and-stroke paint, then letting the normal text draw on top. Stroke width
 * and shadow offsets from XML are multiplied by the AutoLayout scale. onDraw paints an optional
 * solid offset shadow and then the stroke for every visible line before calling super. When text
 * exists but no Layout is ready at draw time, onDraw sets a flag so onLayout can request one more
 * redraw once the Layout exists.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public class AutoStrokePathTextView extends AutoTextView {

    /**
     * Shared by the shadow and stroke passes; onDraw switches its colour per pass, so the stroke
     * colour is reapplied before every stroke draw.
     */
    private final Paint strokePaint = new Paint();
    /**
     * Reused for every line and reset before each getTextPath call so paths from earlier lines do
     * not accumulate.
     */
    private final Path textPath = new Path();
    private int strokeColor;
    /**
     * Set by onDraw when non-empty text has no Layout yet, and cleared by onLayout once getLayout
     * returns non-null.
     */
    private boolean needsRelayout = false;

    private int shadowColor;
    private float shadowDx;
    private float shadowDy;
    /**
     * Receives the offset copy of textPath; it is overwritten for each line.
     */
    private final Path shadowPath = new Path();

    /**
     * Integer values of the stroke_join attribute; any other value falls back to a miter join.
     */
    private static final int JOIN_MITER = 1;
    private static final int JOIN_ROUND = 2;
    private static final int JOIN_BEVEL = 3;

    public AutoStrokePathTextView(Context context) {
        this(context, null);
    }

    public AutoStrokePathTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoStrokePathTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Scales XML values to pixels; for example a scale of 1.5 with stroke_width 2 gives a
        // 3-pixel stroke.
        final float scale = AutoLayout.of(this).getScale();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoStrokeTextView);
        float strokeWidth = a.getFloat(R.styleable.AutoStrokeTextView_stroke_width, 0) * scale;
        int strokeJoin = a.getInt(R.styleable.AutoStrokeTextView_stroke_join, JOIN_MITER);
        strokeColor = a.getColor(R.styleable.AutoStrokeTextView_stroke_color, Color.WHITE);

        shadowColor = a.getColor(R.styleable.AutoStrokeTextView_stroke_solid_shadow_color, 0);
        shadowDx = a.getInt(R.styleable.AutoStrokeTextView_stroke_solid_shadow_dx, 0) * scale;
        shadowDy = a.getInt(R.styleable.AutoStrokeTextView_stroke_solid_shadow_dy, 0) * scale;
        a.recycle();

        // Clears the text paint's blurred shadow so that the only shadow is the solid path shadow
        // drawn in onDraw.
        setShadowLayer(0, 0, 0, 0);

        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        // setFlags replaces every flag on the paint with just anti-aliasing.
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // FILL_AND_STROKE paints the glyph interior plus an outline centred on its edge, so half
        // the stroke width shows outside the text drawn by super.
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeJoin(strokeJoin == JOIN_MITER ? Paint.Join.MITER : strokeJoin
                == JOIN_ROUND ? Paint.Join.ROUND : strokeJoin == JOIN_BEVEL ? Paint.Join.BEVEL :
                Paint.Join.MITER);
    }

    /**
     * Offsets are in layout units and are scaled here like the XML values; a colour of 0
     * (transparent) turns the shadow off.
     */
    public void setShadow(int dstColor, int dx, int dy) {
        shadowColor = dstColor;
        shadowDx = AutoLayout.of(this).getScale() * dx;
        shadowDy = AutoLayout.of(this).getScale() * dy;
        postInvalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        final Layout layout = getLayout();
        final CharSequence text = getText();
        final Paint textPaint = getPaint();
        if (!TextUtils.isEmpty(text)) {
            if (layout == null) {
                needsRelayout = true;
            } else {
                // Shifts Layout coordinates into view coordinates, which covers top padding and
                // vertical gravity; for example a view baseline of 40 and a first-line baseline of
                // 30 give an offset of 10.
                float yOffset = getBaseline() - layout.getLineBaseline(0);
                final int lineCount = layout.getLineCount();
                final int maxLines = getMaxLines();
                // With maxLines 2 and 5 laid-out lines only 2 are stroked; a non-positive
                // maxLines, or a line count within the limit, strokes every line.
                final int lastLine = maxLines > 0 && lineCount > maxLines ? maxLines : lineCount;
                for (int i = 0; i < lastLine; ++i) {
                    final int lineStart = layout.getLineStart(i);
                    final int lineEnd = layout.getLineEnd(i);
                    final CharSequence line;
                    // For END ellipsizing, the line is cut at the ellipsis start and a "…" is
                    // appended so the outline matches the visible characters.
                    if (layout.getEllipsisCount(i) > 0 && getEllipsize() == TextUtils.TruncateAt
                            .END) {
                        line = TextUtils.concat(text.subSequence(lineStart, lineStart + layout
                                .getEllipsisStart(i)), "\u2026");
                    } else {
                        line = text.subSequence(lineStart, lineEnd);
                    }
                    final float lineY = layout.getLineBaseline(i) + yOffset;
                    // Only left padding is added here; the vertical padding is already included in
                    // yOffset.
                    final float lineX = layout.getLineLeft(i) + getPaddingLeft();

                    // Get text path
                    textPath.reset();
                    textPaint.getTextPath(line.toString(), 0, line.length(), lineX, lineY,
                            textPath);
                    // Draw shadow
                    if (shadowColor != Color.TRANSPARENT) {
                        // The shadow is skipped unless at least one offset is positive, so dx -2
                        // with dy 0 draws no shadow.
                        if (shadowDy > 0 || shadowDx > 0) {
                            textPath.offset(shadowDx, shadowDy, shadowPath);
                            strokePaint.setColor(shadowColor);
                            canvas.drawPath(shadowPath, strokePaint);
                        }
                    }
                    // Draw stroke
                    textPath.offset(0, 1);
                    strokePaint.setColor(strokeColor);
                    canvas.drawPath(textPath, strokePaint);
                }
            }
        }
        // Drawn last so the normal glyphs cover the inner half of the stroke.
        super.onDraw(canvas);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (needsRelayout) {
            // path 绘制依赖于 Layout, 第一次正确设置文本后, layout 为空, 需要 relayout
            if (getLayout() != null) {
                needsRelayout = false;
                invalidate();
            }
        }
    }

    /**
     * The colour is applied to the paint in onDraw, so setting the field and redrawing is enough.
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
        postInvalidate();
    }

    @Deprecated
    public void setStrokeText(int stringId) {
        setText(stringId);
    }

    @Deprecated
    public void setStrokeText(CharSequence text) {
        setText(text);
    }

    /**
     * Takes a width in pixels, which is not scaled the way the XML stroke_width is.
     */
    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        postInvalidate();
    }

    public void setTextUnitSize(int textSizeUnit) {
        AutoLayoutCompat.setTextSize(this, textSizeUnit);
    }
}
