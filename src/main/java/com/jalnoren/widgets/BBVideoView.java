package com.jalnoren.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The app's video surface.
 */
public class BBVideoView extends VideoView {

    public BBVideoView(Context context) {
        super(context);
    }

    public BBVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BBVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
