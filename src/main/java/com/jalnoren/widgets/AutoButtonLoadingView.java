/*
 * Shows a horizontal row of two white circular dots that slide past each other in a loop. The
 * first dot moves right and the second moves left by the same distance, and each reverses every
 * 1.5 s. The animation starts when the view becomes visible and is cancelled when it is hidden or
 * detached. isRunning guards make repeated start or stop calls do nothing.
 */
package com.jalnoren.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

/**
 * 按钮 Loading
 */
public class AutoButtonLoadingView extends AutoLinearLayout {

    private final AnimatorSet animatorSet = new AnimatorSet();

    public AutoButtonLoadingView(Context context) {
        this(context, null);
    }

    public AutoButtonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoButtonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // The size is 25 design units scaled to pixels, and a round of half the size turns each
        // square into a circle.
        final int size = AutoLayoutCompat.toScaledPixels(25f);

        AutoRoundImageView imageView1 = new AutoRoundImageView(context);
        imageView1.setBackgroundColor(Color.WHITE);
        imageView1.setRound(size * 0.5f);
        addView(imageView1, size, size);

        AutoRoundImageView imageView2 = new AutoRoundImageView(context);
        imageView2.setBackgroundColor(Color.WHITE);
        imageView2.setRound(size * 0.5f);
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.setMarginStart(AutoLayoutCompat.toScaledPixels(100f));
        addView(imageView2, layoutParams);

        // 125 design units equals the 100-unit gap plus one 25-unit dot, so each dot ends at the
        // position where the other started.
        float end = AutoLayoutCompat.scaleIntValue(125);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView1, "translationX", 0, end);
        animator1.setInterpolator(new LinearInterpolator());
        animator1.setDuration(1500);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        // INFINITE with REVERSE swings each dot there and back forever, and each leg takes 1500
        // ms.
        animator1.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(imageView2, "translationX", 0, -end);
        animator2.setInterpolator(new LinearInterpolator());
        animator2.setDuration(1500);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setRepeatMode(ObjectAnimator.REVERSE);
        // Both animators have the same duration and interpolator, so the dots stay mirrored.
        animatorSet.playTogether(animator1, animator2);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the infinite animation once the view leaves the window.
        stopAnimation();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or an ancestor, and visibility is its new state.
        switch (visibility) {
            case View.VISIBLE:
                startAnimation();
                break;
            case View.INVISIBLE:
            case View.GONE:
                stopAnimation();
                break;
        }
    }

    private void stopAnimation() {
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    private void startAnimation() {
        if (!animatorSet.isRunning()) {
            animatorSet.start();
        }
    }
}
