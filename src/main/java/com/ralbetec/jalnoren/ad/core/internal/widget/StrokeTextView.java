/*
 * Draws text with an outline by keeping a second, unattached TextView built from the same
 * attributes. That TextView's paint gets a 2-pixel stroke and a translucent dark colour, and it is
 * drawn just before this view's own text. onMeasure, onLayout and setLayoutParams pass the same
 * text, measure specs, bounds and layout params to it so both stay aligned.
 */
package com.ralbetec.jalnoren.ad.core.internal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class StrokeTextView extends TextView {

    private TextView outlineTextView = null;

    public StrokeTextView(Context context) {
        super(context);
        outlineTextView = new TextView(context);
        init();
    }

    // 设置描边属性
    public void init() {
        TextPaint tp1 = outlineTextView.getPaint();
        tp1.setStrokeWidth(2);
        tp1.setStyle(Paint.Style.STROKE);
        outlineTextView.setTextColor(Color.parseColor("#84000000"));
        // Gravity is copied only once, here; a later setGravity on this view is not passed on to
        // the outline.
        outlineTextView.setGravity(this.getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first, so the normal fill is painted on top of it.
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence tt = outlineTextView.getText();
        // Text is copied only when it differs, and postInvalidate schedules a redraw so the
        // outline catches up.
        if (null == tt || !tt.equals(this.getText())) {
            outlineTextView.setText(getText());
            postInvalidate();
        }
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineTextView = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineTextView = new TextView(context, attrs, defStyle);
        init();
    }
}
