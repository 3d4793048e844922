/*
 * Adds rounded-corner drawing to AutoTextView by delegating to a per-view RoundCornerHelper set up
 * from the layout attributes and applied to the canvas before each draw.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.autolayout.helper.RoundCornerHelper;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * An AutoTextView clipped to the rounded corners of its round_* attributes.
 */
public class AutoRoundTextView extends AutoTextView {

    private final RoundCornerHelper roundHelper = new RoundCornerHelper();

    public AutoRoundTextView(Context context) {
        // Delegates to the two-argument constructor so the helper is set up once, with null
        // attributes.
        this(context, null);
    }

    public AutoRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundHelper.init(this, attrs);
    }

    public AutoRoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundHelper.init(this, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // The canvas is handed to the helper before super.draw, so everything the view then draws,
        // background and text, is drawn under that canvas state.
        roundHelper.clipToRoundCorners(canvas);
        super.draw(canvas);
    }

    public void setRound(float radius) {
        // Replaces the radius read from attributes at construction.
        roundHelper.setRadius(radius);
    }
}
