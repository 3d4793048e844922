/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), a renderer that is not rebuilt here: the view
 * keeps its video item and plays its frames at the item's rate, reporting steps, repeats and pauses
 * to its callback; it draws nothing of the animation.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private boolean animating;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private int currentFrame;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Plays from the current frame at the item's rate, over and over (onRepeat at each end). */
    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        removeCallbacks(ticker);
        animating = true;
        post(ticker);
    }

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!animating || videoItem == null) {
                return;
            }
            step(currentFrame);
            int frames = Math.max(1, videoItem.getFrames());
            currentFrame++;
            // This stub never calls onFinished, since it has no loop count, while the real view
            // stops after its set number of loops and then calls onFinished.
            if (currentFrame >= frames) {
                currentFrame = 0;
                if (callback != null) {
                    callback.onRepeat();
                }
            }
            if (animating) {
                postDelayed(this, 1000L / Math.max(1, videoItem.getFPS()));
            }
        }
    };

    public void pauseAnimation() {
        animating = false;
        removeCallbacks(ticker);
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        animating = false;
        removeCallbacks(ticker);
        currentFrame = 0;
        if (clear) {
            clear();
        }
    }

    public void stepToFrame(int frame, boolean andPlay) {
        if (videoItem == null) {
            return;
        }
        removeCallbacks(ticker);
        animating = false;
        currentFrame = Math.max(0, frame);
        if (andPlay) {
            startAnimation();
        } else {
            step(currentFrame);
        }
    }

    public void clear() {
        videoItem = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }

    private void step(int frame) {
        if (callback != null) {
            int frames = Math.max(1, videoItem.getFrames());
            callback.onStep(frame, (frame + 1) / (double) frames);
        }
    }
}
