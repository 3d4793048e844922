/*
 * Outlines text by stacking two text views: a child AutoTextView built from the same attributes
 * draws the text with a fill-and-stroke paint in the stroke colour, and this view then draws its
 * own text on top. The child is never added to a parent, so this view passes measure, layout,
 * layout params, line spacing and text on to it to keep the two laid out the same. onMeasure
 * copies the current text to the child and onDraw applies the stroke settings to the child's paint
 * on every frame. When stroke_fit is set, updateWidth widens centred text by twice the stroke
 * width so the outline is not clipped.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public class AutoStrokeTextView extends AutoTextView {

    /**
     * Public stroke copy that is drawn manually by onDraw; callers may style it directly, for
     * example through setStrokeShadow.
     */
    public final AutoTextView strokeView;

    private float strokeWidth;
    /**
     * Read once from stroke_fit; when false updateWidth does nothing.
     */
    private final boolean fitToText;
    private final int strokeJoin;
    private static final int JOIN_MITER = 1;
    private static final int JOIN_ROUND = 2;
    private static final int JOIN_BEVEL = 3;

    public AutoStrokeTextView(Context context) {
        this(context, null);
    }

    public AutoStrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoStrokeTextView);
        strokeWidth = a.getFloat(R.styleable.AutoStrokeTextView_stroke_width, 0) * AutoLayout
                .of(this).getScale();
        strokeJoin = a.getInt(R.styleable.AutoStrokeTextView_stroke_join, JOIN_MITER);
        int strokeColor = a.getColor(R.styleable.AutoStrokeTextView_stroke_color, Color.WHITE);
        fitToText = a.getBoolean(R.styleable.AutoStrokeTextView_stroke_fit, false);
        a.recycle();

        setShadowLayer(0, 0, 0, 0);
        // Built with the same attributes and style so font, size and padding match this view; only
        // the text colour is replaced by the stroke colour.
        strokeView = new AutoTextView(context, attrs, defStyleAttr);
        strokeView.setTextColor(strokeColor);
        strokeView.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        strokeView.setGravity(getGravity());
        updateWidth();
    }

    /**
     * Matches the gravity exactly against three values, so a combined gravity such as
     * CENTER_HORIZONTAL with START does not count as centred.
     */
    private boolean isCentered() {
        final int flag = getGravity();
        return flag == Gravity.CENTER || flag == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                || flag == (Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    public void setStrokeShadow(float radius, float dx, float dy, int color) {
        strokeView.setShadowLayer(radius, dx, dy, color);
    }

    @Override protected void onDraw(Canvas canvas) {
        Paint paint = strokeView.getPaint();
        // The paint is configured on every draw because setStrokeWidth only stores the value; fake
        // bold is copied so the stroke glyphs are as wide as the top glyphs.
        paint.setStrokeWidth(strokeWidth);
        paint.setFakeBoldText(getPaint().isFakeBoldText());
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(strokeJoin == JOIN_MITER ? Paint.Join.MITER : strokeJoin == JOIN_ROUND
                ? Paint.Join.ROUND : strokeJoin == JOIN_BEVEL ? Paint.Join.BEVEL : Paint.Join.MITER);
        // Synced on every draw because this view's gravity can change after construction.
        strokeView.setGravity(getGravity());
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Gives the child the same bounds as this view so its text lands at the same place when
        // drawn on this canvas.
        strokeView.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence old = strokeView.getText();
        CharSequence action = getText();
        // Copies the text only when it differs, which keeps the stroke copy current even after a
        // plain setText and avoids extra redraws.
        if (old == null || !TextUtils.equals(old, action)) {
            strokeView.setText(action);
            postInvalidate();
        }
        // Measured with the same specs so both views break lines the same way.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override public void setAutoLineSpacing(float spacingAdd, float spacingMult) {
        super.setAutoLineSpacing(spacingAdd, spacingMult);
        strokeView.setAutoLineSpacing(spacingAdd, spacingMult);
    }

    @Override public void setLayoutParams(ViewGroup.LayoutParams params) {
        strokeView.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    /**
     * 设置描边颜色
     */
    public void setStrokeColor(int color) {
        strokeView.setTextColor(color);
        invalidate();
    }

    /**
     * 设置描边文字
     */
    public void setStrokeText(CharSequence text) {
        setText(text);
        strokeView.setText(text);
        updateWidth();
    }

    public void setStrokeText(int stringId) {
        setText(stringId);
        strokeView.setText(stringId);
        updateWidth();
    }

    public void setStrokeText(String stringId) {
        setText(stringId);
        strokeView.setText(stringId);
        updateWidth();
    }

    /**
     * 设置描边宽度
     */
    public void setStrokeWidth(float strokeWidth) {
        // Takes pixels, is not scaled, and is seen at the next onDraw since nothing triggers a
        // redraw here.
        this.strokeWidth = strokeWidth;
    }

    /**
     * 设置字体的单位大小
     */
    public void setTextUnitSize(int textSizeUnit) {
        // Applied to both views so their glyph sizes stay identical.
        AutoLayoutCompat.setTextSize(strokeView, textSizeUnit);
        AutoLayoutCompat.setTextSize(this, textSizeUnit);
        updateWidth();
    }

    /**
     * 更新控件宽度以适应描边后的文字
     * 仅对居中对齐的文字生效
     */
    public void updateWidth() {
        if (!fitToText) return;
        // Posted so it runs after the current layout pass, when the text and layout params reflect
        // the latest changes.
        post(() -> {
            CharSequence text = getText();
            if (text == null || !isCentered()) return;
            ViewGroup.LayoutParams textParams = getLayoutParams();
            if (textParams == null) {
                textParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            float width = getPaint().measureText(text.toString()) + getPaddingStart() +
                    getPaddingEnd();
            int maxWidth = getMaxWidth();
            // For example text width 100 plus padding 20 plus 2 times a stroke of 4 gives 128; a
            // maxWidth of 125 caps it at 125, an unset maxWidth (Integer.MAX_VALUE) leaves it
            // uncapped, and the minimum width sets the floor.
            textParams.width = AutoLayoutCompat.roundToPixels(Math.max(maxWidth == Integer
                    .MAX_VALUE ? width + 2 * strokeWidth : Math.min(width + 2 * strokeWidth,
                    maxWidth), getMinimumWidth()));
            setLayoutParams(textParams);

            ViewGroup.LayoutParams strokeParams = strokeView.getLayoutParams();
            if (strokeParams == null) {
                strokeParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The stroke copy gets the same width so both views centre the text on the same axis.
            strokeParams.width = textParams.width;
            strokeView.setLayoutParams(strokeParams);
        });
    }
}
