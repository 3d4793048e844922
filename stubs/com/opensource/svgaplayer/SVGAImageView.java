// Stand-in for SVGAPlayer (com.opensource.svgaplayer), a renderer that is not rebuilt here: only the members the
// app calls. It parses nothing and draws nothing; a view given no movie stays empty.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void startAnimation() {
    }

    public void stopAnimation(boolean clear) {
        if (clear) {
            clear();
        }
    }

    public void clear() {
        videoItem = null;
    }
}
