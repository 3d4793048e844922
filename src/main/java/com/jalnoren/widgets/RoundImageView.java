package com.jalnoren.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;

/**
 * An image clipped to the rounded corners of its round_* attributes (in design units).
 */
public class RoundImageView extends AutoRoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
