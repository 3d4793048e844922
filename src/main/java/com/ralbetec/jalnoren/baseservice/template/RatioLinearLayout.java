package com.ralbetec.jalnoren.baseservice.template;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

/**
 * Plain black background that BaseGameActivity lays under a game whose ratio leaves bars on the
 * screen.
 */
public class RatioLinearLayout extends LinearLayout {

    public RatioLinearLayout(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
